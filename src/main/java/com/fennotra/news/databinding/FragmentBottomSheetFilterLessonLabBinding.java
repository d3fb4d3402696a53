/*
 * Wraps one inflated copy of the fragment_bottom_sheet_filter_lesson_lab layout, whose root is a
 * FrameLayout. It holds typed references to three buttons, a FiltersView, a NestedScrollView and
 * three RecyclerViews. inflate only creates the view tree, optionally attaches it, and delegates
 * to bind. bind resolves all eight children by id, either throws for the first missing one or
 * returns an instance whose final fields stay tied to that root.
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

public final class FragmentBottomSheetFilterLessonLabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton filterByLevelBtn;

  @NonNull
  public final MaterialButton filterByStatusBtn;

  @NonNull
  public final MaterialButton filterByTypeBtn;

  @NonNull
  public final FiltersView filters;

  @NonNull
  public final RecyclerView levels;

  @NonNull
  public final RecyclerView resourceTypes;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView statuses;

  /**
   * Private, so every instance passes through bind's null checks first. Nothing here validates the
   * arguments again.
   */
  private FragmentBottomSheetFilterLessonLabBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton filterByLevelBtn, @NonNull MaterialButton filterByStatusBtn,
      @NonNull MaterialButton filterByTypeBtn, @NonNull FiltersView filters,
      @NonNull RecyclerView levels, @NonNull RecyclerView resourceTypes,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView statuses) {
    this.rootView = rootView;
    this.filterByLevelBtn = filterByLevelBtn;
    this.filterByStatusBtn = filterByStatusBtn;
    this.filterByTypeBtn = filterByTypeBtn;
    this.filters = filters;
    this.levels = levels;
    this.resourceTypes = resourceTypes;
    this.scrollView = scrollView;
    this.statuses = statuses;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetFilterLessonLabBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a container, so it gets no layout params that a
    // parent would supply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetFilterLessonLabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here and handled by the addView call below. A true flag
    // with a null parent therefore fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_filter_lesson_lab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetFilterLessonLabBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The eight lookups run in this fixed order. When several views are absent, only the first one
    // in this order is named in the exception.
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

      id = R.id.filter_by_type_btn;
      MaterialButton filterByTypeBtn = ViewBindings.findChildViewById(rootView, id);
      if (filterByTypeBtn == null) {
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

      id = R.id.resource_types;
      RecyclerView resourceTypes = ViewBindings.findChildViewById(rootView, id);
      if (resourceTypes == null) {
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

      // The cast requires the layout root to be a FrameLayout. It is reached only when all eight
      // views were found, so a missing id is always reported ahead of a wrong root type.
      return new FragmentBottomSheetFilterLessonLabBinding((FrameLayout) rootView,
          filterByLevelBtn, filterByStatusBtn, filterByTypeBtn, filters, levels, resourceTypes,
          scrollView, statuses);
    }
    // id holds the id whose lookup failed. For example, if only scroll_view is missing, the six
    // lookups before it pass, id stays at R.id.scroll_view, the break exits the block, and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
