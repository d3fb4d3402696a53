/*
 * Binds one curriculum unit item. A unit model supplies the name, description and lesson and
 * achievement counts. A unit view object supplies two observable booleans, expanded and
 * activating, which drive the lessons toggle, the progress bar and the start and retake buttons.
 * Setters and observable callbacks only OR bits into mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock and recomputes only the
 * view groups whose inputs changed. Bits 0 and 1 come from the two observable fields, bit 2 from
 * the unit, bit 3 from the unit view and bit 4 from invalidateAll, which marks everything.
 */
package com.fennotra.news.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fennotra.news.R;
import com.fennotra.news.model.UnitProgress;

public class CurriculumUnitsAdapterItemOldBindingImpl extends CurriculumUnitsAdapterItemOldBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that need only an id, not a bound value, go to slots 10 to 17 of the bindings
        // array; slots 0 to 9 hold the root and the views tagged in the layout.
        sViewsWithIds = new SparseIntArray();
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
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ProgressBar mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView8;

    public CurriculumUnitsAdapterItemOldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 18 slots, one per view index 0 to 17, and fills them by walking the root
        // before the private constructor casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private CurriculumUnitsAdapterItemOldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable fields this binding watches, isExpanded and
        // isActivating, registered as local fields 0 and 1. Slots 10 and 11 are wrapped as
        // CatalogCourseLessonItemBinding only when present, so those child bindings can be null.
        super(bindingComponent, root, 2
            , (bindings[10] != null) ? com.fennotra.news.databinding.CatalogCourseLessonItemBinding.bind((View) bindings[10]) : null
            , (bindings[11] != null) ? com.fennotra.news.databinding.CatalogCourseLessonItemBinding.bind((View) bindings[11]) : null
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
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the binding tag once the view is held in a field; the same is done for each
        // tagged view below.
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
        // Links this binding to the root view so it can be found again from that view.
        setRootTag(root);
        // Requests the first bind with everything dirty, so views are filled even before either
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 4 alone is enough because every mask tested in executeBindings includes
                // 0x10; plain assignment is fine since no other bit adds work once bit 4 is set.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit is a change that executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 selects unit and id 4 selects unitView. Any other id returns false so the caller
        // knows this layout has no such variable, and a value of the wrong type fails the cast.
        if (3 == variableId) {
            setUnit((com.fennotra.news.model.VoxyUnit) variable);
        }
        else if (4 == variableId) {
            setUnitView((com.fennotra.news.view.catalog.old.CurriculumUnitObject.Unit) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUnit(@Nullable com.fennotra.news.model.VoxyUnit Unit) {
        // The value is stored before bit 2 is set, so the pass triggered by requestRebind reads
        // the new unit.
        this.mUnit = Unit;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setUnitView(@Nullable com.fennotra.news.view.catalog.old.CurriculumUnitObject.Unit UnitView) {
        // Bit 3 is part of both observable masks, so a new unit view re-registers its isExpanded
        // and isActivating fields and re-reads their values.
        this.mUnitView = UnitView;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for isExpanded, 1 for
        // isActivating. A true result means a rebind is needed, and any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeUnitViewIsExpanded((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeUnitViewIsActivating((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUnitViewIsExpanded(androidx.databinding.ObservableField<java.lang.Boolean> UnitViewIsExpanded, int fieldId) {
        // fieldId 0 is the whole-value change an ObservableField reports from set(); other ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUnitViewIsActivating(androidx.databinding.ObservableField<java.lang.Boolean> UnitViewIsActivating, int fieldId) {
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
        // Taking and clearing the bits in one locked step means a change that arrives while views
        // are being updated sets fresh bits and causes another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int unitAchievementTestsCount = 0;
        int unitLessonsCount = 0;
        java.lang.String unitTags = null;
        java.lang.String unitDescription = null;
        java.lang.String unitDisplayName = null;
        java.lang.String countsText = null;
        int lessonsButtonVisibility = 0;
        Drawable lessonsButtonIcon = null;
        int lessonsContainerVisibility = 0;
        int progressVisibility = 0;
        boolean unitViewNotActivating = false;
        boolean unitNotComplete = false;
        boolean unitComplete = false;
        int startButtonVisibility = 0;
        int retakeButtonVisibility = 0;
        // Both variables are read once; the rest of the pass works only on these locals.
        com.fennotra.news.model.VoxyUnit unit = mUnit;
        com.fennotra.news.view.catalog.old.CurriculumUnitObject.Unit unitView = mUnitView;

        // 0x14 is bit 2 or bit 4, so the text is recomputed only when the unit changed or
        // everything was invalidated. With a null unit both counts stay 0 and the name,
        // description and type stay null.
        if ((dirtyFlags & 0x14L) != 0) {


                if (unit != null) {
                    // read unit.getAchievementTestsCount()
                    unitAchievementTestsCount = unit.getAchievementTestsCount();
                    // read unit.name
                    unitDisplayName = unit.getName();
                    // read unit.description
                    unitDescription = unit.getDescription();
                    // read unit.getLessonsCount()
                    unitLessonsCount = unit.getLessonsCount();
                    // read unit.type
                    unitTags = unit.getType();
                }

                // The count is passed twice: once to choose the plural form and once as the format
                // argument.
                java.lang.String achievementsText = mboundView2.getResources().getQuantityString(R.plurals.num_achievements, unitAchievementTestsCount, unitAchievementTestsCount);
                java.lang.String lessonsText = mboundView2.getResources().getQuantityString(R.plurals.num_lessons, unitLessonsCount, unitLessonsCount);
                // Only an exact match counts as dynamic; a null type does not.
                boolean unitIsDynamic = unitTags != null && unitTags.equals("dynamic");

            if((dirtyFlags & 0x14L) != 0) {
                if(unitIsDynamic) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }

            countsText = lessonsText + " | " + achievementsText;
            // dynamic units have no lesson list to expand
            lessonsButtonVisibility = unitIsDynamic ? View.GONE : View.VISIBLE;
        }

        // 0x1f holds every input bit, so this outer test only skips when nothing changed; the
        // inner masks pick which field is re-read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is bit 0, 3 or 4. Registering again on each pass moves local field 0 to the
            // current unit view's field. A null unitView registers nothing, and safeUnbox turns
            // the missing value into false, which gives the down icon and a GONE container.
            if ((dirtyFlags & 0x19L) != 0) {
                ObservableField<Boolean> unitViewIsExpanded = null;
                if (unitView != null) {
                    unitViewIsExpanded = unitView.isExpanded();
                }
                updateRegistration(0, unitViewIsExpanded);
                boolean unitViewIsExpandedGet = ViewDataBinding.safeUnbox(unitViewIsExpanded != null ? unitViewIsExpanded.get() : null);

                if((dirtyFlags & 0x19L) != 0) {
                    if(unitViewIsExpandedGet) {
                        dirtyFlags |= 0x110000L;
                    }
                    else {
                        dirtyFlags |= 0x88000L;
                    }
                }
                // read (unitView.isExpanded) ? (@drawable/ic_angle_up) : (@drawable/ic_angle_down)
                lessonsButtonIcon = AppCompatResources.getDrawable(vLessonsButton.getContext(), unitViewIsExpandedGet ? R.drawable.ic_angle_up : R.drawable.ic_angle_down);
                // read (unitView.isExpanded) ? (VISIBLE) : (GONE)
                lessonsContainerVisibility = unitViewIsExpandedGet ? View.VISIBLE : View.GONE;
            }

            // 0x1e also includes bit 2 because the start and retake buttons computed from this
            // value depend on the unit's progress status too.
            if ((dirtyFlags & 0x1eL) != 0) {
                ObservableField<Boolean> unitViewIsActivating = null;
                if (unitView != null) {
                    unitViewIsActivating = unitView.isActivating();
                }
                updateRegistration(1, unitViewIsActivating);
                boolean unitViewIsActivatingGet = ViewDataBinding.safeUnbox(unitViewIsActivating != null ? unitViewIsActivating.get() : null);

                // The progress bar's inputs are bits 1, 3 and 4 (0x1a). Its visibility below is
                // GONE only when one of those changed and the view is not activating. When only
                // the unit changed, the value comes out VISIBLE, but the 0x1a apply step near the
                // end skips it.
                if((dirtyFlags & 0x1aL) != 0) {
                    if(unitViewIsActivatingGet) {
                        dirtyFlags |= 0x100L;
                    }
                    else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // read (unitView.isActivating) ? (VISIBLE) : (GONE)
                progressVisibility = ((dirtyFlags & 0x1aL) != 0 && !unitViewIsActivatingGet) ? View.GONE : View.VISIBLE;
                unitViewNotActivating = !unitViewIsActivatingGet;

                // Bits 12 and 14 (0x5000) are set only when not activating, and they gate the
                // progress status read next, so the status is read only when the buttons may be
                // shown.
                if((dirtyFlags & 0x1eL) != 0) {
                    if(unitViewNotActivating) {
                        dirtyFlags |= 0x5000L;
                    }
                    else {
                        dirtyFlags |= 0x2800L;
                    }
                }
            }
        }

        if ((dirtyFlags & 0x5000L) != 0) {
            UnitProgress unitProgress = null;
            UnitProgress.UnitStatus status = null;

            // A null unit or a null progress leaves status null, which counts as not COMPLETE:
            // start is offered and retake is hidden.
            if (unit != null) {
                // read unit.progress
                unitProgress = unit.getProgress();
            }


            if (unitProgress != null) {
                // read unit.progress.status
                status = unitProgress.getStatus();
            }

            // Both tests look at the same status, so at most one is true. For example, not
            // activating with status COMPLETE makes unitComplete true and shows only the retake
            // button.
            unitNotComplete = (dirtyFlags & 0x1000L) != 0 && status != UnitProgress.UnitStatus.COMPLETE;
            unitComplete = (dirtyFlags & 0x4000L) != 0 && status == UnitProgress.UnitStatus.COMPLETE;
        }

        if ((dirtyFlags & 0x1eL) != 0) {
            // start and retake buttons are hidden while the unit is activating
            boolean showStartButton = unitViewNotActivating ? unitNotComplete : false;
            boolean showRetakeButton = unitViewNotActivating ? unitComplete : false;

                if((dirtyFlags & 0x1eL) != 0) {
                    if(showStartButton) {
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x1eL) != 0) {
                    if(showRetakeButton) {
                        dirtyFlags |= 0x40L;
                    }
                    else {
                        dirtyFlags |= 0x20L;
                    }
                }

            startButtonVisibility = showStartButton ? View.VISIBLE : View.GONE;
            retakeButtonVisibility = showRetakeButton ? View.VISIBLE : View.GONE;
        }

        // Each apply step uses the same mask as its compute step above, so a view is written only
        // in a pass that recomputed its value.
        if ((dirtyFlags & 0x14L) != 0) {
                    TextViewBindingAdapter.setText(mboundView2, countsText);
                    TextViewBindingAdapter.setText(vDescription, unitDescription);
                    vLessonsButton.setVisibility(lessonsButtonVisibility);
                    TextViewBindingAdapter.setText(vName, unitDisplayName);
            }
        if ((dirtyFlags & 0x1aL) != 0) {
                    mboundView4.setVisibility(progressVisibility);
            }
        // The container visibility and the button's up or down icon come from one boolean under
        // one mask, so they always agree on the expanded state.
        if ((dirtyFlags & 0x19L) != 0) {
                    mboundView8.setVisibility(lessonsContainerVisibility);
                    vLessonsButton.setIcon(lessonsButtonIcon);
            }
        if ((dirtyFlags & 0x1eL) != 0) {
                    vRetakeButton.setVisibility(retakeButtonVisibility);
                    vStartButton.setVisibility(startButtonVisibility);
            }
    }
    // dirty flag
    // bit 0: unitView.isExpanded, bit 1: unitView.isActivating, bit 2: unit, bit 3: unitView, bit 4: invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
