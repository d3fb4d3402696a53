/*
 * Fills the catalog binding from a view tree and keeps the search layout's visibility in step with
 * searchState. The public constructor walks the tree once with mapBindings, matching view ids
 * through sViewsWithIds to array slots, and hands those slots to the base constructor.
 * setSearchState and invalidateAll set bits in mDirtyFlags under the object lock and request a
 * rebind; executeBindings later takes and clears the bits and updates vSearchLayout. Only
 * searchState drives a view; the other views are found once and exposed unchanged.
 */
package com.fennotra.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennotra.news.R;

/**
 * Binds curriculum_catalog_fragment: the search field shows while searchState is true. Dirty bits: 0x1 searchState, 0x2 all.
 */
public class CurriculumCatalogFragmentBindingImpl extends CurriculumCatalogFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so ids
     * start at 1.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vCurriculumList, 1);
        sViewsWithIds.put(R.id.vEmptyContent, 2);
        sViewsWithIds.put(R.id.vFilterButton, 3);
        sViewsWithIds.put(R.id.vFilterByLevelButton, 4);
        sViewsWithIds.put(R.id.vFilterByStatusButton, 5);
        sViewsWithIds.put(R.id.vFilterByTypeButton, 6);
        sViewsWithIds.put(R.id.vFilters, 7);
        sViewsWithIds.put(R.id.vFiltersAssignedStatusCheck, 8);
        sViewsWithIds.put(R.id.vFiltersCompletedCheck, 9);
        sViewsWithIds.put(R.id.vFiltersCourseUnitsCheck, 10);
        sViewsWithIds.put(R.id.vFiltersCoursesCheck, 11);
        sViewsWithIds.put(R.id.vFiltersDynamicUnitsCheck, 12);
        sViewsWithIds.put(R.id.vFiltersEnrolledCheck, 13);
        sViewsWithIds.put(R.id.vFiltersNotEnrolledCheck, 14);
        sViewsWithIds.put(R.id.vLevelBar, 15);
        sViewsWithIds.put(R.id.vLevelFilters, 16);
        sViewsWithIds.put(R.id.vLevelsText, 17);
        sViewsWithIds.put(R.id.vScroll, 18);
        sViewsWithIds.put(R.id.vSearchButton, 19);
        sViewsWithIds.put(R.id.vSearchField, 20);
        sViewsWithIds.put(R.id.vSearchLayout, 21);
        sViewsWithIds.put(R.id.vStatusFilters, 22);
        sViewsWithIds.put(R.id.vTypeFilters, 23);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public CurriculumCatalogFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 slots are the root plus the 23 ids above; sIncludes is null because this layout
        // includes no other bound layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private CurriculumCatalogFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.fennotra.news.view.custom.FiltersView) bindings[7]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.CheckBox) bindings[13]
            , (android.widget.CheckBox) bindings[14]
            , (com.appyvet.materialrangebar.RangeBar) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (androidx.core.widget.NestedScrollView) bindings[18]
            , (com.google.android.material.button.MaterialButton) bindings[19]
            , (com.google.android.material.textfield.TextInputEditText) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            );
        // The root FrameLayout gets the plain tag "phone"; setRootTag then stores this binding on
        // the root under a separate tag key, so the two do not overwrite each other.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag("phone");
        setRootTag(root);
        // Marks everything dirty so the first pass sets the search layout's visibility even if
        // searchState is never set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x2 already makes every binding here run, so a
                // pending 0x1 adds nothing.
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
        // 2 is the same id setSearchState passes to notifyPropertyChanged. Any other id returns
        // false so the caller knows this layout has no such variable; a value that is not a
        // Boolean throws ClassCastException at the cast.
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
        // Stored before the dirty bit is set, so the pass that clears the bit reads this value;
        // null is allowed and binds as hidden.
        this.mSearchState = SearchState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of the change first; requestRebind then schedules executeBindings instead
        // of touching the view now.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (the local field count is 0), so nothing matches and every change
        // is reported as unhandled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setter that runs during this pass
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean searchState = mSearchState;
        // 0x3 means searchState changed or a full invalidation. safeUnbox turns null into false,
        // so setSearchState(null), or never setting it, leaves vSearchLayout GONE, while true
        // makes it VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
            boolean open = androidx.databinding.ViewDataBinding.safeUnbox(searchState);
            this.vSearchLayout.setVisibility(open ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
