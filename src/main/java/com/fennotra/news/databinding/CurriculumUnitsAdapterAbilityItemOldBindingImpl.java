/*
 * Binds an ability row to a curriculum view object from the old catalog package. Setting the
 * curriculum, or a change of its loading observable, raises bits in mDirtyFlags. executeBindings
 * then takes those bits and fills in the description, the enroll button's label and the progress
 * bar. The flags are touched only inside a lock on the binding, because observable callbacks and
 * the binding pass can run at different times.
 */
package com.fennotra.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennotra.news.R;

/**
 * Binds curriculum_units_adapter_ability_item_old: description, enroll button text by status, progress while enrolling. Dirty bits: 0x1 curriculum, 0x2 all, 0x4 curriculum.isLoading.
 */
public class CurriculumUnitsAdapterAbilityItemOldBindingImpl extends CurriculumUnitsAdapterAbilityItemOldBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each entry sends a view id to its index in the bindings array; index 0 is left for the
        // root layout.
        sViewsWithIds.put(R.id.vAbilityContainer, 1);
        sViewsWithIds.put(R.id.vAbilityDescription, 2);
        sViewsWithIds.put(R.id.vEnrollButton, 3);
        sViewsWithIds.put(R.id.vEnrollProgress, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CurriculumUnitsAdapterAbilityItemOldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CurriculumUnitsAdapterAbilityItemOldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class to keep one slot for observable registrations.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so hasPendingBindings is true and the first pass runs even if no curriculum
        // is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 1 routes to setCurriculum; every other id is refused with false.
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
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the loading observable that executeBindings registers. Its value
                // change raises 0x4, and true asks for a rebind.
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing together under the lock means a bit set during the pass is kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fennotra.news.view.catalog.old.CurriculumView curriculum = mCurriculum;
        com.fennotra.news.model.Curriculum curriculumCurriculum = null;
        boolean loading = false;
        int enrollText = com.fennotra.news.R.string.enroll;
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs on any of the three bits. Passing null when there is no curriculum removes the
            // old listener, so a recycled row stops reacting to a previous curriculum's loading
            // state.
            updateRegistration(0, curriculum != null ? curriculum.isLoading() : null);
            if (curriculum != null) {
                curriculumCurriculum = curriculum.getCurriculum();
                loading = androidx.databinding.ViewDataBinding.safeUnbox(curriculum.isLoading().get());
            }
            // An empty progress list keeps the enroll label whatever the status. A COMPLETE
            // curriculum with progress shows completed; one with a status other than COMPLETE or
            // ENROLLED shows enroll.
            if (curriculumCurriculum != null && !curriculumCurriculum.getProgress().isEmpty()) {
                com.fennotra.news.model.CurriculumStatus status = curriculumCurriculum.getStatus();
                if (status == com.fennotra.news.model.CurriculumStatus.COMPLETE) enrollText = com.fennotra.news.R.string.completed;
                else if (status == com.fennotra.news.model.CurriculumStatus.ENROLLED) enrollText = com.fennotra.news.R.string.enrolled;
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vAbilityDescription, curriculumCurriculum != null ? curriculumCurriculum.getDescription() : null);
            this.vEnrollButton.setText(enrollText);
            this.vEnrollProgress.setVisibility(loading ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
