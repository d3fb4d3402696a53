/*
 * Holds the four views of curriculum_units_adapter_ability_item_old and the CurriculumView they
 * display, with static factories that inflate that layout or attach to a view already inflated.
 * The factories hand R.layout.curriculum_units_adapter_ability_item_old to inflateInternal or
 * bind, so the library's mapper builds the matching subclass, whose setCurriculum stores the item
 * and schedules the views to update.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fennotra.news.R;
import com.google.android.material.button.MaterialButton;

/**
 * Data-binding base for curriculum_units_adapter_ability_item_old, the header of a course: what it teaches and the enroll button.
 */
public abstract class CurriculumUnitsAdapterAbilityItemOldBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout vAbilityContainer;

  @NonNull
  public final TextView vAbilityDescription;

  @NonNull
  public final MaterialButton vEnrollButton;

  @NonNull
  public final ProgressBar vEnrollProgress;

  @Bindable
  protected com.fennotra.news.view.catalog.old.CurriculumView mCurriculum;

  /**
   * Views arrive in the order the subclass unpacks them from its bindings array.
   */
  protected CurriculumUnitsAdapterAbilityItemOldBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout vAbilityContainer, TextView vAbilityDescription, MaterialButton vEnrollButton, ProgressBar vEnrollProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vAbilityContainer = vAbilityContainer;
    this.vAbilityDescription = vAbilityDescription;
    this.vEnrollButton = vEnrollButton;
    this.vEnrollProgress = vEnrollProgress;
  }

  /**
   * Storing a new item only schedules a rebind; text and progress change when pending bindings
   * run.
   */
  public abstract void setCurriculum(@Nullable com.fennotra.news.view.catalog.old.CurriculumView curriculum);

  /**
   * Returns the stored item, which may not yet be reflected on screen.
   */
  @Nullable
  public com.fennotra.news.view.catalog.old.CurriculumView getCurriculum() {
    return mCurriculum;
  }

  /**
   * Uses DataBindingUtil's default component; root supplies layout params even when attachToRoot
   * is false.
   */
  @NonNull
  public static CurriculumUnitsAdapterAbilityItemOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CurriculumUnitsAdapterAbilityItemOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CurriculumUnitsAdapterAbilityItemOldBinding>inflateInternal(inflater, R.layout.curriculum_units_adapter_ability_item_old, root, attachToRoot, component);
  }

  @NonNull
  public static CurriculumUnitsAdapterAbilityItemOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CurriculumUnitsAdapterAbilityItemOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CurriculumUnitsAdapterAbilityItemOldBinding>inflateInternal(inflater, R.layout.curriculum_units_adapter_ability_item_old, null, false, component);
  }

  /**
   * The view must have been inflated from this item layout, since the lookup is keyed by its
   * layout id.
   */
  public static CurriculumUnitsAdapterAbilityItemOldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CurriculumUnitsAdapterAbilityItemOldBinding bind(@NonNull View view, @Nullable Object component) {
    return (CurriculumUnitsAdapterAbilityItemOldBinding)bind(component, view, R.layout.curriculum_units_adapter_ability_item_old);
  }
}
