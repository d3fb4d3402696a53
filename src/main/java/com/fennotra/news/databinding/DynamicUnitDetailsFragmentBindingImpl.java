/*
 * Binds one unit model to a layout with a title, a description, combined lesson and achievement
 * counts, a dynamic-unit marker and one action button whose label follows the unit's progress. No
 * observable fields are watched, so only setUnit (bit 0) and invalidateAll (bit 1) mark work.
 * executeBindings takes and clears those bits under the lock and, when either is set, rewrites
 * every bound view.
 */
package com.fennotra.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fennotra.news.R;

public class DynamicUnitDetailsFragmentBindingImpl extends DynamicUnitDetailsFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 6 to 17 hold views found by id only; slots 0 to 5 hold the root and the five views
        // that receive values.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vAppBar, 6);
        sViewsWithIds.put(R.id.vCollapsing, 7);
        sViewsWithIds.put(R.id.vBackground, 8);
        sViewsWithIds.put(R.id.vToolbar, 9);
        sViewsWithIds.put(R.id.vBackButton, 10);
        sViewsWithIds.put(R.id.vAbilityCard, 11);
        sViewsWithIds.put(R.id.vAbilityDescription, 12);
        sViewsWithIds.put(R.id.vAbilityContainer, 13);
        sViewsWithIds.put(R.id.vResourcesContainer, 14);
        sViewsWithIds.put(R.id.vLessonPreviewTitle, 15);
        sViewsWithIds.put(R.id.vLessonPreviewText, 16);
        sViewsWithIds.put(R.id.vLessonPreviewList, 17);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public DynamicUnitDetailsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private DynamicUnitDetailsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 because this layout watches no observable fields, which is why onFieldChange
        // has no cases.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[9]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.vButton.setTag(null);
        this.vCount.setTag(null);
        this.vDescription.setTag(null);
        this.vDynamic.setTag(null);
        this.vDynamicUnitTitle.setTag(null);
        setRootTag(root);
        // Requests the first bind with bit 1 set, so the views are filled even while unit is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 alone is enough because the main mask 0x3 includes it.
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
        // Only variable id 3 exists here; any other id returns false.
        if (3 == variableId) {
            setUnit((com.fennotra.news.model.VoxyUnit) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUnit(@Nullable com.fennotra.news.model.VoxyUnit Unit) {
        this.mUnit = Unit;
        synchronized(this) {
            // Bit 0 records the change; views are updated later when executeBindings runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered fields, no local field id can match, so every change reports that no
        // rebind is needed.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int unitAchievementTestsCount = 0;
        int unitLessonsCount = 0;
        boolean unitIsStarted = false;
        boolean unitIsComplete = false;
        java.lang.String unitTags = null;
        java.lang.String unitDescription = null;
        java.lang.String unitDisplayName = null;
        java.lang.String countsText = null;
        java.lang.String notStartedButtonText = null;
        int dynamicVisibility = 0;
        com.fennotra.news.model.VoxyUnit unit = mUnit;

        // 0x3 matches any pending work. With a null unit both counts stay 0, isStarted stays false
        // and the strings stay null, so the button falls to the not-started label.
        if ((dirtyFlags & 0x3L) != 0) {


                if (unit != null) {
                    // read unit.getAchievementTestsCount()
                    unitAchievementTestsCount = unit.getAchievementTestsCount();
                    // read unit.description
                    unitDescription = unit.getDescription();
                    // read unit.isStarted
                    unitIsStarted = unit.isStarted();
                    // read unit.displayName
                    unitDisplayName = unit.getDisplayName();
                    // read unit.type
                    unitTags = unit.getType();
                    // read unit.getLessonsCount()
                    unitLessonsCount = unit.getLessonsCount();
                }


                if((dirtyFlags & 0x3L) != 0) {
                    // Bit 2 (0x4) marks a unit that is not started and gates the isComplete read
                    // below, so completion is consulted only when the label cannot be the continue
                    // text.
                    if(unitIsStarted) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

                java.lang.String achievementsText = vCount.getResources().getQuantityString(R.plurals.num_achievements, unitAchievementTestsCount, unitAchievementTestsCount);
                java.lang.String lessonsText = vCount.getResources().getQuantityString(R.plurals.num_lessons, unitLessonsCount, unitLessonsCount);
                // Only an exact "dynamic" type shows the vDynamic marker; a null type hides it.
                boolean unitIsDynamic = unitTags != null && unitTags.equals("dynamic");

            if((dirtyFlags & 0x3L) != 0) {
                if(unitIsDynamic) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            dynamicVisibility = unitIsDynamic ? View.VISIBLE : View.GONE;
            // The lessons string comes first, joined to the achievements string by " | ". Each is
            // formatted from vCount's resources, with its count as both the plural selector and
            // the argument.
            countsText = lessonsText + " | " + achievementsText;
        }

        // if complete - show completed else set generate
        if ((dirtyFlags & 0x4L) != 0) {
            // A null unit leaves unitIsComplete false, which gives the generate label.
            if (unit != null) {
                // read unit.isComplete
                unitIsComplete = unit.isComplete();
            }

            if((dirtyFlags & 0x4L) != 0) {
                if(unitIsComplete) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

            // The label string comes from vButton's resources, the view that shows it.
            notStartedButtonText = vButton.getResources().getString(unitIsComplete ? R.string.completed : R.string.generate);
        }

        // notStartedButtonText is filled only when bit 2 was set, which is exactly the case where
        // unitIsStarted is false, so a started unit never reads it. A started unit gets
        // continueText whatever isComplete says; not started and complete gives completed; not
        // started and incomplete gives generate.
        if ((dirtyFlags & 0x3L) != 0) {
                // read unit.started ? @string/continueText : (unit.complete ? @string/completed : @string/generate)
                java.lang.String buttonText = unitIsStarted ? vButton.getResources().getString(R.string.continueText) : notStartedButtonText;

                TextViewBindingAdapter.setText(vButton, buttonText);
                TextViewBindingAdapter.setText(vCount, countsText);
                TextViewBindingAdapter.setText(vDescription, unitDescription);

                vDynamic.setVisibility(dynamicVisibility);
                TextViewBindingAdapter.setText(vDynamicUnitTitle, unitDisplayName);
            }
    }
    // dirty flag
    // bit 0: unit, bit 1: invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
