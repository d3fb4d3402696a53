/*
 * Declares the views of the get-started login form (email or phone entry, a phone-code spinner, a
 * code button and a continue button) as final fields, and holds the screen's bindable ViewState.
 * Instances come from inflate, which builds the view tree from login_get_started_fragment, or from
 * bind, which wraps a tree that is already inflated. Both paths end in ViewDataBinding and use the
 * default binding component unless the caller passes one. The state is changed only through the
 * abstract setter, so the subclass decides how a new value reaches the views.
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
 * Data-binding base for R.layout.login_get_started_fragment. LoginGetStartedFragmentBindingImpl supplies the views through the protected
 * constructor and binds the viewState variable.
 */
public abstract class LoginGetStartedFragmentBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.button.MaterialButton vCodeButton;

  @NonNull
  public final com.google.android.material.button.MaterialButton vContinueButton;

  @NonNull
  public final android.widget.RadioButton vEmailRadio;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText vEmailText;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout vPhoneInput;

  @NonNull
  public final android.widget.RadioButton vPhoneRadio;

  @NonNull
  public final android.widget.Spinner vPhoneSpinner;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText vPhoneText;

  @NonNull
  public final android.widget.LinearLayout vRoot;

  @Bindable
  protected com.fennotra.news.view.login.LoginGetStartedFragment.ViewState mViewState;

  /**
   * Returns the field as it stands, so callers must handle null before any state has been set.
   */
  @Nullable
  public com.fennotra.news.view.login.LoginGetStartedFragment.ViewState getViewState() {
    return mViewState;
  }

  /**
   * Abstract so that the concrete binding can store the value and re-run the layout's expressions.
   * Null is an accepted argument.
   */
  public abstract void setViewState(@Nullable com.fennotra.news.view.login.LoginGetStartedFragment.ViewState viewState);

  /**
   * Only subclasses call this. Each view argument should be the matching descendant of _root, and
   * _localFieldCount is passed to ViewDataBinding to size its tracking of observed fields.
   */
  protected LoginGetStartedFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.button.MaterialButton vCodeButton,
      com.google.android.material.button.MaterialButton vContinueButton,
      android.widget.RadioButton vEmailRadio,
      com.google.android.material.textfield.TextInputEditText vEmailText,
      com.google.android.material.textfield.TextInputLayout vPhoneInput,
      android.widget.RadioButton vPhoneRadio,
      android.widget.Spinner vPhoneSpinner,
      com.google.android.material.textfield.TextInputEditText vPhoneText,
      android.widget.LinearLayout vRoot) {
    // Java requires the superclass call first, so ViewDataBinding knows the root and component
    // before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.vCodeButton = vCodeButton;
    this.vContinueButton = vContinueButton;
    this.vEmailRadio = vEmailRadio;
    this.vEmailText = vEmailText;
    this.vPhoneInput = vPhoneInput;
    this.vPhoneRadio = vPhoneRadio;
    this.vPhoneSpinner = vPhoneSpinner;
    this.vPhoneText = vPhoneText;
    this.vRoot = vRoot;
  }

  @NonNull
  public static LoginGetStartedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root therefore gets no parent layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginGetStartedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params for the inflated view. attachToRoot decides whether
    // the view is also added as root's child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginGetStartedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil and returns its binding, typed
    // by the explicit type argument.
    return ViewDataBinding.<LoginGetStartedFragmentBinding>inflateInternal(inflater, R.layout.login_get_started_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LoginGetStartedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with root null and attachToRoot false.
    return ViewDataBinding.<LoginGetStartedFragmentBinding>inflateInternal(inflater, R.layout.login_get_started_fragment, null, false, component);
  }

  public static LoginGetStartedFragmentBinding bind(@NonNull View view) {
    // Wraps a view tree that was already inflated, rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginGetStartedFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding for this layout id. The cast relies on the view
    // having come from login_get_started_fragment.
    return (LoginGetStartedFragmentBinding)bind(component, view, R.layout.login_get_started_fragment);
  }
}
