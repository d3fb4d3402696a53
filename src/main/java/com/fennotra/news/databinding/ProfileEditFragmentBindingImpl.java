/*
 * Binds the profile edit screen's layout to a ViewState, keeping the Continue button's enabled
 * flag and the visibility of that button and the progress bar in step with observable Boolean
 * fields of the state. Setting the state, or a change to any watched field, ORs a bit into
 * mDirtyFlags under the object's lock and asks for a rebind. executeBindings later takes and
 * clears those bits, reads only the fields the bits call for, and writes the views. Loading
 * decides whether the button or the progress bar shows. The button is enabled only when the
 * language, name, timezone, country and phone checks all hold; they are read in that order and
 * stop at the first false.
 */
package com.fennotra.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fennotra.news.R;

public class ProfileEditFragmentBindingImpl extends ProfileEditFragmentBinding {

    /**
     * Stays null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills; slots 3 to 18 are
        // listed here, while slots 0, 1 and 2 (the root scroll view, a MaterialButton and a
        // ProgressBar, by the constructor's casts) are absent and are the views whose tags the
        // constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vRoot, 3);
        sViewsWithIds.put(R.id.vFirstNameInput, 4);
        sViewsWithIds.put(R.id.vFirstNameText, 5);
        sViewsWithIds.put(R.id.vLastNameInput, 6);
        sViewsWithIds.put(R.id.vLastNameText, 7);
        sViewsWithIds.put(R.id.vCountryInput, 8);
        sViewsWithIds.put(R.id.vCountryText, 9);
        sViewsWithIds.put(R.id.vTimezoneInput, 10);
        sViewsWithIds.put(R.id.vTimezoneText, 11);
        sViewsWithIds.put(R.id.vIsTranslateCheckbox, 12);
        sViewsWithIds.put(R.id.vLanguageInput, 13);
        sViewsWithIds.put(R.id.vLanguageText, 14);
        sViewsWithIds.put(R.id.vPhoneInput, 15);
        sViewsWithIds.put(R.id.vPhoneText, 16);
        sViewsWithIds.put(R.id.vPhoneSpinner, 17);
        sViewsWithIds.put(R.id.vBottomSpace, 18);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    /**
     * mapBindings walks root into a 19-slot array, indices 0 to 18, which the private constructor
     * then unpacks.
     */
    public ProfileEditFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ProfileEditFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of locally watched observables, local ids 0 to 6, that onFieldChange
        // dispatches on; each cast must match the view in that slot or a ClassCastException
        // results.
        super(bindingComponent, root, 7
            , (android.view.View) bindings[18]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.AutoCompleteTextView) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (android.widget.CheckBox) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (android.widget.AutoCompleteTextView) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (android.widget.Spinner) bindings[17]
            , (com.google.android.material.textfield.TextInputEditText) bindings[16]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (android.widget.AutoCompleteTextView) bindings[11]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.vContinueButton.setTag(null);
        this.vProgress.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass computes every view value, replacing the
        // all-ones starting value of mDirtyFlags with the single 0x80 bit.
        invalidateAll();
    }

    /**
     * Sets only bit 0x80, which lies inside every mask executeBindings tests (0xff, 0x94, 0xfb),
     * so the next pass recomputes both outputs; assigning instead of OR-ing drops pending bits,
     * which 0x80 already covers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * True from the moment a change is recorded until executeBindings zeroes the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 5, the id setViewState notifies with; any other id changes nothing
     * and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setViewState((com.fennotra.news.view.profile.ProfileEditFragment.ViewState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the ViewState itself as local id 4 so whole-object notices reach
     * onChangeViewState, then sets bit 0x10; since 0x10 is in both 0x94 and 0xfb, a new state
     * recomputes every output, and null leaves the button shown but disabled and the progress bar
     * gone.
     */
    @Override
    public void setViewState(@Nullable com.fennotra.news.view.profile.ProfileEditFragment.ViewState ViewState) {
        updateRegistration(4, ViewState);
        this.mViewState = ViewState;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Routes a notice by local id: 0 country, 1 name, 2 loading, 3 language, 4 the ViewState, 5
     * timezone, 6 phone. Each handler sets bit 1 << id, e.g. id 5 sets 0x20; an unknown id returns
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewStateIsCountryOK((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewStateIsNameOK((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewStateIsLoading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewStateIsLanguageOK((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewState((com.fennotra.news.view.profile.ProfileEditFragment.ViewState) object, fieldId);
            case 5 :
                return onChangeViewStateIsTimezoneOK((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewStateIsPhoneOK((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks the field dirty; any other field id is reported as no change. The six
     * handlers below follow the same pattern with their own bit.
     */
    private boolean onChangeViewStateIsCountryOK(androidx.databinding.ObservableField<java.lang.Boolean> ViewStateIsCountryOK, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeViewStateIsNameOK(androidx.databinding.ObservableField<java.lang.Boolean> ViewStateIsNameOK, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeViewStateIsLoading(androidx.databinding.ObservableField<java.lang.Boolean> ViewStateIsLoading, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onChangeViewStateIsLanguageOK(androidx.databinding.ObservableField<java.lang.Boolean> ViewStateIsLanguageOK, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    private boolean onChangeViewState(com.fennotra.news.view.profile.ProfileEditFragment.ViewState ViewState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }
    private boolean onChangeViewStateIsTimezoneOK(androidx.databinding.ObservableField<java.lang.Boolean> ViewStateIsTimezoneOK, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }
    private boolean onChangeViewStateIsPhoneOK(androidx.databinding.ObservableField<java.lang.Boolean> ViewStateIsPhoneOK, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
    }

    /**
     * Writes two outputs: the enabled flag when any bit of 0xfb is set (all but loading's 0x4),
     * and both visibilities when any bit of 0x94 is set (invalidateAll 0x80, ViewState 0x10,
     * loading 0x4). The enabled value is an AND chain in which each later field is read and
     * watched only when all earlier ones were true, signalled through local bits 0x80000, 0x8000,
     * 0x800 and 0x20000 that are never stored back.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing in one locked step means a change recorded during this pass sets
        // fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fennotra.news.view.profile.ProfileEditFragment.ViewState viewState = mViewState;
        androidx.databinding.ObservableField<java.lang.Boolean> viewStateIsLoading = null;
        java.lang.Boolean viewStateIsLoadingGet = null;
        boolean isLoading = false;
        int continueButtonVisibility = 0;
        int progressVisibility = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewStateIsLanguageOK = null;
        java.lang.Boolean viewStateIsLanguageOKGet = null;
        boolean isLanguageOK = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewStateIsNameOK = null;
        java.lang.Boolean viewStateIsNameOKGet = null;
        boolean isNameOK = false;
        boolean languageAndNameOK = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewStateIsTimezoneOK = null;
        java.lang.Boolean viewStateIsTimezoneOKGet = null;
        boolean isTimezoneOK = false;
        boolean languageNameAndTimezoneOK = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewStateIsCountryOK = null;
        java.lang.Boolean viewStateIsCountryOKGet = null;
        boolean isCountryOK = false;
        boolean languageNameTimezoneAndCountryOK = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewStateIsPhoneOK = null;
        java.lang.Boolean viewStateIsPhoneOKGet = null;
        boolean isPhoneOK = false;
        boolean continueEnabled = false;

        if ((dirtyFlags & 0xffL) != 0) {

            if ((dirtyFlags & 0x94L) != 0) {

                if (viewState != null) {
                    // read viewState.isLoading()
                    viewStateIsLoading = viewState.isLoading();
                }
                // Registering even a null value keeps the watcher on local id 2 in step with the
                // current state's field, and doing it before get() means a later change is
                // reported.
                updateRegistration(2, viewStateIsLoading);

                if (viewStateIsLoading != null) {
                    // read viewState.isLoading().get()
                    viewStateIsLoadingGet = viewStateIsLoading.get();
                }

                    // safeUnbox turns a null Boolean into false, so a missing state or field
                    // counts as not loading.
                    isLoading = androidx.databinding.ViewDataBinding.safeUnbox(viewStateIsLoadingGet);

                if((dirtyFlags & 0x94L) != 0) {
                    if(isLoading) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // Exactly one of the two views shows: loading true gives the button GONE and
                    // the progress bar VISIBLE, false the reverse.
                    continueButtonVisibility = isLoading ? android.view.View.GONE : android.view.View.VISIBLE;
                    progressVisibility = isLoading ? android.view.View.VISIBLE : android.view.View.GONE;
            }

            // Language heads the enabled chain, so it is re-read for every change except loading
            // alone.
            if ((dirtyFlags & 0xfbL) != 0) {
                if (viewState != null) {
                    // read viewState.isLanguageOK()
                    viewStateIsLanguageOK = viewState.isLanguageOK();
                }
                updateRegistration(3, viewStateIsLanguageOK);

                if (viewStateIsLanguageOK != null) {
                    // read viewState.isLanguageOK().get()
                    viewStateIsLanguageOKGet = viewStateIsLanguageOK.get();
                }

                    isLanguageOK = androidx.databinding.ViewDataBinding.safeUnbox(viewStateIsLanguageOKGet);

                if((dirtyFlags & 0xfbL) != 0) {
                    if(isLanguageOK) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
            }
        }

        // Name is read only when language was true (bit 0x80000 set just above); otherwise
        // isNameOK stays false and the name field is not registered in this pass.
        if ((dirtyFlags & 0x80000L) != 0) {
            if (viewState != null) {
                // read viewState.isNameOK()
                viewStateIsNameOK = viewState.isNameOK();
            }
            updateRegistration(1, viewStateIsNameOK);

            if (viewStateIsNameOK != null) {
                // read viewState.isNameOK().get()
                viewStateIsNameOKGet = viewStateIsNameOK.get();
            }

                isNameOK = androidx.databinding.ViewDataBinding.safeUnbox(viewStateIsNameOKGet);
        }

        // Worked chain: language, name and timezone true with country false give languageAndNameOK
        // true, languageNameAndTimezoneOK true, languageNameTimezoneAndCountryOK false, so 0x20000
        // is never set, phone is not read and continueEnabled is false.
        if ((dirtyFlags & 0xfbL) != 0) {

                // read viewState.isLanguageOK() ? viewState.isNameOK() : false
                languageAndNameOK = isLanguageOK ? isNameOK : false;
            if((dirtyFlags & 0xfbL) != 0) {
                if(languageAndNameOK) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
        }

        // Timezone is read only when language and name both held (bit 0x8000).
        if ((dirtyFlags & 0x8000L) != 0) {
            if (viewState != null) {
                // read viewState.isTimezoneOK()
                viewStateIsTimezoneOK = viewState.isTimezoneOK();
            }
            updateRegistration(5, viewStateIsTimezoneOK);

            if (viewStateIsTimezoneOK != null) {
                // read viewState.isTimezoneOK().get()
                viewStateIsTimezoneOKGet = viewStateIsTimezoneOK.get();
            }

                isTimezoneOK = androidx.databinding.ViewDataBinding.safeUnbox(viewStateIsTimezoneOKGet);
        }

        if ((dirtyFlags & 0xfbL) != 0) {

                // read (viewState.isLanguageOK() ? viewState.isNameOK() : false) ? viewState.isTimezoneOK() : false
                languageNameAndTimezoneOK = languageAndNameOK ? isTimezoneOK : false;
            if((dirtyFlags & 0xfbL) != 0) {
                if(languageNameAndTimezoneOK) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }

        // Country is read only when the first three checks held (bit 0x800).
        if ((dirtyFlags & 0x800L) != 0) {
            if (viewState != null) {
                // read viewState.isCountryOK()
                viewStateIsCountryOK = viewState.isCountryOK();
            }
            updateRegistration(0, viewStateIsCountryOK);

            if (viewStateIsCountryOK != null) {
                // read viewState.isCountryOK().get()
                viewStateIsCountryOKGet = viewStateIsCountryOK.get();
            }

                isCountryOK = androidx.databinding.ViewDataBinding.safeUnbox(viewStateIsCountryOKGet);
        }

        if ((dirtyFlags & 0xfbL) != 0) {

                // read (... ? viewState.isTimezoneOK() : false) ? viewState.isCountryOK() : false
                languageNameTimezoneAndCountryOK = languageNameAndTimezoneOK ? isCountryOK : false;
            if((dirtyFlags & 0xfbL) != 0) {
                if(languageNameTimezoneAndCountryOK) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
        }

        // Phone is read only when the first four checks held (bit 0x20000).
        if ((dirtyFlags & 0x20000L) != 0) {
            if (viewState != null) {
                // read viewState.isPhoneOK()
                viewStateIsPhoneOK = viewState.isPhoneOK();
            }
            updateRegistration(6, viewStateIsPhoneOK);

            if (viewStateIsPhoneOK != null) {
                // read viewState.isPhoneOK().get()
                viewStateIsPhoneOKGet = viewStateIsPhoneOK.get();
            }

                isPhoneOK = androidx.databinding.ViewDataBinding.safeUnbox(viewStateIsPhoneOKGet);
        }

        if ((dirtyFlags & 0xfbL) != 0) {

                // read (... ? viewState.isCountryOK() : false) ? viewState.isPhoneOK() : false
                continueEnabled = languageNameTimezoneAndCountryOK ? isPhoneOK : false;
        }
        // batch finished
        if ((dirtyFlags & 0xfbL) != 0) {
            // api target 1

            this.vContinueButton.setEnabled(continueEnabled);
        }
        // A change to loading alone reaches here but skips the enabled update, because 0x4 lies
        // outside 0xfb.
        if ((dirtyFlags & 0x94L) != 0) {
            // api target 1

            this.vContinueButton.setVisibility(continueButtonVisibility);
            this.vProgress.setVisibility(progressVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
