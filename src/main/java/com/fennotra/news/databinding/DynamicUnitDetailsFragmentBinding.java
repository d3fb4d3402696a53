/*
 * Holds typed references to the dynamic_unit_details_fragment views: app bar, collapsing toolbar,
 * back and background images, lesson preview list, ability card and resource container. It also
 * holds one bound VoxyUnit. inflate and bind route through ViewDataBinding using this layout's id,
 * and callers then supply the unit through setUnit, which a concrete subclass implements. Every
 * view field is final and assigned once in the constructor, so code can use the views directly
 * without further lookups.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotra.news.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Data-binding base for dynamic_unit_details_fragment, bound to the unit shown.
 */
public abstract class DynamicUnitDetailsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CardView vAbilityCard;

  @NonNull
  public final LinearLayout vAbilityContainer;

  @NonNull
  public final TextView vAbilityDescription;

  @NonNull
  public final AppBarLayout vAppBar;

  @NonNull
  public final ImageView vBackButton;

  @NonNull
  public final ImageView vBackground;

  @NonNull
  public final MaterialButton vButton;

  @NonNull
  public final CollapsingToolbarLayout vCollapsing;

  @NonNull
  public final TextView vCount;

  @NonNull
  public final TextView vDescription;

  @NonNull
  public final MaterialTextView vDynamic;

  @NonNull
  public final TextView vDynamicUnitTitle;

  /**
   * Nothing here sets an adapter on this RecyclerView, so the code that owns the binding must
   * supply one before any preview items appear.
   */
  @NonNull
  public final RecyclerView vLessonPreviewList;

  @NonNull
  public final TextView vLessonPreviewText;

  @NonNull
  public final TextView vLessonPreviewTitle;

  @NonNull
  public final LinearLayout vResourcesContainer;

  @NonNull
  public final MaterialToolbar vToolbar;

  /**
   * Returned by getUnit. The constructor leaves it unassigned, so it is null until a setUnit
   * implementation stores a value.
   */
  @Bindable
  protected com.fennotra.news.model.VoxyUnit mUnit;

  /**
   * Several parameters share a type (TextView appears six times), so a reordered argument list
   * would still compile but would put the wrong view in a field.
   */
  protected DynamicUnitDetailsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView vAbilityCard, LinearLayout vAbilityContainer, TextView vAbilityDescription, AppBarLayout vAppBar, ImageView vBackButton, ImageView vBackground, MaterialButton vButton, CollapsingToolbarLayout vCollapsing, TextView vCount, TextView vDescription, MaterialTextView vDynamic, TextView vDynamicUnitTitle, RecyclerView vLessonPreviewList, TextView vLessonPreviewText, TextView vLessonPreviewTitle, LinearLayout vResourcesContainer, MaterialToolbar vToolbar) {
    // The component and local field count pass straight to ViewDataBinding, which uses the count
    // to size its observable-field tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.vAbilityCard = vAbilityCard;
    this.vAbilityContainer = vAbilityContainer;
    this.vAbilityDescription = vAbilityDescription;
    this.vAppBar = vAppBar;
    this.vBackButton = vBackButton;
    this.vBackground = vBackground;
    this.vButton = vButton;
    this.vCollapsing = vCollapsing;
    this.vCount = vCount;
    this.vDescription = vDescription;
    this.vDynamic = vDynamic;
    this.vDynamicUnitTitle = vDynamicUnitTitle;
    this.vLessonPreviewList = vLessonPreviewList;
    this.vLessonPreviewText = vLessonPreviewText;
    this.vLessonPreviewTitle = vLessonPreviewTitle;
    this.vResourcesContainer = vResourcesContainer;
    this.vToolbar = vToolbar;
  }

  /**
   * getUnit only reads mUnit, so a new value appears there only if the implementation stores it in
   * mUnit.
   */
  public abstract void setUnit(@Nullable com.fennotra.news.model.VoxyUnit unit);

  @Nullable
  public com.fennotra.news.model.VoxyUnit getUnit() {
    return mUnit;
  }

  @NonNull
  public static DynamicUnitDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DynamicUnitDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dynamic_unit_details_fragment by resource id and returns the
    // binding that matches it.
    return ViewDataBinding.<DynamicUnitDetailsFragmentBinding>inflateInternal(inflater, R.layout.dynamic_unit_details_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DynamicUnitDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes to the no-parent overload, so the result is never attached to any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DynamicUnitDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root comes back detached and without parent-derived
    // layout parameters.
    return ViewDataBinding.<DynamicUnitDetailsFragmentBinding>inflateInternal(inflater, R.layout.dynamic_unit_details_fragment, null, false, component);
  }

  public static DynamicUnitDetailsFragmentBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of creating a new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DynamicUnitDetailsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view came from dynamic_unit_details_fragment. The generic bind
    // looks up the binding by the layout id given here.
    return (DynamicUnitDetailsFragmentBinding)bind(component, view, R.layout.dynamic_unit_details_fragment);
  }
}
