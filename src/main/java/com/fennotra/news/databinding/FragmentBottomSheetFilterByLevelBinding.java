/*
 * Wraps one inflated copy of the fragment_bottom_sheet_filter_by_level layout, whose root is a
 * FrameLayout, and exposes five of its child views as typed final fields. Both inflate overloads
 * end in bind. bind looks up each view by id under the root and throws a NullPointerException
 * naming the first id it cannot find. If every view is found, it builds the single instance
 * through the private constructor.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appyvet.materialrangebar.RangeBar;
import com.google.android.material.button.MaterialButton;
import com.fennotra.news.R;
import com.fennotra.news.view.custom.FiltersView;

public final class FragmentBottomSheetFilterByLevelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnFilterByLevel;

  @NonNull
  public final FiltersView filters;

  @NonNull
  public final RangeBar levelBar;

  @NonNull
  public final LinearLayout levelFilters;

  @NonNull
  public final TextView levelsText;

  /**
   * Private, so instances come only from bind, after it has confirmed that each of the five
   * lookups returned a view.
   */
  private FragmentBottomSheetFilterByLevelBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnFilterByLevel, @NonNull FiltersView filters,
      @NonNull RangeBar levelBar, @NonNull LinearLayout levelFilters,
      @NonNull TextView levelsText) {
    this.rootView = rootView;
    this.btnFilterByLevel = btnFilterByLevel;
    this.filters = filters;
    this.levelBar = levelBar;
    this.levelFilters = levelFilters;
    this.levelsText = levelsText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetFilterByLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetFilterByLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for that container, and
    // attaching is always done separately. If attachToParent is true and parent is null, the
    // addView call throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_filter_by_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetFilterByLevelBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_filter_by_level;
      MaterialButton btnFilterByLevel = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterByLevel == null) {
        break missingId;
      }

      id = R.id.filters;
      FiltersView filters = ViewBindings.findChildViewById(rootView, id);
      if (filters == null) {
        break missingId;
      }

      id = R.id.level_bar;
      RangeBar levelBar = ViewBindings.findChildViewById(rootView, id);
      if (levelBar == null) {
        break missingId;
      }

      id = R.id.level_filters;
      LinearLayout levelFilters = ViewBindings.findChildViewById(rootView, id);
      if (levelFilters == null) {
        break missingId;
      }

      id = R.id.levels_text;
      TextView levelsText = ViewBindings.findChildViewById(rootView, id);
      if (levelsText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout. It runs only after all five lookups
      // succeed, so a missing view is reported before any ClassCastException.
      return new FragmentBottomSheetFilterByLevelBinding((FrameLayout) rootView, btnFilterByLevel,
          filters, levelBar, levelFilters, levelsText);
    }
    // id still holds the last id tried, which is the one that failed. For example, if level_bar is
    // absent, the first two lookups succeed, id is left at R.id.level_bar, and the message ends
    // with that full resource name, of the form package:id/level_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
