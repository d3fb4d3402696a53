/*
 * Declares the text-code login step, which has the code field, the resend and submit buttons, and
 * the root layout, as final fields, together with a bindable state object. The state uses the same
 * ViewState type as the get-started binding, so one state object can be set on both screens.
 * inflate builds the tree from login_text_code_fragment and bind wraps an existing one, both
 * through ViewDataBinding with the default component unless one is passed.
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
 * Data-binding base for R.layout.login_text_code_fragment. LoginTextCodeFragmentBindingImpl supplies the views through the protected
 * constructor and binds the viewState variable.
 */
public abstract class LoginTextCodeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.textfield.TextInputEditText vCodeText;

  @NonNull
  public final com.google.android.material.button.MaterialButton vResend;

  @NonNull
  public final android.widget.LinearLayout vRoot;

  @NonNull
  public final com.google.android.material.button.MaterialButton vSubmit;

  /**
   * Typed as LoginGetStartedFragment.ViewState, not a type of its own, so a value held for the
   * get-started screen can be stored here as well. It is null until set.
   */
  @Bindable
  protected com.fennotra.news.view.login.LoginGetStartedFragment.ViewState mViewState;

  @Nullable
  public com.fennotra.news.view.login.LoginGetStartedFragment.ViewState getViewState() {
    return mViewState;
  }

  /**
   * The subclass stores the value and updates the bound views. Null is permitted.
   */
  public abstract void setViewState(@Nullable com.fennotra.news.view.login.LoginGetStartedFragment.ViewState viewState);

  /**
   * _root and the four views must come from one inflation of login_text_code_fragment for the
   * fields to line up with the layout.
   */
  protected LoginTextCodeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.textfield.TextInputEditText vCodeText,
      com.google.android.material.button.MaterialButton vResend,
      android.widget.LinearLayout vRoot,
      com.google.android.material.button.MaterialButton vSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vCodeText = vCodeText;
    this.vResend = vResend;
    this.vRoot = vRoot;
    this.vSubmit = vSubmit;
  }

  @NonNull
  public static LoginTextCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginTextCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginTextCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates through DataBindingUtil. Layout params come from root when it is non-null, and
    // attachToRoot chooses whether to add the view to it.
    return ViewDataBinding.<LoginTextCodeFragmentBinding>inflateInternal(inflater, R.layout.login_text_code_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LoginTextCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as passing a null root and false, so the view is returned detached.
    return ViewDataBinding.<LoginTextCodeFragmentBinding>inflateInternal(inflater, R.layout.login_text_code_fragment, null, false, component);
  }

  public static LoginTextCodeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginTextCodeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for a view already inflated from this layout. The cast relies on the
    // ids matching.
    return (LoginTextCodeFragmentBinding)bind(component, view, R.layout.login_text_code_fragment);
  }
}
