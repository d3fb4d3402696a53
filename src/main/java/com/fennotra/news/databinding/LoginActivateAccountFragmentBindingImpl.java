/*
 * Binds the account-activation form to a ViewState object, using a 64-bit dirty mask with one bit
 * for each watched observable plus one bit for a full refresh. Setting the ViewState, or a change
 * in any of its Boolean observable fields, sets a bit through setViewState or onFieldChange and
 * schedules a rebind. executeBindings takes and clears that mask. From the loading flag it shows
 * either the progress bar or the continue button. It enables the button only when the code, email,
 * language, name, phone and password checks are all true. The mask is read and written only while
 * holding this object's monitor.
 */
package com.fennotra.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fennotra.news.R;

public class LoginActivateAccountFragmentBindingImpl extends LoginActivateAccountFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.vEmailInput, 3);
        sViewsWithIds.put(R.id.vEmailText, 4);
        sViewsWithIds.put(R.id.vCodeInput, 5);
        sViewsWithIds.put(R.id.vCodeText, 6);
        sViewsWithIds.put(R.id.vFirstNameInput, 7);
        sViewsWithIds.put(R.id.vFirstNameText, 8);
        sViewsWithIds.put(R.id.vLastNameInput, 9);
        sViewsWithIds.put(R.id.vLastNameText, 10);
        sViewsWithIds.put(R.id.vLanguageInput, 11);
        sViewsWithIds.put(R.id.vLanguageText, 12);
        sViewsWithIds.put(R.id.vPhoneInput, 13);
        sViewsWithIds.put(R.id.vPhoneText, 14);
        sViewsWithIds.put(R.id.vPhoneSpinner, 15);
        sViewsWithIds.put(R.id.vPassword, 16);
    }
    /**
     * Slot 2 of the bindings array, the progress bar; it has no public field and is driven only by
     * the loading flag.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView2;

    public LoginActivateAccountFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 17-element array, one element per slot 0 to 16,
        // so the count must cover the highest slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private LoginActivateAccountFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable local fields, ids 0 to 7, that this binding can listen
        // to. Each slot is cast to the type the parent constructor expects in that position; for
        // example, slot 1 is the continue button and slot 0 the root LinearLayout.
        super(bindingComponent, root, 8
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (android.widget.AutoCompleteTextView) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (androidx.fragment.app.FragmentContainerView) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (android.widget.Spinner) bindings[15]
            , (com.google.android.material.textfield.TextInputEditText) bindings[14]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        // Clearing the tags of the three views bound without ids removes the markers the view
        // mapping relied on.
        this.mboundView2.setTag(null);
        this.vContinueButton.setTag(null);
        this.vRoot.setTag(null);
        // setRootTag links the root view back to this binding, and invalidateAll then schedules
        // the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the full-refresh bit and lies inside both masks, 0x1f7 and 0x128, so
                // the first pass recomputes both the enabled state and the visibility. Assigning
                // it, instead of OR-ing, replaces the all-ones start value.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value before the
            // constructor runs invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 5 is the only one this layout accepts. Any other id changes nothing and
        // returns false, so the caller knows it was not applied.
        if (5 == variableId) {
            setViewState((com.fennotra.news.view.login.LoginActivateAccountFragment.ViewState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewState(@Nullable com.fennotra.news.view.login.LoginActivateAccountFragment.ViewState ViewState) {
        // updateRegistration moves the listener from the previous ViewState, if any, to the new
        // one as local field 5, so its later changes arrive through onFieldChange case 5.
        updateRegistration(5, ViewState);
        this.mViewState = ViewState;
        synchronized(this) {
            // 0x20 is the ViewState bit and lies in both masks, 0x1f7 and 0x128, so a new state
            // redoes every computation in executeBindings.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateRegistration calls: 0 code, 1 password, 2 name, 3
        // loading, 4 language, 5 the ViewState, 6 email and 7 phone. Each handler sets bit 1 <<
        // id, and an unknown id returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewStateIsCodeOK((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewStateIsPasswordOK((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewStateIsNameOK((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewStateIsLoading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewStateIsLanguageOK((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewState((com.fennotra.news.view.login.LoginActivateAccountFragment.ViewState) object, fieldId);
            case 6 :
                return onChangeViewStateIsEmailOK((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewStateIsPhoneOK((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewStateIsCodeOK(androidx.databinding.ObservableField<java.lang.Boolean> ViewStateIsCodeOK, int fieldId) {
        // Only field id 0 is acted on, here and in every handler below; returning true tells the
        // base class to schedule a rebind, while other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewStateIsPasswordOK(androidx.databinding.ObservableField<java.lang.Boolean> ViewStateIsPasswordOK, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewStateIsNameOK(androidx.databinding.ObservableField<java.lang.Boolean> ViewStateIsNameOK, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewStateIsLoading(androidx.databinding.ObservableField<java.lang.Boolean> ViewStateIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Loading is bit 0x8, the only field bit outside 0x1f7, so a loading change
                    // reaches only the visibility branch and not the enabled-state chain.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewStateIsLanguageOK(androidx.databinding.ObservableField<java.lang.Boolean> ViewStateIsLanguageOK, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewState(com.fennotra.news.view.login.LoginActivateAccountFragment.ViewState ViewState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewStateIsEmailOK(androidx.databinding.ObservableField<java.lang.Boolean> ViewStateIsEmailOK, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewStateIsPhoneOK(androidx.databinding.ObservableField<java.lang.Boolean> ViewStateIsPhoneOK, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so a change that arrives while the views
        // are being updated sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewStateIsCodeOKGet = false;
        // viewState may be null. Every field read below then stays null, and safeUnbox turns null
        // into false, so the button is disabled, the progress bar is gone and the button is
        // visible.
        com.fennotra.news.view.login.LoginActivateAccountFragment.ViewState viewState = mViewState;
        androidx.databinding.ObservableField<java.lang.Boolean> viewStateIsPhoneOK = null;
        int viewStateLoadingViewVisibleViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewStateIsEmailOK = null;
        boolean viewStateIsLoadingGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewStateIsLoading = null;
        int viewStateLoadingViewGONEViewVisible = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewStateIsLanguageOK = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewStateIsNameOK = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewStateIsPasswordOK = null;
        boolean viewStateIsPhoneOKGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewStateIsCodeOK = null;
        boolean viewStateIsPasswordOKGet = false;
        boolean viewStateIsEmailOKGet = false;
        boolean viewStateIsNameOKGet = false;
        boolean viewStateIsLanguageOKGet = false;

        // 0x1ff covers every input bit, 0x1 to 0x100.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x1f7 is every input bit except loading (0x8); these are the bits that feed the
            // continue button's enabled state.
            if ((dirtyFlags & 0x1f7L) != 0) {

                    if (viewState != null) {
                        // read viewState.isCodeOK()
                        viewStateIsCodeOK = viewState.isCodeOK();
                    }
                    // Registering on each pass keeps the listener on whichever observable the
                    // current ViewState returns, so replacing the field object is tracked as well.
                    updateRegistration(0, viewStateIsCodeOK);


                    // read viewState.isCodeOK().get()
                    viewStateIsCodeOKGet = ViewDataBinding.safeUnbox(viewStateIsCodeOK != null ? viewStateIsCodeOK.get() : null);
                // The bits 0x400000 and 0x200000 record whether the code check passed. Only
                // 0x400000 is tested later, where it triggers reading the email field.
                if((dirtyFlags & 0x1f7L) != 0) {
                    if(viewStateIsCodeOKGet) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
            }

            // 0x128 is full refresh (0x100) plus ViewState (0x20) plus loading (0x8), the inputs
            // that decide visibility.
            if ((dirtyFlags & 0x128L) != 0) {

                    if (viewState != null) {
                        // read viewState.isLoading()
                        viewStateIsLoading = viewState.isLoading();
                    }
                    updateRegistration(3, viewStateIsLoading);


                    // read viewState.isLoading().get()
                    viewStateIsLoadingGet = ViewDataBinding.safeUnbox(viewStateIsLoading != null ? viewStateIsLoading.get() : null);
                if((dirtyFlags & 0x128L) != 0) {
                    if(viewStateIsLoadingGet) {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read viewStateIsLoadingGet ? View.GONE : View.VISIBLE
                    viewStateLoadingViewGONEViewVisible = ((viewStateIsLoadingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read viewStateIsLoadingGet ? View.VISIBLE : View.GONE
                    viewStateLoadingViewVisibleViewGONE = ((viewStateIsLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Email is read and listened to only when the code check passed; otherwise it stays false
        // and every later link short-circuits.
        if ((dirtyFlags & 0x400000L) != 0) {

                if (viewState != null) {
                    // read viewState.isEmailOK()
                    viewStateIsEmailOK = viewState.isEmailOK();
                }
                updateRegistration(6, viewStateIsEmailOK);


                // read viewState.isEmailOK().get()
                viewStateIsEmailOKGet = ViewDataBinding.safeUnbox(viewStateIsEmailOK != null ? viewStateIsEmailOK.get() : null);
        }

        // Each step ANDs the result so far with the next field, building code && email && language
        // && name && phone && password one link at a time, and a field is fetched only while the
        // result so far is true. Example: with code true and email false, bits 0x400000 and then
        // 0x20000 are set. Language, name, phone and password are never read, and the button ends
        // disabled.
        if ((dirtyFlags & 0x1f7L) != 0) {

                // read viewStateIsCodeOKGet && viewStateIsEmailOKGet
                viewStateIsEmailOKGet = viewStateIsCodeOKGet && viewStateIsEmailOKGet;
            if((dirtyFlags & 0x1f7L) != 0) {
                if(viewStateIsEmailOKGet) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
        }

        // 0x40000 is set only when both code and email are true.
        if ((dirtyFlags & 0x40000L) != 0) {

                if (viewState != null) {
                    // read viewState.isLanguageOK()
                    viewStateIsLanguageOK = viewState.isLanguageOK();
                }
                updateRegistration(4, viewStateIsLanguageOK);


                // read viewState.isLanguageOK().get()
                viewStateIsLanguageOKGet = ViewDataBinding.safeUnbox(viewStateIsLanguageOK != null ? viewStateIsLanguageOK.get() : null);
        }

        if ((dirtyFlags & 0x1f7L) != 0) {

                // read viewStateIsEmailOKGet && viewStateIsLanguageOKGet
                viewStateIsLanguageOKGet = viewStateIsEmailOKGet && viewStateIsLanguageOKGet;
            if((dirtyFlags & 0x1f7L) != 0) {
                if(viewStateIsLanguageOKGet) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        }

        // 0x4000 is set only when code, email and language are all true.
        if ((dirtyFlags & 0x4000L) != 0) {

                if (viewState != null) {
                    // read viewState.isNameOK()
                    viewStateIsNameOK = viewState.isNameOK();
                }
                updateRegistration(2, viewStateIsNameOK);


                // read viewState.isNameOK().get()
                viewStateIsNameOKGet = ViewDataBinding.safeUnbox(viewStateIsNameOK != null ? viewStateIsNameOK.get() : null);
        }

        if ((dirtyFlags & 0x1f7L) != 0) {

                // read viewStateIsLanguageOKGet && viewStateIsNameOKGet
                viewStateIsNameOKGet = viewStateIsLanguageOKGet && viewStateIsNameOKGet;
            if((dirtyFlags & 0x1f7L) != 0) {
                if(viewStateIsNameOKGet) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
        }

        // 0x100000 is set only when code, email, language and name are all true.
        if ((dirtyFlags & 0x100000L) != 0) {

                if (viewState != null) {
                    // read viewState.isPhoneOK()
                    viewStateIsPhoneOK = viewState.isPhoneOK();
                }
                updateRegistration(7, viewStateIsPhoneOK);


                // read viewState.isPhoneOK().get()
                viewStateIsPhoneOKGet = ViewDataBinding.safeUnbox(viewStateIsPhoneOK != null ? viewStateIsPhoneOK.get() : null);
        }

        if ((dirtyFlags & 0x1f7L) != 0) {

                // read viewStateIsNameOKGet && viewStateIsPhoneOKGet
                viewStateIsPhoneOKGet = viewStateIsNameOKGet && viewStateIsPhoneOKGet;
            if((dirtyFlags & 0x1f7L) != 0) {
                if(viewStateIsPhoneOKGet) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }

        // 0x400 is set only when the first five checks are true, so password alone decides the
        // final result.
        if ((dirtyFlags & 0x400L) != 0) {

                if (viewState != null) {
                    // read viewState.isPasswordOK()
                    viewStateIsPasswordOK = viewState.isPasswordOK();
                }
                updateRegistration(1, viewStateIsPasswordOK);


                // read viewState.isPasswordOK().get()
                viewStateIsPasswordOKGet = ViewDataBinding.safeUnbox(viewStateIsPasswordOK != null ? viewStateIsPasswordOK.get() : null);
        }

        if ((dirtyFlags & 0x1f7L) != 0) {

                // read viewStateIsPhoneOKGet && viewStateIsPasswordOKGet
                viewStateIsPasswordOKGet = viewStateIsPhoneOKGet && viewStateIsPasswordOKGet;
        }

        // The progress bar and the continue button get opposite visibilities. Loading true gives
        // the bar VISIBLE and the button GONE, and loading false gives the reverse.
        if ((dirtyFlags & 0x128L) != 0) {

                this.mboundView2.setVisibility(viewStateLoadingViewVisibleViewGONE);
                this.vContinueButton.setVisibility(viewStateLoadingViewGONEViewVisible);
        }
        if ((dirtyFlags & 0x1f7L) != 0) {

            // At this point viewStateIsPasswordOKGet holds the conjunction of all six checks, not
            // the password field alone.
            this.vContinueButton.setEnabled(viewStateIsPasswordOKGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
