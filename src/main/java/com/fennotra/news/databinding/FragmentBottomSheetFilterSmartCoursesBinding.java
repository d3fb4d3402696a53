/*
 * Wraps one inflated copy of the fragment_bottom_sheet_filter_smart_courses layout, whose root is
 * a FrameLayout. It holds two buttons, a FiltersView, a NestedScrollView and two RecyclerViews as
 * final fields. Each inflate call creates the tree, optionally attaches it to a parent, and passes
 * it to bind. bind checks all six children in order and either throws for the first missing one or
 * returns the binding.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fennotra.news.R;
import com.fennotra.news.view.custom.FiltersView;

public final class FragmentBottomSheetFilterSmartCoursesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton filterByLevelBtn;

  @NonNull
  public final MaterialButton filterByStatusBtn;

  @NonNull
  public final FiltersView filters;

  @NonNull
  public final RecyclerView levels;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView statuses;

  /**
   * Private, so callers get instances only from bind, which has already rejected any missing view.
   */
  private FragmentBottomSheetFilterSmartCoursesBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton filterByLevelBtn, @NonNull MaterialButton filterByStatusBtn,
      @NonNull FiltersView filters, @NonNull RecyclerView levels,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView statuses) {
    this.rootView = rootView;
    this.filterByLevelBtn = filterByLevelBtn;
    this.filterByStatusBtn = filterByStatusBtn;
    this.filters = filters;
    this.levels = levels;
    this.scrollView = scrollView;
    this.statuses = statuses;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetFilterSmartCoursesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflating with no container means the root receives no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetFilterSmartCoursesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here, and attaching happens in the addView
    // call below. If attachToParent is true and parent is null, that call throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_filter_smart_courses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetFilterSmartCoursesBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.filter_by_level_btn;
      MaterialButton filterByLevelBtn = ViewBindings.findChildViewById(rootView, id);
      if (filterByLevelBtn == null) {
        break missingId;
      }

      id = R.id.filter_by_status_btn;
      MaterialButton filterByStatusBtn = ViewBindings.findChildViewById(rootView, id);
      if (filterByStatusBtn == null) {
        break missingId;
      }

      id = R.id.filters;
      FiltersView filters = ViewBindings.findChildViewById(rootView, id);
      if (filters == null) {
        break missingId;
      }

      id = R.id.levels;
      RecyclerView levels = ViewBindings.findChildViewById(rootView, id);
      if (levels == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.statuses;
      RecyclerView statuses = ViewBindings.findChildViewById(rootView, id);
      if (statuses == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. It happens only after all six lookups succeed, so a
      // missing view is reported before any ClassCastException.
      return new FragmentBottomSheetFilterSmartCoursesBinding((FrameLayout) rootView,
          filterByLevelBtn, filterByStatusBtn, filters, levels, scrollView, statuses);
    }
    // id still holds the failing lookup's id. For example, if statuses is absent while the other
    // five exist, id is R.id.statuses when the break runs, and the exception message ends with
    // that full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
