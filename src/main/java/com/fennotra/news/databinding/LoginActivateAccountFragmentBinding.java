/*
 * Declares the data-binding type for login_activate_account_fragment: input layouts with their
 * edit fields, a continue button, a phone spinner, a language dropdown and a container that hosts
 * a fragment. The static inflate and bind methods go through ViewDataBinding with a binding
 * component and return the subclass it creates, cast to this type. The view fields are fixed at
 * construction. The bound ViewState can change at any time through setViewState, and getViewState
 * reads it back.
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
 * Data-binding base for R.layout.login_activate_account_fragment. LoginActivateAccountFragmentBindingImpl supplies the views through the protected
 * constructor and binds the viewState variable.
 */
public abstract class LoginActivateAccountFragmentBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.textfield.TextInputLayout vCodeInput;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText vCodeText;

  @NonNull
  public final com.google.android.material.button.MaterialButton vContinueButton;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout vEmailInput;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText vEmailText;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout vFirstNameInput;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText vFirstNameText;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout vLanguageInput;

  /**
   * This field is an AutoCompleteTextView rather than a TextInputEditText, so the language field
   * can offer entries from an adapter.
   */
  @NonNull
  public final android.widget.AutoCompleteTextView vLanguageText;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout vLastNameInput;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText vLastNameText;

  /**
   * This view holds a fragment rather than form fields, so any views inside that fragment are not
   * reached through this binding.
   */
  @NonNull
  public final androidx.fragment.app.FragmentContainerView vPassword;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout vPhoneInput;

  @NonNull
  public final android.widget.Spinner vPhoneSpinner;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText vPhoneText;

  @NonNull
  public final android.widget.LinearLayout vRoot;

  @Bindable
  protected com.fennotra.news.view.login.LoginActivateAccountFragment.ViewState mViewState;

  @Nullable
  public com.fennotra.news.view.login.LoginActivateAccountFragment.ViewState getViewState() {
    return mViewState;
  }

  public abstract void setViewState(@Nullable com.fennotra.news.view.login.LoginActivateAccountFragment.ViewState viewState);

  protected LoginActivateAccountFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.textfield.TextInputLayout vCodeInput,
      com.google.android.material.textfield.TextInputEditText vCodeText,
      com.google.android.material.button.MaterialButton vContinueButton,
      com.google.android.material.textfield.TextInputLayout vEmailInput,
      com.google.android.material.textfield.TextInputEditText vEmailText,
      com.google.android.material.textfield.TextInputLayout vFirstNameInput,
      com.google.android.material.textfield.TextInputEditText vFirstNameText,
      com.google.android.material.textfield.TextInputLayout vLanguageInput,
      android.widget.AutoCompleteTextView vLanguageText,
      com.google.android.material.textfield.TextInputLayout vLastNameInput,
      com.google.android.material.textfield.TextInputEditText vLastNameText,
      androidx.fragment.app.FragmentContainerView vPassword,
      com.google.android.material.textfield.TextInputLayout vPhoneInput,
      android.widget.Spinner vPhoneSpinner,
      com.google.android.material.textfield.TextInputEditText vPhoneText,
      android.widget.LinearLayout vRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vCodeInput = vCodeInput;
    this.vCodeText = vCodeText;
    this.vContinueButton = vContinueButton;
    this.vEmailInput = vEmailInput;
    this.vEmailText = vEmailText;
    this.vFirstNameInput = vFirstNameInput;
    this.vFirstNameText = vFirstNameText;
    this.vLanguageInput = vLanguageInput;
    this.vLanguageText = vLanguageText;
    this.vLastNameInput = vLastNameInput;
    this.vLastNameText = vLastNameText;
    this.vPassword = vPassword;
    this.vPhoneInput = vPhoneInput;
    this.vPhoneSpinner = vPhoneSpinner;
    this.vPhoneText = vPhoneText;
    this.vRoot = vRoot;
  }

  /**
   * The one-argument and three-argument forms forward with DataBindingUtil.getDefaultComponent(),
   * so every inflation ends in inflateInternal with the same layout id.
   */
  @NonNull
  public static LoginActivateAccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginActivateAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated view is added to root. inflateInternal returns the binding
   * created for R.layout.login_activate_account_fragment.
   */
  @NonNull
  @Deprecated
  public static LoginActivateAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginActivateAccountFragmentBinding>inflateInternal(inflater, R.layout.login_activate_account_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LoginActivateAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoginActivateAccountFragmentBinding>inflateInternal(inflater, R.layout.login_activate_account_fragment, null, false, component);
  }

  public static LoginActivateAccountFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginActivateAccountFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (LoginActivateAccountFragmentBinding)bind(component, view, R.layout.login_activate_account_fragment);
  }
}
