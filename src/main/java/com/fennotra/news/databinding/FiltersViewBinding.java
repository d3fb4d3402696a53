/*
 * Holds typed references to the filters layout: apply and clear-all text views, the filter list
 * and its container, plus a back button and a background that may be absent. bind looks each view
 * up by id, throwing for a missing required view while leaving the two optional fields null.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FiltersViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView vApply;

  /**
   * Null when the bound layout has no vBackButton, so callers must check before use; the same
   * holds for vBackground.
   */
  @Nullable
  public final ImageButton vBackButton;

  @Nullable
  public final FrameLayout vBackground;

  @NonNull
  public final TextView vClearAll;

  @NonNull
  public final LinearLayout vFilters;

  @NonNull
  public final FrameLayout vFiltersContainer;

  private FiltersViewBinding(@NonNull FrameLayout rootView, @NonNull TextView vApply,
      @Nullable ImageButton vBackButton, @Nullable FrameLayout vBackground,
      @NonNull TextView vClearAll, @NonNull LinearLayout vFilters,
      @NonNull FrameLayout vFiltersContainer) {
    this.rootView = rootView;
    this.vApply = vApply;
    this.vBackButton = vBackButton;
    this.vBackground = vBackground;
    this.vClearAll = vClearAll;
    this.vFilters = vFilters;
    this.vFiltersContainer = vFiltersContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FiltersViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FiltersViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so bind receives the layout's own root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.filters_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FiltersViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set only before required lookups, so the error path always names a required view; the
    // two optional lookups pass their ids directly and never break out.
    missingId: {
      id = R.id.vApply;
      TextView vApply = ViewBindings.findChildViewById(rootView, id);
      if (vApply == null) {
        break missingId;
      }

      // optional views, may be null
      ImageButton vBackButton = ViewBindings.findChildViewById(rootView, R.id.vBackButton);

      FrameLayout vBackground = ViewBindings.findChildViewById(rootView, R.id.vBackground);

      id = R.id.vClearAll;
      TextView vClearAll = ViewBindings.findChildViewById(rootView, id);
      if (vClearAll == null) {
        break missingId;
      }

      id = R.id.vFilters;
      LinearLayout vFilters = ViewBindings.findChildViewById(rootView, id);
      if (vFilters == null) {
        break missingId;
      }

      id = R.id.vFiltersContainer;
      FrameLayout vFiltersContainer = ViewBindings.findChildViewById(rootView, id);
      if (vFiltersContainer == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a FrameLayout.
      return new FiltersViewBinding((FrameLayout) rootView, vApply, vBackButton, vBackground,
          vClearAll, vFilters, vFiltersContainer);
    }
    // The message carries the full resource name of the first required view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
