/*
 * Declares typed references to the login screen's ten views and the static ways to obtain them.
 * Each inflate overload and each bind resolves, through the base class, to a binding whose
 * constructor receives those ten views and stores them in final fields. The overloads without a
 * component argument pass DataBindingUtil's default component, while the deprecated ones accept a
 * component explicitly.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.fennotra.news.R;
import com.fennotra.news.view.custom.LoadingView;

public abstract class LoginActivityBinding extends ViewDataBinding {
  public final FragmentContainerView easterEggFragmentContainer;

  public final FragmentContainerView vContainer;

  public final FragmentContainerView vDialogContainer;

  public final ImageView vLanguage;

  public final LoadingView vLoading;

  public final ImageView vLogo;

  public final LinearLayout vLogoContainer;

  public final ImageView vPoweredByVoxy;

  public final ScrollView vScroll;

  public final MaterialToolbar vToolbar;

  /**
   * _localFieldCount is the number of observable fields the concrete subclass listens to; it is
   * passed to the base class unchanged.
   */
  protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView easterEggFragmentContainer, FragmentContainerView vContainer,
      FragmentContainerView vDialogContainer, ImageView vLanguage, LoadingView vLoading,
      ImageView vLogo, LinearLayout vLogoContainer, ImageView vPoweredByVoxy, ScrollView vScroll,
      MaterialToolbar vToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.easterEggFragmentContainer = easterEggFragmentContainer;
    this.vContainer = vContainer;
    this.vDialogContainer = vDialogContainer;
    this.vLanguage = vLanguage;
    this.vLoading = vLoading;
    this.vLogo = vLogo;
    this.vLogoContainer = vLogoContainer;
    this.vPoweredByVoxy = vPoweredByVoxy;
    this.vScroll = vScroll;
    this.vToolbar = vToolbar;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, whatever DataBindingUtil returns.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.login_activity into root when attachToRoot is true, and
    // returns the binding created for that layout.
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, root, attachToRoot, component);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root is not attached to anything.
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, null, false, component);
  }

  public static LoginActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, which assumes the view is the root of login_activity.
    return (LoginActivityBinding)bind(component, view, R.layout.login_activity);
  }
}
