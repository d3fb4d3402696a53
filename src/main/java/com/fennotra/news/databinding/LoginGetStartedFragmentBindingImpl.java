/*
 * Binds a LoginGetStartedFragment.ViewState to the get-started login layout. The loading flag
 * swaps the progress bar with the continue button, and the selected type (email or phone) picks
 * which input group is visible and which radio is checked. The field-valid flag enables the
 * continue button. setViewState and the onChange handlers only set bits in mDirtyFlags and request
 * a rebind, and executeBindings later takes and clears those bits and updates only the views whose
 * bits are set. Each observable read during a pass is registered under a fixed local id (0
 * loading, 1 type, 2 the state itself, 3 field valid), so later changes come back through
 * onFieldChange.
 */
package com.fennotra.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fennotra.news.R;
import com.fennotra.news.view.login.LoginGetStartedFragment;

public class LoginGetStartedFragmentBindingImpl extends LoginGetStartedFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are mapped to their slot in the bindings array, here
        // slots 8 to 10, after the expression-bound views in slots 0 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vEmailText, 8);
        sViewsWithIds.put(R.id.vPhoneText, 9);
        sViewsWithIds.put(R.id.vCodeButton, 10);
    }
    // views
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView2;
    @NonNull
    private final android.widget.ProgressBar mboundView7;

    // dirty flags: 0x1 isLoading, 0x2 typeSelected, 0x4 viewState, 0x8 fieldValid, 0x10 full rebind
    private  long mDirtyFlags = -1L;

    public LoginGetStartedFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an 11-slot array (indexes 0 to 10), and the private
        // constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LoginGetStartedFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local observable ids, 0 to 3, that onFieldChange dispatches on.
        super(bindingComponent, root, 4
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.RadioButton) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.Spinner) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.mboundView2 = (com.google.android.material.textfield.TextInputLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView7 = (android.widget.ProgressBar) bindings[7];
        this.mboundView7.setTag(null);
        this.vContinueButton.setTag(null);
        this.vEmailRadio.setTag(null);
        this.vPhoneInput.setTag(null);
        this.vPhoneRadio.setTag(null);
        this.vPhoneSpinner.setTag(null);
        this.vRoot.setTag(null);
        setRootTag(root);
        // Schedules a first full bind, so the views reflect a null state (not loading, no type,
        // not valid) even before setViewState is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned, not ORed, because 0x10 is contained in every mask tested
                // in executeBindings (0x15, 0x16, 0x1c), so the next pass refreshes every view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the field, and again
            // after any setter or field change sets a bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the variable id for viewState, and any other id returns false without touching the
        // binding.
        if (5 == variableId) {
            setViewState((LoginGetStartedFragment.ViewState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewState(@Nullable LoginGetStartedFragment.ViewState ViewState) {
        // Moves the local-id-2 listener onto the new state object, so a whole-object notification
        // on it sets bit 0x4 through onChangeViewState.
        updateRegistration(2, ViewState);
        this.mViewState = ViewState;
        synchronized(this) {
            // Setting 0x4 alone is enough, because masks 0x1c, 0x15 and 0x16 all contain it, so a
            // new state re-reads and re-registers all three of its fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration, and an unknown id returns false,
        // which asks for no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewStateIsLoading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewStateTypeSelected((androidx.databinding.ObservableField<com.fennotra.news.view.login.LoginGetStartedFragment.ViewState.Type>) object, fieldId);
            case 2 :
                return onChangeViewState((com.fennotra.news.view.login.LoginGetStartedFragment.ViewState) object, fieldId);
            case 3 :
                return onChangeViewStateFieldValid((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewStateIsLoading(androidx.databinding.ObservableField<java.lang.Boolean> ViewStateIsLoading, int fieldId) {
        // Only fieldId 0 marks the value dirty. Any other field id returns false and leaves the
        // flags unchanged, and the three handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewStateTypeSelected(androidx.databinding.ObservableField<com.fennotra.news.view.login.LoginGetStartedFragment.ViewState.Type> ViewStateTypeSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewState(com.fennotra.news.view.login.LoginGetStartedFragment.ViewState ViewState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewStateFieldValid(androidx.databinding.ObservableField<java.lang.Boolean> ViewStateFieldValid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change arriving during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxViewStateIsLoadingGet = false;
        com.fennotra.news.view.login.LoginGetStartedFragment.ViewState.Type viewStateTypeSelectedGetViewStateTypeSelected = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewStateIsLoadingGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewStateFieldValidGet = false;
        androidx.databinding.ObservableField<com.fennotra.news.view.login.LoginGetStartedFragment.ViewState.Type> viewStateTypeSelectedGet = null;
        com.fennotra.news.view.login.LoginGetStartedFragment.ViewState viewState = mViewState;
        int viewStateTypeSelectedVGONEVISIBLEV = 0;
        boolean viewStateTypeSelectedGetViewStateTypePHONE = false;
        int viewStateTypeSelectedVVISIBLEVGONEV = 0;
        boolean viewStateTypeSelectedGetViewStateTypeEMAIL = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewStateFieldValidGet = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x1c is state (0x4), field valid (0x8) and full rebind (0x10), so validity is
            // re-read when the state or that field changes, but not on loading or type changes.
            if ((dirtyFlags & 0x1cL) != 0) {



                    // read viewState != null ? viewState.isFieldValid() : null
                    viewStateFieldValidGet = (((viewState) != null) ? (viewState.isFieldValid()) : (null));
                    // Re-registering under id 3 ties later sets on this field to
                    // onChangeViewStateFieldValid. A null state gives a null field, which
                    // safeUnbox turns into false.
                    updateRegistration(3, viewStateFieldValidGet);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewState != null ? viewState.isFieldValid() : null)
                    androidxDatabindingViewDataBindingSafeUnboxViewStateFieldValidGet = androidx.databinding.ViewDataBinding.safeUnbox(viewStateFieldValidGet != null ? viewStateFieldValidGet.get() : null);
            }
            // 0x15 is loading (0x1), state (0x4) and full rebind (0x10).
            if ((dirtyFlags & 0x15L) != 0) {

                    // read viewState != null ? viewState.isLoading() : null
                    viewStateIsLoadingGet = (((viewState) != null) ? (viewState.isLoading()) : (null));
                    updateRegistration(0, viewStateIsLoadingGet);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewState != null ? viewState.isLoading() : null)
                    androidxDatabindingViewDataBindingSafeUnboxViewStateIsLoadingGet = androidx.databinding.ViewDataBinding.safeUnbox(viewStateIsLoadingGet != null ? viewStateIsLoadingGet.get() : null);

                if((dirtyFlags & 0x15L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewStateIsLoadingGet) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                    }
                }
            }
            // 0x16 is type (0x2), state (0x4) and full rebind (0x10). If the state or its value is
            // null, both the EMAIL and PHONE tests are false, so both input groups are GONE and
            // both radios are unchecked.
            if ((dirtyFlags & 0x16L) != 0) {

                    // read viewState != null ? viewState.getTypeSelected() : null
                    viewStateTypeSelectedGet = (((viewState) != null) ? (viewState.getTypeSelected()) : (null));
                    updateRegistration(1, viewStateTypeSelectedGet);

                    // read viewState.getTypeSelected().get()
                    viewStateTypeSelectedGetViewStateTypeSelected = (((viewStateTypeSelectedGet) != null) ? (viewStateTypeSelectedGet.get()) : (null));

                    // read viewState.getTypeSelected().get() == com.fennotra.news.view.login.LoginGetStartedFragment.ViewState.Type.EMAIL
                    viewStateTypeSelectedGetViewStateTypeEMAIL = ((viewStateTypeSelectedGetViewStateTypeSelected) == (com.fennotra.news.view.login.LoginGetStartedFragment.ViewState.Type.EMAIL));

                if((dirtyFlags & 0x16L) != 0) {
                    if(viewStateTypeSelectedGetViewStateTypeEMAIL) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // read viewState.getTypeSelected().get() == com.fennotra.news.view.login.LoginGetStartedFragment.ViewState.Type.PHONE
                    viewStateTypeSelectedGetViewStateTypePHONE = ((viewStateTypeSelectedGetViewStateTypeSelected) == (com.fennotra.news.view.login.LoginGetStartedFragment.ViewState.Type.PHONE));
                if((dirtyFlags & 0x16L) != 0) {
                    if(viewStateTypeSelectedGetViewStateTypePHONE) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read viewState.getTypeSelected().get() == com.fennotra.news.view.login.LoginGetStartedFragment.ViewState.Type.EMAIL ? View.VISIBLE : View.GONE
                    viewStateTypeSelectedVGONEVISIBLEV = ((viewStateTypeSelectedGetViewStateTypeEMAIL) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                    // read viewState.getTypeSelected().get() == com.fennotra.news.view.login.LoginGetStartedFragment.ViewState.Type.PHONE ? View.VISIBLE : View.GONE
                    viewStateTypeSelectedVVISIBLEVGONEV = ((viewStateTypeSelectedGetViewStateTypePHONE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // Example: isLoading holds true, so the progress bar is VISIBLE and continue is GONE.
            // A null or false value gives the reverse.
            this.mboundView7.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewStateIsLoadingGet ? android.view.View.VISIBLE : android.view.View.GONE);
            this.vContinueButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewStateIsLoadingGet ? android.view.View.GONE : android.view.View.VISIBLE);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // mboundView2 follows EMAIL, while vPhoneInput and vPhoneSpinner both follow PHONE, so
            // at most one input group is shown.
            this.mboundView2.setVisibility(viewStateTypeSelectedVGONEVISIBLEV);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.vEmailRadio, viewStateTypeSelectedGetViewStateTypeEMAIL);
            this.vPhoneInput.setVisibility(viewStateTypeSelectedVVISIBLEVGONEV);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.vPhoneRadio, viewStateTypeSelectedGetViewStateTypePHONE);
            this.vPhoneSpinner.setVisibility(viewStateTypeSelectedVVISIBLEVGONEV);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Enabled state comes only from field valid, while visibility is set separately by
            // loading, so the button can be enabled but hidden.
            this.vContinueButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewStateFieldValidGet);
        }
    }
}
