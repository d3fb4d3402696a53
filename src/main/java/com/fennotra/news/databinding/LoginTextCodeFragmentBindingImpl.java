/*
 * Binding for the text-code login layout: the constructor captures the code field, submit and
 * resend buttons and root view into the superclass, and no view values are set from the state.
 * setViewState only stores the value. executeBindings clears the dirty bits and updates nothing.
 */
package com.fennotra.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fennotra.news.R;
import com.fennotra.news.view.login.LoginGetStartedFragment;

public class LoginTextCodeFragmentBindingImpl extends LoginTextCodeFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The three views have no binding expression and take slots 1 to 3, and the root
        // LinearLayout takes slot 0.
        sViewsWithIds.put(R.id.vCodeText, 1);
        sViewsWithIds.put(R.id.vSubmit, 2);
        sViewsWithIds.put(R.id.vResend, 3);
    }

    // dirty flags: 0x1 viewState, 0x2 full rebind
    private  long mDirtyFlags = -1L;

    public LoginTextCodeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LoginTextCodeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single local observable id, 0, which onFieldChange maps to the state
        // object.
        super(bindingComponent, root, 1
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            );
        this.vRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the full-rebind bit 0x2, so hasPendingBindings reports true until the next
                // pass.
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
        // Only stores the value. It registers no listener, sets no dirty bit and requests no
        // rebind.
        this.mViewState = ViewState;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewState((com.fennotra.news.view.login.LoginGetStartedFragment.ViewState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewState(com.fennotra.news.view.login.LoginGetStartedFragment.ViewState ViewState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing every bit makes hasPendingBindings return false until invalidateAll or a state
        // change sets one again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
