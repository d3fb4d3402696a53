/*
 * Declares the typed views and the single bindable curriculum variable for the course ability
 * header, leaving the actual view updates to a subclass that implements setCurriculum. Every
 * inflate and bind overload resolves through ViewDataBinding by this layout's id. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent(), so they behave the same
 * as the deprecated ones given that default.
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
 * Data-binding base for catalog_course_units_adapter_ability_item, the header of a course: what it teaches and the enroll button.
 */
public abstract class CatalogCourseUnitsAdapterAbilityItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout vAbilityContainer;

  @NonNull
  public final TextView vAbilityDescription;

  @NonNull
  public final MaterialButton vEnrollButton;

  @NonNull
  public final ProgressBar vEnrollProgress;

  /**
   * Holds the last value given to setCurriculum; the subclass setter also marks the binding dirty
   * and requests a rebind, so writing this field directly would leave the views stale.
   */
  @Bindable
  protected com.fennotra.news.view.catalog.v1.CatalogView.CurriculumView mCurriculum;

  protected CatalogCourseUnitsAdapterAbilityItemBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout vAbilityContainer, TextView vAbilityDescription, MaterialButton vEnrollButton, ProgressBar vEnrollProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vAbilityContainer = vAbilityContainer;
    this.vAbilityDescription = vAbilityDescription;
    this.vEnrollButton = vEnrollButton;
    this.vEnrollProgress = vEnrollProgress;
  }

  /**
   * Implementations must store the value and schedule a rebind; a null curriculum is allowed and
   * clears the bound text.
   */
  public abstract void setCurriculum(@Nullable com.fennotra.news.view.catalog.v1.CatalogView.CurriculumView curriculum);

  @Nullable
  public com.fennotra.news.view.catalog.v1.CatalogView.CurriculumView getCurriculum() {
    return mCurriculum;
  }

  @NonNull
  public static CatalogCourseUnitsAdapterAbilityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CatalogCourseUnitsAdapterAbilityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; attachToRoot goes to the
    // platform inflater, which adds the view to root when it is true.
    return ViewDataBinding.<CatalogCourseUnitsAdapterAbilityItemBinding>inflateInternal(inflater, R.layout.catalog_course_units_adapter_ability_item, root, attachToRoot, component);
  }

  @NonNull
  public static CatalogCourseUnitsAdapterAbilityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CatalogCourseUnitsAdapterAbilityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path with no parent, so the root gets no layout params from a container and must be
    // added by the caller.
    return ViewDataBinding.<CatalogCourseUnitsAdapterAbilityItemBinding>inflateInternal(inflater, R.layout.catalog_course_units_adapter_ability_item, null, false, component);
  }

  public static CatalogCourseUnitsAdapterAbilityItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CatalogCourseUnitsAdapterAbilityItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view came from catalog_course_units_adapter_ability_item; a view from
    // another layout yields a different binding type or none.
    return (CatalogCourseUnitsAdapterAbilityItemBinding)bind(component, view, R.layout.catalog_course_units_adapter_ability_item);
  }
}
