/*
 * Abstract data-binding class for the update-password layout: it keeps six views and a bindable
 * viewState, and leaves setViewState to a subclass. Every inflate and bind overload ends in
 * ViewDataBinding, which picks the concrete binding by layout id; the overloads without a
 * component pass DataBindingUtil's default one.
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
 * Data-binding base for R.layout.update_password_fragment. UpdatePasswordFragmentBindingImpl supplies the views through the protected
 * constructor and binds the viewState variable.
 */
public abstract class UpdatePasswordFragmentBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.button.MaterialButton vContinueButton;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout vEnterPasswordInput;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText vEnterPasswordText;

  @NonNull
  public final androidx.fragment.app.FragmentContainerView vPassword;

  @NonNull
  public final android.widget.ProgressBar vProgress;

  @NonNull
  public final android.widget.LinearLayout vRoot;

  /**
   * Stays null until a view state is set, so getViewState can return null.
   */
  @Bindable
  protected com.fennotra.news.view.profile.UpdatePasswordFragment.ViewState mViewState;

  @Nullable
  public com.fennotra.news.view.profile.UpdatePasswordFragment.ViewState getViewState() {
    return mViewState;
  }

  public abstract void setViewState(@Nullable com.fennotra.news.view.profile.UpdatePasswordFragment.ViewState viewState);

  /**
   * _localFieldCount is handed to the base class for tracking observable values; the views arrive
   * already found in the layout and are stored unchanged.
   */
  protected UpdatePasswordFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.button.MaterialButton vContinueButton,
      com.google.android.material.textfield.TextInputLayout vEnterPasswordInput,
      com.google.android.material.textfield.TextInputEditText vEnterPasswordText,
      androidx.fragment.app.FragmentContainerView vPassword,
      android.widget.ProgressBar vProgress,
      android.widget.LinearLayout vRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vContinueButton = vContinueButton;
    this.vEnterPasswordInput = vEnterPasswordInput;
    this.vEnterPasswordText = vEnterPasswordText;
    this.vPassword = vPassword;
    this.vProgress = vProgress;
    this.vRoot = vRoot;
  }

  @NonNull
  public static UpdatePasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UpdatePasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UpdatePasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and casts the binding to this class; if attachToRoot is true, root
    // receives the inflated view.
    return ViewDataBinding.<UpdatePasswordFragmentBinding>inflateInternal(inflater, R.layout.update_password_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static UpdatePasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation as the overload above, with no parent and no attaching.
    return ViewDataBinding.<UpdatePasswordFragmentBinding>inflateInternal(inflater, R.layout.update_password_fragment, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static UpdatePasswordFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UpdatePasswordFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells bind which binding to create; the cast holds only when the view came
    // from this layout.
    return (UpdatePasswordFragmentBinding)bind(component, view, R.layout.update_password_fragment);
  }
}
