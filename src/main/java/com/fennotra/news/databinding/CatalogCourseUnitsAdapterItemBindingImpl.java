/*
 * Binds one course-unit card in a list to two variables: a unit model that supplies the name,
 * description, type, counts and progress status, and a unit view object whose isExpanded and
 * isActivating observable flags drive what is shown. Setters and observable-change callbacks only
 * record dirty bits in mDirtyFlags under a lock and ask for a rebind. executeBindings later takes
 * those bits, works out only the values whose inputs changed, and pushes them to the views. Masks
 * 0x14, 0x19, 0x1a and 0x1e each group the input bits one set of views depends on, and all of them
 * include the full-refresh bit 0x10.
 */
package com.fennotra.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennotra.news.R;

public class CatalogCourseUnitsAdapterItemBindingImpl extends CatalogCourseUnitsAdapterItemBinding {

    /**
     * No layouts are mapped through sIncludes; the two vBone slots are instead found by id and
     * wrapped with CatalogCourseLessonItemBinding.bind in the private constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array from mapBindings, so these eight
        // views land in slots 10 to 17.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vBone1, 10);
        sViewsWithIds.put(R.id.vBone2, 11);
        sViewsWithIds.put(R.id.vCard, 12);
        sViewsWithIds.put(R.id.vData, 13);
        sViewsWithIds.put(R.id.vImage, 14);
        sViewsWithIds.put(R.id.vImageCover, 15);
        sViewsWithIds.put(R.id.vButtonsContainer, 16);
        sViewsWithIds.put(R.id.vLessButton, 17);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Views with no id of their own, held only by this class: mboundView2 gets the lessons and
     * achievements line, mboundView4 is shown only while activating, and mboundView8 is shown only
     * while expanded.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ProgressBar mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView8;

    public CatalogCourseUnitsAdapterItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 18 is the size of the slot array, covering slots 0 to 17 used by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private CatalogCourseUnitsAdapterItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 matches the two observable local fields, ids 0 and 1, handled in onFieldChange; if
        // a vBone slot is empty its nested binding is passed as null instead of failing.
        super(bindingComponent, root, 2
            , (bindings[10] != null) ? com.fennotra.news.databinding.CatalogCourseLessonItemBinding.bind((android.view.View) bindings[10]) : null
            , (bindings[11] != null) ? com.fennotra.news.databinding.CatalogCourseLessonItemBinding.bind((android.view.View) bindings[11]) : null
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageButton) bindings[17]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            );
        // After the views are taken from the slot array, their tags are set to null here and
        // below.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.vDescription.setTag(null);
        this.vLessonsButton.setTag(null);
        this.vLessonsContainer.setTag(null);
        this.vName.setTag(null);
        this.vRetakeButton.setTag(null);
        this.vStartButton.setTag(null);
        // Marks every value stale so the first executeBindings fills all views.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with only 0x10, which every mask in executeBindings
                // matches, so the next pass recomputes everything.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has work left; it clears the field when it
            // takes the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // variable ids: 3 = unit, 4 = unitView
        boolean variableSet = true;
        // Returns false for any id other than 3 or 4, so the caller can tell the variable does not
        // belong to this binding.
        if (3 == variableId) {
            setUnit((com.fennotra.news.model.VoxyUnit) variable);
        }
        else if (4 == variableId) {
            setUnitView((com.fennotra.news.view.catalog.v1.CurriculumUnitObject.Unit) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUnit(@Nullable com.fennotra.news.model.VoxyUnit Unit) {
        // Bit 0x4 feeds masks 0x14 (texts and lessons button) and 0x1e (start and retake buttons),
        // since both read the unit.
        this.mUnit = Unit;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setUnitView(@Nullable com.fennotra.news.view.catalog.v1.CurriculumUnitObject.Unit UnitView) {
        // Bit 0x8 feeds masks 0x19, 0x1a and 0x1e, which read the unit view's flags, but not 0x14.
        this.mUnitView = UnitView;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 for
        // isExpanded, 1 for isActivating; other slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeUnitViewIsExpanded((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeUnitViewIsActivating((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUnitViewIsExpanded(androidx.databinding.ObservableField<java.lang.Boolean> UnitViewIsExpanded, int fieldId) {
        // Only fieldId 0 marks bit 0x1 and returns true; any other id leaves the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUnitViewIsActivating(androidx.databinding.ObservableField<java.lang.Boolean> UnitViewIsActivating, int fieldId) {
        // Same rule as for isExpanded, but the bit is 0x2, which masks 0x1a and 0x1e match.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step, so a setter that runs during this pass
        // leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean unitViewIsActivatingGet = false;
        // mUnit and mUnitView are read once into locals, so every branch below sees the same
        // objects even if a setter runs meanwhile.
        com.fennotra.news.model.VoxyUnit unit = mUnit;
        boolean unitViewProgressStatusCOMPLETE = false;
        boolean unitViewProgressStatusNotCOMPLETE = false;
        android.graphics.drawable.Drawable vLessonsButtonAndroidDrawableVLessonsButtonRAndroidDrawableIcAngleDownRVLessonsButtonRAndroidDrawableIcAngleUp = null;
        androidx.databinding.ObservableField<java.lang.Boolean> unitViewIsExpanded = null;
        androidx.databinding.ObservableField<java.lang.Boolean> unitViewIsActivating = null;
        com.fennotra.news.model.UnitProgress unitProgress = null;
        boolean unitViewIsActivatingGetAndUnitViewProgressStatusCOMPLETE = false;
        boolean unitViewIsActivatingGetAndUnitViewProgressStatusNotCOMPLETE = false;
        java.lang.String unitName = null;
        java.lang.String plurals6UnitProgressNumLessons2UnitProgressNumLessons2unit = null;
        java.lang.String plurals5UnitProgressNumAchievements2UnitProgressNumAchievements2unit = null;
        int vLessonsButtonAndroidVisibilityUnitGetType2Dynamic8 = 0;
        com.fennotra.news.view.catalog.v1.CurriculumUnitObject.Unit unitView = mUnitView;
        java.lang.String unitDescription = null;
        java.lang.String stringFormatPlurals5UnitProgressNumAchievements2UnitProgressNumAchievements2unit = null;
        boolean unitViewIsExpandedGet = false;
        com.fennotra.news.model.UnitProgress.UnitStatus unitProgressStatus = null;
        java.lang.String unitType = null;
        int androidVisibilityUnitViewProgressStatusCOMPLETEAndroidVisibilityGone8 = 0;
        int androidVisibilityUnitViewProgressStatusNotCOMPLETEAndroidVisibilityGone8 = 0;
        int plurals6 = 0;
        int plurals5 = 0;
        int unitViewIsActivatingGetAndroidVisibilityVisible0 = 0;
        boolean unitGetType2Dynamic = false;
        int unitViewIsExpandedGetAndroidVisibilityGone8 = 0;

        // Runs when the unit was set or on a full refresh, and builds the texts and the
        // lessons-button visibility.
        if ((dirtyFlags & 0x14L) != 0) {



                // With a null unit both counts stay 0 and the strings stay null, so the line shows
                // the zero-quantity plural forms and the name and description are set to null.
                if (unit != null) {
                    // read unit.achievementTestsCount
                    plurals5 = unit.getAchievementTestsCount();
                    // read unit.description
                    unitDescription = unit.getDescription();
                    // read unit.lessonsCount
                    plurals6 = unit.getLessonsCount();
                    // read unit.displayName
                    unitName = unit.getDisplayName();
                    // read unit.type
                    unitType = unit.getType();
                }


                // read plurals.num_achievements
                plurals5UnitProgressNumAchievements2UnitProgressNumAchievements2unit = mboundView2.getResources().getQuantityString(R.plurals.num_achievements, plurals5, plurals5);
                // read @plurals/num_achievements
                stringFormatPlurals5UnitProgressNumAchievements2UnitProgressNumAchievements2unit = mboundView2.getResources().getQuantityString(R.plurals.num_achievements,
                    plurals5, plurals5);
                // read plurals.num_lessons
                plurals6UnitProgressNumLessons2UnitProgressNumLessons2unit = mboundView2.getResources().getQuantityString(R.plurals.num_lessons, plurals6, plurals6);
                // read @plurals/num_lessons
                plurals6UnitProgressNumLessons2UnitProgressNumLessons2unit = mboundView2.getResources().getQuantityString(R.plurals.num_lessons,
                    plurals6, plurals6);
                // read unit.type.equals("dynamic")
                if (unitType != null) {
                    // A null type counts as not dynamic, so the lessons button stays visible.
                    unitGetType2Dynamic = unitType.equals("dynamic");
                }
            // Bits 0x40000 and 0x20000 only record which branch was taken in the local copy; no
            // later test reads them.
            if((dirtyFlags & 0x14L) != 0) {
                if(unitGetType2Dynamic) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
                // read unit.type.equals("dynamic") ? View.GONE : View.VISIBLE
                vLessonsButtonAndroidVisibilityUnitGetType2Dynamic8 = ((unitGetType2Dynamic) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read @plurals/num_lessons + " | "
                plurals6UnitProgressNumLessons2UnitProgressNumLessons2unit = plurals6UnitProgressNumLessons2UnitProgressNumLessons2unit + " | ";
                // read (@plurals/num_lessons + " | ") + @plurals/num_achievements
                plurals5UnitProgressNumAchievements2UnitProgressNumAchievements2unit = plurals6UnitProgressNumLessons2UnitProgressNumLessons2unit + stringFormatPlurals5UnitProgressNumAchievements2UnitProgressNumAchievements2unit;
        }
        // Runs when isExpanded changed, the unit view was set, or on a full refresh; expanded
        // shows mboundView8 and the ic_angle_up icon, collapsed hides it and uses ic_angle_down.
        if ((dirtyFlags & 0x19L) != 0) {


                if (unitView != null) {
                    // read unitView.isExpanded()
                    unitViewIsExpanded = unitView.isExpanded();
                }
                // Ties slot 0 to the current isExpanded field (null when there is no unit view),
                // so later changes to it come back through onFieldChange case 0.
                updateRegistration(0, unitViewIsExpanded);


                // safeUnbox turns a null Boolean into false, so a missing unit view or empty field
                // reads as collapsed.
                if (unitViewIsExpanded != null) {
                    // read unitView.isExpanded().get()
                    unitViewIsExpandedGet = androidx.databinding.ViewDataBinding.safeUnbox(unitViewIsExpanded.get());
                }
            if((dirtyFlags & 0x19L) != 0) {
                if(unitViewIsExpandedGet) {
                        dirtyFlags |= 0x110000L;
                }
                else {
                        dirtyFlags |= 0x88000L;
                }
            }
                // read unitView.isExpanded().get() ? View.VISIBLE : View.GONE
                unitViewIsExpandedGetAndroidVisibilityGone8 = ((unitViewIsExpandedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read unitView.isExpanded().get() ? @drawable/ic_angle_up : @drawable/ic_angle_down
                vLessonsButtonAndroidDrawableVLessonsButtonRAndroidDrawableIcAngleDownRVLessonsButtonRAndroidDrawableIcAngleUp = ((unitViewIsExpandedGet) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(vLessonsButton.getContext(), R.drawable.ic_angle_up)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(vLessonsButton.getContext(), R.drawable.ic_angle_down)));
        }
        // Reads isActivating for both the progress bar and the start and retake buttons.
        if ((dirtyFlags & 0x1eL) != 0) {


                if (unitView != null) {
                    // read unitView.isActivating()
                    unitViewIsActivating = unitView.isActivating();
                }
                // Ties slot 1 to the current isActivating field, which reaches onFieldChange case
                // 1.
                updateRegistration(1, unitViewIsActivating);


                if (unitViewIsActivating != null) {
                    // read unitView.isActivating().get()
                    unitViewIsActivatingGet = androidx.databinding.ViewDataBinding.safeUnbox(unitViewIsActivating.get());
                }
            // As with 0x20000 and 0x40000 above, bits 0x100 and 0x80 are local branch records
            // only.
            if((dirtyFlags & 0x1aL) != 0) {
                if(unitViewIsActivatingGet) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // read unitView.isActivating().get() ? View.VISIBLE : View.GONE
                unitViewIsActivatingGetAndroidVisibilityVisible0 = ((unitViewIsActivatingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read !(unitView.isActivating().get())
                unitViewIsActivatingGet = !unitViewIsActivatingGet;
            // unitViewIsActivatingGet now holds the negation, true when not activating; only then
            // is bit 0x5000 set, which makes the next block read the progress status.
            if((dirtyFlags & 0x1eL) != 0) {
                if(unitViewIsActivatingGet) {
                        dirtyFlags |= 0x5000L;
                }
                else {
                        dirtyFlags |= 0x2800L;
                }
            }
        }
        // While activating, the status is never read and both COMPLETE tests stay false, so both
        // buttons end up hidden.
        if ((dirtyFlags & 0x5000L) != 0) {


                // A null unit or null progress leaves the status null, which compares as not
                // COMPLETE, so the start button is shown.
                if (unit != null) {
                    // read unit.progress
                    unitProgress = unit.getProgress();
                }


                if (unitProgress != null) {
                    // read unit.progress.status
                    unitProgressStatus = unitProgress.getStatus();
                }

            // Bits 0x1000 and 0x4000 are always set together here, so both comparisons are
            // computed from the same status.
            if((dirtyFlags & 0x1000L) != 0) {
                // read unit.progress.status != UnitProgress.UnitStatus.COMPLETE
                unitViewProgressStatusNotCOMPLETE = (unitProgressStatus) != (com.fennotra.news.model.UnitProgress.UnitStatus.COMPLETE);
            }
            if((dirtyFlags & 0x4000L) != 0) {
                // read unit.progress.status == UnitProgress.UnitStatus.COMPLETE
                unitViewProgressStatusCOMPLETE = (unitProgressStatus) == (com.fennotra.news.model.UnitProgress.UnitStatus.COMPLETE);
            }
        }
        // Example: not activating with status COMPLETE gives retake VISIBLE and start GONE;
        // activating gives both GONE while mboundView4 is VISIBLE.
        if ((dirtyFlags & 0x1eL) != 0) {


                // read !(unitView.isActivating().get()) ? unit.progress.status != UnitProgress.UnitStatus.COMPLETE : false
                unitViewIsActivatingGetAndUnitViewProgressStatusNotCOMPLETE = ((unitViewIsActivatingGet) ? (unitViewProgressStatusNotCOMPLETE) : (false));
                // read !(unitView.isActivating().get()) ? unit.progress.status == UnitProgress.UnitStatus.COMPLETE : false
                unitViewIsActivatingGetAndUnitViewProgressStatusCOMPLETE = ((unitViewIsActivatingGet) ? (unitViewProgressStatusCOMPLETE) : (false));
            if((dirtyFlags & 0x1eL) != 0) {
                if(unitViewIsActivatingGetAndUnitViewProgressStatusNotCOMPLETE) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x1eL) != 0) {
                if(unitViewIsActivatingGetAndUnitViewProgressStatusCOMPLETE) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read (!(unitView.isActivating().get()) ? unit.progress.status != UnitProgress.UnitStatus.COMPLETE : false) ? View.VISIBLE : View.GONE
                androidVisibilityUnitViewProgressStatusNotCOMPLETEAndroidVisibilityGone8 = ((unitViewIsActivatingGetAndUnitViewProgressStatusNotCOMPLETE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (!(unitView.isActivating().get()) ? unit.progress.status == UnitProgress.UnitStatus.COMPLETE : false) ? View.VISIBLE : View.GONE
                androidVisibilityUnitViewProgressStatusCOMPLETEAndroidVisibilityGone8 = ((unitViewIsActivatingGetAndUnitViewProgressStatusCOMPLETE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Views are written only in the blocks whose masks match, so an isExpanded change touches
        // just mboundView8 and the icon.
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView8.setVisibility(unitViewIsExpandedGetAndroidVisibilityGone8);
            this.vLessonsButton.setIcon(vLessonsButtonAndroidDrawableVLessonsButtonRAndroidDrawableIcAngleDownRVLessonsButtonRAndroidDrawableIcAngleUp);
        }
        // Mask 0x1e includes the unit bit, because the status comes from the unit, as well as the
        // activating bit.
        if ((dirtyFlags & 0x1eL) != 0) {

            this.vRetakeButton.setVisibility(androidVisibilityUnitViewProgressStatusCOMPLETEAndroidVisibilityGone8);
            this.vStartButton.setVisibility(androidVisibilityUnitViewProgressStatusNotCOMPLETEAndroidVisibilityGone8);
        }
        // The lessons button is hidden for dynamic units and shown for any other type, including
        // null.
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, plurals5UnitProgressNumAchievements2UnitProgressNumAchievements2unit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vDescription, unitDescription);
            this.vLessonsButton.setVisibility(vLessonsButtonAndroidVisibilityUnitGetType2Dynamic8);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vName, unitName);
        }
        // Mask 0x1a leaves out the unit bit, since the progress bar depends only on isActivating.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.mboundView4.setVisibility(unitViewIsActivatingGetAndroidVisibilityVisible0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
