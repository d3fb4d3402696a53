/*
 * Declares the profile-edit form's views: name, phone and spinner, country, language and timezone
 * pickers, a translate checkbox, a progress bar, a continue button, spacing and the root. All are
 * final fields set once at construction, alongside a bindable ProfileEditFragment.ViewState.
 * inflate builds the tree from profile_edit_fragment and bind wraps an existing one. Both hand off
 * to ViewDataBinding, with the default binding component unless the caller supplies one. The state
 * changes only through the abstract setter, so the subclass controls how it is applied to these
 * views.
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
 * Data-binding base for R.layout.profile_edit_fragment. ProfileEditFragmentBindingImpl supplies the views through the protected
 * constructor and binds the viewState variable.
 */
public abstract class ProfileEditFragmentBinding extends ViewDataBinding {
  /**
   * A plain View with no widget behaviour, held like the other views so it can be reached by
   * field.
   */
  @NonNull
  public final android.view.View vBottomSpace;

  @NonNull
  public final com.google.android.material.button.MaterialButton vContinueButton;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout vCountryInput;

  /**
   * The country, language and timezone fields are AutoCompleteTextViews inside TextInputLayouts,
   * so each has a wrapper for hints and errors and a text view for choosing a value.
   */
  @NonNull
  public final android.widget.AutoCompleteTextView vCountryText;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout vFirstNameInput;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText vFirstNameText;

  @NonNull
  public final android.widget.CheckBox vIsTranslateCheckbox;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout vLanguageInput;

  @NonNull
  public final android.widget.AutoCompleteTextView vLanguageText;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout vLastNameInput;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText vLastNameText;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout vPhoneInput;

  @NonNull
  public final android.widget.Spinner vPhoneSpinner;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText vPhoneText;

  /**
   * Held so that state changes can show or hide progress without looking up the view again.
   */
  @NonNull
  public final android.widget.ProgressBar vProgress;

  @NonNull
  public final android.widget.LinearLayout vRoot;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout vTimezoneInput;

  @NonNull
  public final android.widget.AutoCompleteTextView vTimezoneText;

  @Bindable
  protected com.fennotra.news.view.profile.ProfileEditFragment.ViewState mViewState;

  /**
   * Returns the current state as it is, or null if none has been set.
   */
  @Nullable
  public com.fennotra.news.view.profile.ProfileEditFragment.ViewState getViewState() {
    return mViewState;
  }

  /**
   * The concrete binding stores the value and re-runs the bound expressions. A null argument is
   * accepted.
   */
  public abstract void setViewState(@Nullable com.fennotra.news.view.profile.ProfileEditFragment.ViewState viewState);

  /**
   * The view arguments must come from the same inflation of profile_edit_fragment as _root. The
   * subclass passes them in the order declared here.
   */
  protected ProfileEditFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View vBottomSpace,
      com.google.android.material.button.MaterialButton vContinueButton,
      com.google.android.material.textfield.TextInputLayout vCountryInput,
      android.widget.AutoCompleteTextView vCountryText,
      com.google.android.material.textfield.TextInputLayout vFirstNameInput,
      com.google.android.material.textfield.TextInputEditText vFirstNameText,
      android.widget.CheckBox vIsTranslateCheckbox,
      com.google.android.material.textfield.TextInputLayout vLanguageInput,
      android.widget.AutoCompleteTextView vLanguageText,
      com.google.android.material.textfield.TextInputLayout vLastNameInput,
      com.google.android.material.textfield.TextInputEditText vLastNameText,
      com.google.android.material.textfield.TextInputLayout vPhoneInput,
      android.widget.Spinner vPhoneSpinner,
      com.google.android.material.textfield.TextInputEditText vPhoneText,
      android.widget.ProgressBar vProgress,
      android.widget.LinearLayout vRoot,
      com.google.android.material.textfield.TextInputLayout vTimezoneInput,
      android.widget.AutoCompleteTextView vTimezoneText) {
    // The superclass is set up first with root, component and field count, before any view field
    // is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.vBottomSpace = vBottomSpace;
    this.vContinueButton = vContinueButton;
    this.vCountryInput = vCountryInput;
    this.vCountryText = vCountryText;
    this.vFirstNameInput = vFirstNameInput;
    this.vFirstNameText = vFirstNameText;
    this.vIsTranslateCheckbox = vIsTranslateCheckbox;
    this.vLanguageInput = vLanguageInput;
    this.vLanguageText = vLanguageText;
    this.vLastNameInput = vLastNameInput;
    this.vLastNameText = vLastNameText;
    this.vPhoneInput = vPhoneInput;
    this.vPhoneSpinner = vPhoneSpinner;
    this.vPhoneText = vPhoneText;
    this.vProgress = vProgress;
    this.vRoot = vRoot;
    this.vTimezoneInput = vTimezoneInput;
    this.vTimezoneText = vTimezoneText;
  }

  @NonNull
  public static ProfileEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned view is detached and has no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. A non-null root supplies layout params, and
    // attachToRoot decides whether the view is added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates profile_edit_fragment through DataBindingUtil and returns the
    // binding for it.
    return ViewDataBinding.<ProfileEditFragmentBinding>inflateInternal(inflater, R.layout.profile_edit_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ProfileEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Shorthand for a null root and false, so the view is never attached here.
    return ViewDataBinding.<ProfileEditFragmentBinding>inflateInternal(inflater, R.layout.profile_edit_fragment, null, false, component);
  }

  public static ProfileEditFragmentBinding bind(@NonNull View view) {
    // Binds a view that was already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileEditFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for the view under this layout id. The cast relies on the view having come
    // from profile_edit_fragment.
    return (ProfileEditFragmentBinding)bind(component, view, R.layout.profile_edit_fragment);
  }
}
