/*
 * Holds typed references to the views of curriculum_catalog_fragment_old and the nullable
 * searchState value, with static factories that inflate that layout or attach to one already
 * inflated. Each factory passes R.layout.curriculum_catalog_fragment_old to inflateInternal or
 * bind, so the library's mapper creates the matching subclass and the constructor fills every
 * final view field exactly once. Only setSearchState, left to the subclass, changes mSearchState.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotra.news.R;
import com.fennotra.news.view.custom.FiltersView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Data-binding base for curriculum_catalog_fragment_old, the course list of the old catalog with its search and status filters.
 */
public abstract class CurriculumCatalogFragmentOldBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView vCurriculumList;

  @NonNull
  public final TextView vEmptyContent;

  /**
   * Nullable, unlike most views here, so callers must check it before use.
   */
  @Nullable
  public final ImageView vFilterButton;

  @NonNull
  public final MaterialButton vFilterByStatusButton;

  @NonNull
  public final FiltersView vFilters;

  @NonNull
  public final CheckBox vFiltersAllStatusCheck;

  @NonNull
  public final CheckBox vFiltersCompletedCheck;

  @NonNull
  public final CheckBox vFiltersEnrolledCheck;

  @NonNull
  public final CheckBox vFiltersNotEnrolledCheck;

  /**
   * Also nullable; check it before adding listeners.
   */
  @Nullable
  public final MaterialButton vSearchButton;

  @NonNull
  public final TextInputEditText vSearchField;

  @NonNull
  public final TextInputLayout vSearchLayout;

  @NonNull
  public final LinearLayout vStatusFilters;

  @Bindable
  protected java.lang.Boolean mSearchState;

  /**
   * Views arrive in the order the subclass unpacks them from its bindings array; _localFieldCount
   * goes straight to ViewDataBinding.
   */
  protected CurriculumCatalogFragmentOldBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView vCurriculumList, TextView vEmptyContent, ImageView vFilterButton, MaterialButton vFilterByStatusButton, FiltersView vFilters, CheckBox vFiltersAllStatusCheck, CheckBox vFiltersCompletedCheck, CheckBox vFiltersEnrolledCheck, CheckBox vFiltersNotEnrolledCheck, MaterialButton vSearchButton, TextInputEditText vSearchField, TextInputLayout vSearchLayout, LinearLayout vStatusFilters) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vCurriculumList = vCurriculumList;
    this.vEmptyContent = vEmptyContent;
    this.vFilterButton = vFilterButton;
    this.vFilterByStatusButton = vFilterByStatusButton;
    this.vFilters = vFilters;
    this.vFiltersAllStatusCheck = vFiltersAllStatusCheck;
    this.vFiltersCompletedCheck = vFiltersCompletedCheck;
    this.vFiltersEnrolledCheck = vFiltersEnrolledCheck;
    this.vFiltersNotEnrolledCheck = vFiltersNotEnrolledCheck;
    this.vSearchButton = vSearchButton;
    this.vSearchField = vSearchField;
    this.vSearchLayout = vSearchLayout;
    this.vStatusFilters = vStatusFilters;
  }

  /**
   * The subclass stores the value and schedules a rebind rather than updating the view at once.
   */
  public abstract void setSearchState(@Nullable java.lang.Boolean searchState);

  /**
   * Reports the stored value, which can be ahead of the on-screen visibility until pending
   * bindings run.
   */
  @Nullable
  public java.lang.Boolean getSearchState() {
    return mSearchState;
  }

  /**
   * Resolves the default component from DataBindingUtil; root supplies layout params even when
   * attachToRoot is false.
   */
  @NonNull
  public static CurriculumCatalogFragmentOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id passed here decides which binding class inflateInternal returns.
   */
  @NonNull
  @Deprecated
  public static CurriculumCatalogFragmentOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CurriculumCatalogFragmentOldBinding>inflateInternal(inflater, R.layout.curriculum_catalog_fragment_old, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root gets no parent layout params until it is attached.
   */
  @NonNull
  public static CurriculumCatalogFragmentOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CurriculumCatalogFragmentOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CurriculumCatalogFragmentOldBinding>inflateInternal(inflater, R.layout.curriculum_catalog_fragment_old, null, false, component);
  }

  /**
   * The view must have been inflated from curriculum_catalog_fragment_old, since the lookup is
   * keyed by that layout id.
   */
  public static CurriculumCatalogFragmentOldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CurriculumCatalogFragmentOldBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because bind resolves the binding class from the same layout id.
    return (CurriculumCatalogFragmentOldBinding)bind(component, view, R.layout.curriculum_catalog_fragment_old);
  }
}
