/*
 * Binds a Curriculum to the course details screen; of all its views only the description is driven
 * by data. setCurriculum or setVariable stores the value, sets a dirty bit and requests a rebind,
 * and executeBindings later takes and clears the bits under the lock and rewrites the description
 * text. The constructor's invalidateAll makes the first pass run with no curriculum, which leaves
 * the description empty.
 */
package com.fennotra.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennotra.news.R;

/**
 * Binds course_details_fragment: the curriculum description under the collapsing header. Dirty bits: 0x1 curriculum, 0x2 all.
 */
public class CourseDetailsFragmentBindingImpl extends CourseDetailsFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array from mapBindings; the slots must match the
        // constructor casts, with slot 0 reserved for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vAppBar, 1);
        sViewsWithIds.put(R.id.vBackButton, 2);
        sViewsWithIds.put(R.id.vBackground, 3);
        sViewsWithIds.put(R.id.vCollapsing, 4);
        sViewsWithIds.put(R.id.vDescription, 5);
        sViewsWithIds.put(R.id.vRecycler, 6);
        sViewsWithIds.put(R.id.vToolbar, 7);
        sViewsWithIds.put(R.id.vUpButton, 8);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public CourseDetailsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 9 is the root plus the eight views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CourseDetailsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[7]
            , (android.widget.ImageButton) bindings[8]
            );
        // The root must be a CoordinatorLayout or this cast throws ClassCastException.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets to just the all-views bit, which still satisfies the 0x3 test in
                // executeBindings.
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
        // Only variable id 1 is accepted; any other id returns false and changes nothing.
        if (1 == variableId) {
            setCurriculum((com.fennotra.news.model.Curriculum) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCurriculum(@Nullable com.fennotra.news.model.Curriculum Curriculum) {
        this.mCurriculum = Curriculum;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of the change first; the rebind request then picks up the dirty bit set
        // just above.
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
            // Copying and clearing the flags under one lock keeps a concurrent setCurriculum from
            // being lost; it simply triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fennotra.news.model.Curriculum curriculum = mCurriculum;
        java.lang.String curriculumDescription = null;
        // Either a curriculum change or a full invalidate rebinds the description; with no bits
        // set the pass does nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            if (curriculum != null) {
                curriculumDescription = curriculum.getDescription();
            }
            // A null curriculum passes null, which clears the text rather than leaving the
            // previous course's description showing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vDescription, curriculumDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
