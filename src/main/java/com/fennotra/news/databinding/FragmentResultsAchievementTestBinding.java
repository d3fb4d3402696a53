/*
 * Turns the achievement-test results layout, rooted in a FrameLayout, into typed references. These
 * are score and title texts, a BreadcrumbsView, two RecyclerViews for skills and test results, and
 * a loading frame. The included footer and toolbar layouts are held as their own bindings. Both
 * inflate overloads hand the inflated root to bind, which checks the eight ids in a fixed order
 * and either returns a complete instance or throws a NullPointerException naming the first missing
 * id.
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

public final class FragmentResultsAchievementTestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView averageScore;

  /**
   * A widget class from com.fennotra.news.view.widget; the lookup below requires the view under
   * breadcrumbs_view to be of this class.
   */
  @NonNull
  public final BreadcrumbsView breadcrumbsView;

  @NonNull
  public final FooterActivityLabBinding footer;

  @NonNull
  public final FrameLayout loadingProgress;

  @NonNull
  public final RecyclerView skills;

  @NonNull
  public final RecyclerView testResults;

  @NonNull
  public final TextView testTitle;

  /**
   * Binding of the included toolbar layout, not a view; its children are reached through this
   * object.
   */
  @NonNull
  public final ToolbarCloseButtonDividerBinding toolbar;

  private FragmentResultsAchievementTestBinding(@NonNull FrameLayout rootView,
      @NonNull TextView averageScore, @NonNull BreadcrumbsView breadcrumbsView,
      @NonNull FooterActivityLabBinding footer, @NonNull FrameLayout loadingProgress,
      @NonNull RecyclerView skills, @NonNull RecyclerView testResults,
      @NonNull TextView testTitle, @NonNull ToolbarCloseButtonDividerBinding toolbar) {
    this.rootView = rootView;
    this.averageScore = averageScore;
    this.breadcrumbsView = breadcrumbsView;
    this.footer = footer;
    this.loadingProgress = loadingProgress;
    this.skills = skills;
    this.testResults = testResults;
    this.testTitle = testTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultsAchievementTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultsAchievementTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; a non-null parent only supplies layout params, and attaching
    // happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_results_achievement_test, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultsAchievementTestBinding bind(@NonNull View rootView) {
    // Leaves the missingId block with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.average_score;
      TextView averageScore = ViewBindings.findChildViewById(rootView, id);
      if (averageScore == null) {
        break missingId;
      }

      id = R.id.breadcrumbs_view;
      // If the view with this id is of some other class, the typed assignment throws
      // ClassCastException instead of taking the missing-view path.
      BreadcrumbsView breadcrumbsView = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbsView == null) {
        break missingId;
      }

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

      // Both RecyclerViews are required; if skills is found but test_results is not, the exception
      // names test_results.
      id = R.id.test_results;
      RecyclerView testResults = ViewBindings.findChildViewById(rootView, id);
      if (testResults == null) {
        break missingId;
      }

      id = R.id.test_title;
      TextView testTitle = ViewBindings.findChildViewById(rootView, id);
      if (testTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarCloseButtonDividerBinding binding_toolbar = ToolbarCloseButtonDividerBinding.bind(toolbar);

      // The root itself must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentResultsAchievementTestBinding((FrameLayout) rootView, averageScore,
          breadcrumbsView, binding_footer, loadingProgress, skills, testResults, testTitle,
          binding_toolbar);
    }
    // Resolves the id to a name such as com.fennotra.news:id/test_title for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
