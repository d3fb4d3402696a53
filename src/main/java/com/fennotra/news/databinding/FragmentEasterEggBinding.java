/*
 * Declares the typed view handles for the easter-egg settings layout: endpoint and log-level radio
 * groups, sign-in text fields, option sections and cancel/save buttons. Unlike the view-only
 * bindings, it extends ViewDataBinding and is abstract; the concrete instance is created by the
 * data-binding library when inflateInternal or bind resolves R.layout.fragment_easter_egg. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent() on to the
 * overloads that take one.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.fennotra.news.R;

public abstract class FragmentEasterEggBinding extends ViewDataBinding {
  @NonNull
  public final RadioGroup endpointOptionsGroup;

  @NonNull
  public final TextView logLevelLayoutTitle;

  @NonNull
  public final RadioGroup logLevelOptionsGroup;

  @NonNull
  public final LinearLayout logOptionsLayout;

  @NonNull
  public final LinearLayout oktaLayout;

  @NonNull
  public final LinearLayout urlOptionsLayout;

  @NonNull
  public final Button vCancelEasterEgg;

  /**
   * The root LinearLayout, passed in as bindings[0] by the subclass.
   */
  @NonNull
  public final LinearLayout vEasterEgg;

  @NonNull
  public final TextInputEditText vOktaClientId;

  @NonNull
  public final TextInputEditText vOktaDomain;

  @NonNull
  public final TextInputEditText vOktaRedirectUrl;

  @NonNull
  public final Button vSaveEasterEgg;

  /**
   * Protected so only subclasses build instances. _localFieldCount is the number of observed
   * fields, which the subclass passes as 0.
   */
  protected FragmentEasterEggBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup endpointOptionsGroup, TextView logLevelLayoutTitle, RadioGroup logLevelOptionsGroup,
      LinearLayout logOptionsLayout, LinearLayout oktaLayout, LinearLayout urlOptionsLayout,
      Button vCancelEasterEgg, LinearLayout vEasterEgg, TextInputEditText vOktaClientId,
      TextInputEditText vOktaDomain, TextInputEditText vOktaRedirectUrl, Button vSaveEasterEgg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endpointOptionsGroup = endpointOptionsGroup;
    this.logLevelLayoutTitle = logLevelLayoutTitle;
    this.logLevelOptionsGroup = logLevelOptionsGroup;
    this.logOptionsLayout = logOptionsLayout;
    this.oktaLayout = oktaLayout;
    this.urlOptionsLayout = urlOptionsLayout;
    this.vCancelEasterEgg = vCancelEasterEgg;
    this.vEasterEgg = vEasterEgg;
    this.vOktaClientId = vOktaClientId;
    this.vOktaDomain = vOktaDomain;
    this.vOktaRedirectUrl = vOktaRedirectUrl;
    this.vSaveEasterEgg = vSaveEasterEgg;
  }

  @NonNull
  public static FragmentEasterEggBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, ending in the deprecated two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEasterEggBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the parent-taking overload below, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEasterEggBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates inflating, attaching and creating the binding to ViewDataBinding.inflateInternal
    // for this layout id; the generic cast fixes the return type.
    return ViewDataBinding.<FragmentEasterEggBinding>inflateInternal(inflater, R.layout.fragment_easter_egg, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentEasterEggBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, with an explicit component.
    return ViewDataBinding.<FragmentEasterEggBinding>inflateInternal(inflater, R.layout.fragment_easter_egg, null, false, component);
  }

  /**
   * Binds an already inflated view using the default component.
   */
  public static FragmentEasterEggBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEasterEggBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the library can check the view belongs to this layout. The result is
    // cast down to this type.
    return (FragmentEasterEggBinding)bind(component, view, R.layout.fragment_easter_egg);
  }
}
