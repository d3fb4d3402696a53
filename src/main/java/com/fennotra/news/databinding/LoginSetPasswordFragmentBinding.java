/*
 * Binds the set-password login screen: a continue button, a fragment container for the password
 * entry, and the root layout, all fixed at construction, plus a bindable ViewState. inflate builds
 * the tree from login_set_password_fragment and bind wraps an existing one. Both go through
 * ViewDataBinding, with the default component unless one is given.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fennotra.news.R;

/**
 * Data-binding base for R.layout.login_set_password_fragment. LoginSetPasswordFragmentBindingImpl supplies the views through the protected
 * constructor and binds the viewState variable.
 */
public abstract class LoginSetPasswordFragmentBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.button.MaterialButton vContinueButton;

  @NonNull
  public final androidx.fragment.app.FragmentContainerView vPassword;

  @NonNull
  public final android.widget.LinearLayout vRoot;

  @Bindable
  protected com.fennotra.news.view.login.SetPasswordFragment.ViewState mViewState;

  /**
   * Returns the stored state, or null when none has been set.
   */
  @Nullable
  public com.fennotra.news.view.login.SetPasswordFragment.ViewState getViewState() {
    return mViewState;
  }

  /**
   * The concrete binding implements this so that storing the state also refreshes the bound views.
   * Null is allowed.
   */
  public abstract void setViewState(@Nullable com.fennotra.news.view.login.SetPasswordFragment.ViewState viewState);

  /**
   * vPassword is a FragmentContainerView, so the password entry is hosted by a fragment placed
   * into it rather than by plain fields in this layout.
   */
  protected LoginSetPasswordFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.button.MaterialButton vContinueButton,
      androidx.fragment.app.FragmentContainerView vPassword,
      android.widget.LinearLayout vRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vContinueButton = vContinueButton;
    this.vPassword = vPassword;
    this.vRoot = vRoot;
  }

  @NonNull
  public static LoginSetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginSetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginSetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates login_set_password_fragment through DataBindingUtil. With a non-null root, that
    // root's layout params apply, and attachToRoot decides whether the view is added to it.
    return ViewDataBinding.<LoginSetPasswordFragmentBinding>inflateInternal(inflater, R.layout.login_set_password_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LoginSetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: equivalent to passing a null root and false.
    return ViewDataBinding.<LoginSetPasswordFragmentBinding>inflateInternal(inflater, R.layout.login_set_password_fragment, null, false, component);
  }

  public static LoginSetPasswordFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginSetPasswordFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for an already-inflated view of login_set_password_fragment. The cast
    // relies on the layout id matching the view.
    return (LoginSetPasswordFragmentBinding)bind(component, view, R.layout.login_set_password_fragment);
  }
}
