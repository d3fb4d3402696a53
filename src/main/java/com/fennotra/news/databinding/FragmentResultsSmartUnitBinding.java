/*
 * Gives the unit results screen typed access to its eight required child views through public
 * final fields, so callers skip their own lookups. Both inflate methods inflate the layout and end
 * in bind, which can also be called on a root inflated elsewhere. bind checks each id in order,
 * wraps the footer and toolbar in their own bindings, and throws a NullPointerException naming the
 * first id that is absent.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;
import com.fennotra.news.view.widget.BreadcrumbsView;

public final class FragmentResultsSmartUnitBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to FrameLayout to
   * match the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView averageScore;

  @NonNull
  public final BreadcrumbsView breadcrumbsView;

  @NonNull
  public final FooterActivityLabBinding footer;

  @NonNull
  public final FrameLayout loadingProgress;

  @NonNull
  public final RecyclerView skills;

  @NonNull
  public final ToolbarCloseButtonDividerBinding toolbar;

  @NonNull
  public final TextView unitTitle;

  @NonNull
  public final TextView unitsCompletedOfTotal;

  /**
   * Only bind calls this, after every lookup has returned a view, so each field is non-null for
   * the life of the object.
   */
  private FragmentResultsSmartUnitBinding(@NonNull FrameLayout rootView,
      @NonNull TextView averageScore, @NonNull BreadcrumbsView breadcrumbsView,
      @NonNull FooterActivityLabBinding footer, @NonNull FrameLayout loadingProgress,
      @NonNull RecyclerView skills, @NonNull ToolbarCloseButtonDividerBinding toolbar,
      @NonNull TextView unitTitle, @NonNull TextView unitsCompletedOfTotal) {
    this.rootView = rootView;
    this.averageScore = averageScore;
    this.breadcrumbsView = breadcrumbsView;
    this.footer = footer;
    this.loadingProgress = loadingProgress;
    this.skills = skills;
    this.toolbar = toolbar;
    this.unitTitle = unitTitle;
    this.unitsCompletedOfTotal = unitsCompletedOfTotal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultsSmartUnitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's layout attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultsSmartUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view by hand lets the method return the inflated
    // root rather than the parent. A true attachToParent with a null parent fails in addView with
    // a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_results_smart_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultsSmartUnitBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.average_score;
      TextView averageScore = ViewBindings.findChildViewById(rootView, id);
      if (averageScore == null) {
        break missingId;
      }

      id = R.id.breadcrumbs_view;
      BreadcrumbsView breadcrumbsView = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbsView == null) {
        break missingId;
      }

      // The footer is found as a plain View and passed to its binding's bind before the lookup
      // moves on to loading_progress.
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      FooterActivityLabBinding binding_footer = FooterActivityLabBinding.bind(footer);

      id = R.id.loading_progress;
      FrameLayout loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.skills;
      RecyclerView skills = ViewBindings.findChildViewById(rootView, id);
      if (skills == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarCloseButtonDividerBinding binding_toolbar = ToolbarCloseButtonDividerBinding.bind(toolbar);

      id = R.id.unit_title;
      TextView unitTitle = ViewBindings.findChildViewById(rootView, id);
      if (unitTitle == null) {
        break missingId;
      }

      id = R.id.units_completed_of_total;
      TextView unitsCompletedOfTotal = ViewBindings.findChildViewById(rootView, id);
      if (unitsCompletedOfTotal == null) {
        break missingId;
      }

      // Reached only when all eight views were found; a root that is not a FrameLayout makes the
      // cast throw a ClassCastException.
      return new FragmentResultsSmartUnitBinding((FrameLayout) rootView, averageScore,
          breadcrumbsView, binding_footer, loadingProgress, skills, binding_toolbar, unitTitle,
          unitsCompletedOfTotal);
    }
    // Because id is reassigned just before each lookup and the block exits on the first null, this
    // names the first missing view. With average_score and breadcrumbs_view present but footer
    // absent, the message names footer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
