/*
 * Holds typed references to the views of the curriculum_catalog_fragment layout and the nullable
 * searchState value, and offers static factories that either inflate the layout or attach to a
 * view that is already inflated. Every factory ends in ViewDataBinding.inflateInternal or bind
 * with R.layout.curriculum_catalog_fragment, so the data binding library's mapper picks the
 * concrete subclass and fills these fields from the view tree. The view fields are final and set
 * once in the constructor, so one binding always refers to one view tree. Subclasses must
 * implement setSearchState, which is the only path that changes mSearchState.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.appyvet.materialrangebar.RangeBar;
import com.fennotra.news.R;
import com.fennotra.news.view.custom.FiltersView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Data-binding base for curriculum_catalog_fragment, the courses-and-units list with its search, type, status and level filters.
 */
public abstract class CurriculumCatalogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView vCurriculumList;

  @NonNull
  public final TextView vEmptyContent;

  /**
   * Marked nullable, unlike most views here, so callers must check it before use.
   */
  @Nullable
  public final ImageView vFilterButton;

  @NonNull
  public final MaterialButton vFilterByLevelButton;

  @NonNull
  public final MaterialButton vFilterByStatusButton;

  @NonNull
  public final MaterialButton vFilterByTypeButton;

  @NonNull
  public final FiltersView vFilters;

  @NonNull
  public final CheckBox vFiltersAssignedStatusCheck;

  @NonNull
  public final CheckBox vFiltersCompletedCheck;

  @NonNull
  public final CheckBox vFiltersCourseUnitsCheck;

  @NonNull
  public final CheckBox vFiltersCoursesCheck;

  @NonNull
  public final CheckBox vFiltersDynamicUnitsCheck;

  @NonNull
  public final CheckBox vFiltersEnrolledCheck;

  @NonNull
  public final CheckBox vFiltersNotEnrolledCheck;

  @NonNull
  public final RangeBar vLevelBar;

  @NonNull
  public final LinearLayout vLevelFilters;

  @NonNull
  public final TextView vLevelsText;

  @NonNull
  public final NestedScrollView vScroll;

  /**
   * Also nullable, so check it before adding listeners or changing its state.
   */
  @Nullable
  public final MaterialButton vSearchButton;

  @NonNull
  public final TextInputEditText vSearchField;

  @NonNull
  public final TextInputLayout vSearchLayout;

  @NonNull
  public final LinearLayout vStatusFilters;

  @NonNull
  public final LinearLayout vTypeFilters;

  @Bindable
  protected java.lang.Boolean mSearchState;

  /**
   * Takes the views in the order the subclass unpacks them from its bindings array;
   * _localFieldCount is the number of observable fields the subclass watches, and it is passed
   * straight to ViewDataBinding.
   */
  protected CurriculumCatalogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView vCurriculumList, TextView vEmptyContent, ImageView vFilterButton, MaterialButton vFilterByLevelButton, MaterialButton vFilterByStatusButton, MaterialButton vFilterByTypeButton, FiltersView vFilters, CheckBox vFiltersAssignedStatusCheck, CheckBox vFiltersCompletedCheck, CheckBox vFiltersCourseUnitsCheck, CheckBox vFiltersCoursesCheck, CheckBox vFiltersDynamicUnitsCheck, CheckBox vFiltersEnrolledCheck, CheckBox vFiltersNotEnrolledCheck, RangeBar vLevelBar, LinearLayout vLevelFilters, TextView vLevelsText, NestedScrollView vScroll, MaterialButton vSearchButton, TextInputEditText vSearchField, TextInputLayout vSearchLayout, LinearLayout vStatusFilters, LinearLayout vTypeFilters) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vCurriculumList = vCurriculumList;
    this.vEmptyContent = vEmptyContent;
    this.vFilterButton = vFilterButton;
    this.vFilterByLevelButton = vFilterByLevelButton;
    this.vFilterByStatusButton = vFilterByStatusButton;
    this.vFilterByTypeButton = vFilterByTypeButton;
    this.vFilters = vFilters;
    this.vFiltersAssignedStatusCheck = vFiltersAssignedStatusCheck;
    this.vFiltersCompletedCheck = vFiltersCompletedCheck;
    this.vFiltersCourseUnitsCheck = vFiltersCourseUnitsCheck;
    this.vFiltersCoursesCheck = vFiltersCoursesCheck;
    this.vFiltersDynamicUnitsCheck = vFiltersDynamicUnitsCheck;
    this.vFiltersEnrolledCheck = vFiltersEnrolledCheck;
    this.vFiltersNotEnrolledCheck = vFiltersNotEnrolledCheck;
    this.vLevelBar = vLevelBar;
    this.vLevelFilters = vLevelFilters;
    this.vLevelsText = vLevelsText;
    this.vScroll = vScroll;
    this.vSearchButton = vSearchButton;
    this.vSearchField = vSearchField;
    this.vSearchLayout = vSearchLayout;
    this.vStatusFilters = vStatusFilters;
    this.vTypeFilters = vTypeFilters;
  }

  /**
   * The subclass stores the value and schedules a rebind; the views do not change inside this
   * call.
   */
  public abstract void setSearchState(@Nullable java.lang.Boolean searchState);

  /**
   * Returns the stored value, not the field's visibility, which catches up only after the pending
   * bindings run.
   */
  @Nullable
  public java.lang.Boolean getSearchState() {
    return mSearchState;
  }

  /**
   * Uses the default component registered with DataBindingUtil; as with LayoutInflater, root
   * supplies layout params even when attachToRoot is false.
   */
  @NonNull
  public static CurriculumCatalogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the component through to inflateInternal; the layout id fixes which binding class comes
   * back.
   */
  @NonNull
  @Deprecated
  public static CurriculumCatalogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CurriculumCatalogFragmentBinding>inflateInternal(inflater, R.layout.curriculum_catalog_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root view has no parent layout params
   * until it is added somewhere.
   */
  @NonNull
  public static CurriculumCatalogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CurriculumCatalogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CurriculumCatalogFragmentBinding>inflateInternal(inflater, R.layout.curriculum_catalog_fragment, null, false, component);
  }

  /**
   * The view must have been inflated from curriculum_catalog_fragment, since the lookup is keyed
   * by that layout id.
   */
  public static CurriculumCatalogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CurriculumCatalogFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because bind resolves the binding class from the same layout id.
    return (CurriculumCatalogFragmentBinding)bind(component, view, R.layout.curriculum_catalog_fragment);
  }
}
