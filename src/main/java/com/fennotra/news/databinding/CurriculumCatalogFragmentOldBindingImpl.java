/*
 * Fills the old catalog binding from a view tree and shows or hides the search layout from
 * searchState. The public constructor maps ids to array slots once through sViewsWithIds and
 * mapBindings, then passes the slots to the base constructor. setSearchState and invalidateAll
 * mark bits in mDirtyFlags under the object lock and request a rebind, and executeBindings takes
 * and clears those bits before touching vSearchLayout. No other view is driven by data.
 */
package com.fennotra.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennotra.news.R;

/**
 * Binds curriculum_catalog_fragment_old: the search field shows while searchState is true. Dirty bits: 0x1 searchState, 0x2 all.
 */
public class CurriculumCatalogFragmentOldBindingImpl extends CurriculumCatalogFragmentOldBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root, so the 13 ids map to slots 1 to 13.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vCurriculumList, 1);
        sViewsWithIds.put(R.id.vEmptyContent, 2);
        sViewsWithIds.put(R.id.vFilterButton, 3);
        sViewsWithIds.put(R.id.vFilterByStatusButton, 4);
        sViewsWithIds.put(R.id.vFilters, 5);
        sViewsWithIds.put(R.id.vFiltersAllStatusCheck, 6);
        sViewsWithIds.put(R.id.vFiltersCompletedCheck, 7);
        sViewsWithIds.put(R.id.vFiltersEnrolledCheck, 8);
        sViewsWithIds.put(R.id.vFiltersNotEnrolledCheck, 9);
        sViewsWithIds.put(R.id.vSearchButton, 10);
        sViewsWithIds.put(R.id.vSearchField, 11);
        sViewsWithIds.put(R.id.vSearchLayout, 12);
        sViewsWithIds.put(R.id.vStatusFilters, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public CurriculumCatalogFragmentOldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots are the root plus the 13 ids; sIncludes is null because nothing bound is
        // included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CurriculumCatalogFragmentOldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.fennotra.news.view.custom.FiltersView) bindings[5]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            );
        // The root FrameLayout's plain tag becomes "phone"; setRootTag stores this binding under
        // its own tag key, so both coexist.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag("phone");
        setRootTag(root);
        // Full invalidation makes the first pass set visibility even if searchState is never set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x2 already reruns every binding.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 matches the id sent to notifyPropertyChanged; other ids return false, and a
        // non-Boolean value fails the cast with ClassCastException.
        if (2 == variableId) {
            setSearchState((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSearchState(@Nullable java.lang.Boolean SearchState) {
        // Written before the dirty bit, so the pass that clears the bit sees it; null binds as
        // hidden.
        this.mSearchState = SearchState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners, then schedules executeBindings instead of changing the view now.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so every change is reported
        // unhandled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags under the lock lets a setter that runs during this pass trigger a
        // fresh pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean searchState = mSearchState;
        // Runs on a searchState change or full invalidation; safeUnbox maps null to false, so null
        // gives GONE and true gives VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
            boolean open = androidx.databinding.ViewDataBinding.safeUnbox(searchState);
            this.vSearchLayout.setVisibility(open ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
