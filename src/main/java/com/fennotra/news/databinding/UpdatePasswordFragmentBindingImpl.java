/*
 * Keeps the update-password screen's continue button and progress bar in step with a ViewState and
 * its three observable Boolean fields. Setting the state, or a change in any registered field,
 * sets bits in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits
 * under the lock, re-reads only the values the bits touch, re-registers listeners on them and
 * applies the results. The button is enabled only when isPasswordOK and isOldPasswordOK are both
 * true, and isLoading chooses whether the button or the progress bar is shown.
 */
package com.fennotra.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fennotra.news.R;

public class UpdatePasswordFragmentBindingImpl extends UpdatePasswordFragmentBinding {

    /**
     * No included layouts, so this is null; mapBindings accepts that.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view IDs to slots 3 to 6 of the bindings array; slots 0 to 2 (root, continue button,
     * progress bar) are filled by mapBindings without an entry here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vRoot, 3);
        sViewsWithIds.put(R.id.vEnterPasswordInput, 4);
        sViewsWithIds.put(R.id.vEnterPasswordText, 5);
        sViewsWithIds.put(R.id.vPassword, 6);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    /**
     * mapBindings walks the view tree under root into an array of 7 slots, which the private
     * constructor unpacks.
     */
    public UpdatePasswordFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private UpdatePasswordFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots, local field IDs 0 to 3, later used by
        // updateRegistration; the casts must follow the slot numbers, e.g. slot 1 is the continue
        // button and slot 2 the progress bar.
        super(bindingComponent, root, 4
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (androidx.fragment.app.FragmentContainerView) bindings[6]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // The tags on these three views are cleared now that the views are held, and setRootTag
        // ties the root to this binding.
        this.mboundView0.setTag(null);
        this.vContinueButton.setTag(null);
        this.vProgress.setTag(null);
        setRootTag(root);
        // Forces the first pass of executeBindings to compute every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is flag 4, which is inside both masks 0x17 and 0x1a, so the next pass
                // recomputes the button's enabled state and both visibilities.
                mDirtyFlags = 0x10L;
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
        // Only variable ID 5 is handled; it goes to setViewState and true is returned, while any
        // other ID returns false to tell the caller the variable was not set here.
        if (5 == variableId) {
            setViewState((com.fennotra.news.view.profile.UpdatePasswordFragment.ViewState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewState(@Nullable com.fennotra.news.view.profile.UpdatePasswordFragment.ViewState ViewState) {
        // Moves the slot 1 listener onto the new state, so its later changes reach onFieldChange
        // case 1. Flag 0x2 lies in both masks, so a new state (or null) rebinds all outputs.
        updateRegistration(1, ViewState);
        this.mViewState = ViewState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 isOldPasswordOK, 1 the state, 2
        // isPasswordOK, 3 isLoading; unknown slots return false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewStateIsOldPasswordOK((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewState((com.fennotra.news.view.profile.UpdatePasswordFragment.ViewState) object, fieldId);
            case 2 :
                return onChangeViewStateIsPasswordOK((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewStateIsLoading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below reacts only to fieldId 0, sets its own dirty bit and returns true so a
     * rebind follows; any other fieldId is ignored.
     */
    private boolean onChangeViewStateIsOldPasswordOK(androidx.databinding.ObservableField<java.lang.Boolean> ViewStateIsOldPasswordOK, int fieldId) {
        if 	(fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewState(com.fennotra.news.view.profile.UpdatePasswordFragment.ViewState ViewState, int fieldId) {
        if 	(fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewStateIsPasswordOK(androidx.databinding.ObservableField<java.lang.Boolean> ViewStateIsPasswordOK, int fieldId) {
        if 	(fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewStateIsLoading(androidx.databinding.ObservableField<java.lang.Boolean> ViewStateIsLoading, int fieldId) {
        if 	(fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step, so a change arriving while views are
        // being updated sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxViewStateIsOldPasswordOKGet = false;
        int vProgressAndroidVisibilityViewGONEViewVISIBLE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewStateIsPasswordOKGet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewStateIsLoadingGet = false;
        int vContinueButtonAndroidVisibilityViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewStateIsOldPasswordOK = null;
        com.fennotra.news.view.profile.UpdatePasswordFragment.ViewState viewState = mViewState;
        androidx.databinding.ObservableField<java.lang.Boolean> viewStateIsPasswordOK = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewStateIsLoading = null;

        // 0x1f covers flags 0 to 4, every input this binding observes.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x17 is flags 0, 1, 2 and 4, the inputs that decide whether the continue button is
            // enabled.
            if ((dirtyFlags & 0x17L) != 0) {

                    if (viewState != null) {
                        // read viewState.isPasswordOK
                        viewStateIsPasswordOK = viewState.isPasswordOK();
                    }
                    // Registering even a null field keeps slot 2 tracking whatever field the
                    // current state returns; with no state the value stays false.
                    updateRegistration(2, viewStateIsPasswordOK);


                    if (viewStateIsPasswordOK != null) {
                        // read viewState.isPasswordOK.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewStateIsPasswordOKGet = androidx.databinding.ViewDataBinding.safeUnbox(viewStateIsPasswordOK.get());
                    }
                if((dirtyFlags & 0x17L) != 0) {
                    // Picks flag 6 (0x40) when isPasswordOK is true and flag 5 (0x20) otherwise;
                    // only flag 6 leads to isOldPasswordOK being read and observed below.
                    if(androidxDatabindingViewDataBindingSafeUnboxViewStateIsPasswordOKGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
            // 0x1a is flags 1, 3 and 4, the inputs that decide the two visibilities.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewState != null) {
                        // read viewState.isLoading
                        viewStateIsLoading = viewState.isLoading();
                    }
                    updateRegistration(3, viewStateIsLoading);


                    if (viewStateIsLoading != null) {
                        // read viewState.isLoading.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewStateIsLoadingGet = androidx.databinding.ViewDataBinding.safeUnbox(viewStateIsLoading.get());
                    }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewStateIsLoadingGet) {
                            // 0x500 sets flags 8 and 10, the loading branch of both visibility
                            // choices; 0x280 sets flags 7 and 9, the not-loading branch.
                            dirtyFlags |= 0x500L;
                    }
                    else {
                            dirtyFlags |= 0x280L;
                    }
                }


                    // read androidxDatabindingViewDataBindingSafeUnbox(viewState.isLoading.get()) ? View.GONE : View.VISIBLE
                    vContinueButtonAndroidVisibilityViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewStateIsLoadingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read androidxDatabindingViewDataBindingSafeUnbox(viewState.isLoading.get()) ? View.VISIBLE : View.GONE
                    vProgressAndroidVisibilityViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewStateIsLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // Reached only when isPasswordOK was true in this pass, so while it is false the
        // old-password field is neither read nor re-registered.
        if ((dirtyFlags & 0x40L) != 0) {

                if (viewState != null) {
                    // read viewState.isOldPasswordOK
                    viewStateIsOldPasswordOK = viewState.isOldPasswordOK();
                }
                updateRegistration(0, viewStateIsOldPasswordOK);


                if (viewStateIsOldPasswordOK != null) {
                    // read viewState.isOldPasswordOK.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewStateIsOldPasswordOKGet = androidx.databinding.ViewDataBinding.safeUnbox(viewStateIsOldPasswordOK.get());
                }
        }

        if ((dirtyFlags & 0x17L) != 0) {

                // read androidxDatabindingViewDataBindingSafeUnbox(viewState.isPasswordOK.get()) ? androidxDatabindingViewDataBindingSafeUnbox(viewState.isOldPasswordOK.get()) : false
                androidxDatabindingViewDataBindingSafeUnboxViewStateIsOldPasswordOKGet = ((androidxDatabindingViewDataBindingSafeUnboxViewStateIsPasswordOKGet) ? (androidxDatabindingViewDataBindingSafeUnboxViewStateIsOldPasswordOKGet) : (false));
        }
        if ((dirtyFlags & 0x17L) != 0) {

            // Applied only when an input behind the enabled state changed.
            this.vContinueButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewStateIsOldPasswordOKGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The two visibilities are always opposite, so exactly one of button and progress bar
            // is shown.
            this.vContinueButton.setVisibility(vContinueButtonAndroidVisibilityViewVISIBLEViewGONE);
            this.vProgress.setVisibility(vProgressAndroidVisibilityViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewState.isOldPasswordOK
        flag 1 (0x2L): viewState
        flag 2 (0x4L): viewState.isPasswordOK
        flag 3 (0x8L): viewState.isLoading
        flag 4 (0x10L): null
        flag 5 (0x20L): viewState.isPasswordOK ? viewState.isOldPasswordOK : false
        flag 6 (0x40L): viewState.isPasswordOK ? viewState.isOldPasswordOK : false
        flag 7 (0x80L): viewState.isLoading ? View.GONE : View.VISIBLE
        flag 8 (0x100L): viewState.isLoading ? View.GONE : View.VISIBLE
        flag 9 (0x200L): viewState.isLoading ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewState.isLoading ? View.VISIBLE : View.GONE
    flag mapping end*/
}
