/*
 * Binds a SetPasswordFragment.ViewState to the set-password layout. The loading flag shows the
 * progress bar and hides the continue button, and the password-OK flag enables that button.
 * Setters and field-change handlers set bits in mDirtyFlags and request a rebind, and
 * executeBindings consumes the bits and refreshes only the affected views. The local ids are 0 for
 * loading, 1 for the state object and 2 for password OK.
 */
package com.fennotra.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fennotra.news.R;
import com.fennotra.news.view.login.SetPasswordFragment;

public class LoginSetPasswordFragmentBindingImpl extends LoginSetPasswordFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // vPassword, a fragment container with no binding expression, takes slot 3 after the root
        // (0), continue button (1) and progress bar (2).
        sViewsWithIds.put(R.id.vPassword, 3);
    }
    // views
    @NonNull
    private final android.widget.ProgressBar mboundView2;

    // dirty flags: 0x1 isLoading, 0x2 viewState, 0x4 isPasswordOK, 0x8 full rebind
    private  long mDirtyFlags = -1L;

    public LoginSetPasswordFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-slot array, indexes 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LoginSetPasswordFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local observable ids handled by onFieldChange.
        super(bindingComponent, root, 3
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (androidx.fragment.app.FragmentContainerView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.vContinueButton.setTag(null);
        this.vRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit and is contained in both masks 0xb and 0xe, so the
                // next pass updates every view.
                mDirtyFlags = 0x8L;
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
        if (5 == variableId) {
            setViewState((SetPasswordFragment.ViewState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewState(@Nullable SetPasswordFragment.ViewState ViewState) {
        // Registers the state object under local id 1, so a whole-object change sets bit 0x2.
        updateRegistration(1, ViewState);
        this.mViewState = ViewState;
        synchronized(this) {
            // Bit 0x2 is in both masks 0xb and 0xe, so a new state re-reads loading and password
            // OK and re-registers them.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Unknown local ids return false and request no rebind. Each handler below acts only on
        // fieldId 0.
        switch (localFieldId) {
            case 0 :
                return onChangeViewStateIsLoading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewState((com.fennotra.news.view.login.SetPasswordFragment.ViewState) object, fieldId);
            case 2 :
                return onChangeViewStateIsPasswordOK((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewStateIsLoading(androidx.databinding.ObservableField<java.lang.Boolean> ViewStateIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewState(com.fennotra.news.view.login.SetPasswordFragment.ViewState ViewState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewStateIsPasswordOK(androidx.databinding.ObservableField<java.lang.Boolean> ViewStateIsPasswordOK, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot and reset happen under the lock, so bits set by changes during this
            // pass survive for the next pass.
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxViewStateIsLoadingGet = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewStateIsPasswordOKGet = 0;
        int viewStateIsLoadingViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewStateIsLoadingGet = null;
        com.fennotra.news.view.login.SetPasswordFragment.ViewState viewState = mViewState;
        int viewStateIsLoadingViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewStateIsPasswordOKGet = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb is loading (0x1), state (0x2) and full rebind (0x8). A null state or null field
            // unboxes to false, which means not loading.
            if ((dirtyFlags & 0xbL) != 0) {

                    // read viewState != null ? viewState.isLoading() : null
                    viewStateIsLoadingGet = (((viewState) != null) ? (viewState.isLoading()) : (null));
                    updateRegistration(0, viewStateIsLoadingGet);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewState != null ? viewState.isLoading() : null)
                    androidxDatabindingViewDataBindingSafeUnboxViewStateIsLoadingGet = androidx.databinding.ViewDataBinding.safeUnbox(viewStateIsLoadingGet != null ? viewStateIsLoadingGet.get() : null);

                if((dirtyFlags & 0xbL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewStateIsLoadingGet) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewState.isLoading().get()) ? View.GONE : View.VISIBLE
                    viewStateIsLoadingViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewStateIsLoadingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewState.isLoading().get()) ? View.VISIBLE : View.GONE
                    viewStateIsLoadingViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewStateIsLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xe is state (0x2), password OK (0x4) and full rebind (0x8).
            if ((dirtyFlags & 0xeL) != 0) {

                    // read viewState != null ? viewState.isPasswordOK() : null
                    viewStateIsPasswordOKGet = (((viewState) != null) ? (viewState.isPasswordOK()) : (null));
                    // Registers the field under id 2. Its value is then stored as 1 for true and 0
                    // for false or null, and compared with 1 when the button is enabled.
                    updateRegistration(2, viewStateIsPasswordOKGet);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewState != null ? viewState.isPasswordOK() : null) ? 1 : 0
                    androidxDatabindingViewDataBindingSafeUnboxViewStateIsPasswordOKGet = ((androidx.databinding.ViewDataBinding.safeUnbox(viewStateIsPasswordOKGet != null ? viewStateIsPasswordOKGet.get() : null)) ? (1) : (0));
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Example: loading true shows the progress bar and hides continue, and loading false
            // hides the bar and shows continue.
            this.mboundView2.setVisibility(viewStateIsLoadingViewVISIBLEViewGONE);
            this.vContinueButton.setVisibility(viewStateIsLoadingViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The button is enabled only when the stored value is 1, so a null state or null
            // password-OK value leaves it disabled.
            this.vContinueButton.setEnabled(((androidxDatabindingViewDataBindingSafeUnboxViewStateIsPasswordOKGet) == (1)));
        }
    }
}
