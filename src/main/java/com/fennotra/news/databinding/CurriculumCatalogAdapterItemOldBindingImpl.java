/*
 * Binds an old-catalog CurriculumView to a course row, writing the curriculum's name and a
 * pluralised unit count. setCurriculum or setVariable stores the value, sets a dirty bit and
 * requests a rebind; executeBindings takes and clears the bits under the lock and rewrites both
 * texts together. The constructor's invalidateAll forces a first pass with no curriculum, so both
 * texts start empty.
 */
package com.fennotra.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennotra.news.R;

/**
 * Binds curriculum_catalog_adapter_item_old: course name and unit count. Dirty bits: 0x1 curriculum, 0x2 all.
 */
public class CurriculumCatalogAdapterItemOldBindingImpl extends CurriculumCatalogAdapterItemOldBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the mapBindings array; the slots must match the
        // constructor casts, with slot 0 reserved for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vImage, 1);
        sViewsWithIds.put(R.id.vImageCover, 2);
        sViewsWithIds.put(R.id.vItem, 3);
        sViewsWithIds.put(R.id.vName, 4);
        sViewsWithIds.put(R.id.vUnitsCount, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public CurriculumCatalogAdapterItemOldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 6 is the root plus the five views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CurriculumCatalogAdapterItemOldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // The root must be a FrameLayout or this cast throws ClassCastException.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves only the all-views bit, which passes the 0x3 test in executeBindings.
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
        // Only variable id 1 is accepted; other ids return false.
        if (1 == variableId) {
            setCurriculum((com.fennotra.news.view.catalog.old.CurriculumView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCurriculum(@Nullable com.fennotra.news.view.catalog.old.CurriculumView Curriculum) {
        this.mCurriculum = Curriculum;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified before the rebind is scheduled; the dirty bit is already set.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under one lock means a setCurriculum during this pass
            // triggers a new pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fennotra.news.view.catalog.old.CurriculumView curriculum = mCurriculum;
        com.fennotra.news.model.Curriculum curriculumCurriculum = null;
        if ((dirtyFlags & 0x3L) != 0) {
            if (curriculum != null) {
                // A CurriculumView whose getCurriculum returns null is treated like no curriculum,
                // and both texts are cleared.
                curriculumCurriculum = curriculum.getCurriculum();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vName, curriculumCurriculum != null ? curriculumCurriculum.getName() : null);
            // getUnitsCount is used twice, once to choose the plural form and once as the format
            // argument: a count of 3 selects the form for 3 and fills it with 3.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vUnitsCount, curriculumCurriculum != null
                ? this.vUnitsCount.getResources().getQuantityString(com.fennotra.news.R.plurals.num_units, curriculumCurriculum.getUnitsCount(), curriculumCurriculum.getUnitsCount()) : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
