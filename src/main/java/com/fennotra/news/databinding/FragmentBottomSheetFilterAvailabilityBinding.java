/*
 * Binds the fragment_bottom_sheet_filter_availability layout to fields: a clear-filters text, a
 * close image, a show-teachers button, a TabLayout and a ViewPager2 under a FrameLayout root.
 * inflate builds the tree and passes its root to bind. bind looks up each id in order and
 * constructs the binding only when all five exist; otherwise it throws a NullPointerException
 * naming the first missing id. Nothing here links tabLayout to viewPager, so pairing tabs with
 * pages is left to callers.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.fennotra.news.R;

public final class FragmentBottomSheetFilterAvailabilityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView clearFilters;

  @NonNull
  public final ImageView close;

  @NonNull
  public final Button showTeachers;

  /**
   * Material components TabLayout; this class only stores it and does not connect it to viewPager.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentBottomSheetFilterAvailabilityBinding(@NonNull FrameLayout rootView,
      @NonNull TextView clearFilters, @NonNull ImageView close, @NonNull Button showTeachers,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.clearFilters = clearFilters;
    this.close = close;
    this.showTeachers = showTeachers;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetFilterAvailabilityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent the root is returned detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetFilterAvailabilityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only supplies layout params, and addView below
    // attaches, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_filter_availability, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetFilterAvailabilityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed check breaks out of this block past the constructor, so the error path sees id set
    // to the failing lookup.
    missingId: {
      id = R.id.clear_filters;
      TextView clearFilters = ViewBindings.findChildViewById(rootView, id);
      if (clearFilters == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.show_teachers;
      Button showTeachers = ViewBindings.findChildViewById(rootView, id);
      if (showTeachers == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a FrameLayout, matching the rootView field.
      return new FragmentBottomSheetFilterAvailabilityBinding((FrameLayout) rootView, clearFilters,
          close, showTeachers, tabLayout, viewPager);
    }
    // For example, if every view but view_pager is found, id holds R.id.view_pager when the block
    // exits, and its resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
