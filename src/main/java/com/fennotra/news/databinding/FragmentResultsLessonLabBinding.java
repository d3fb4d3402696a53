/*
 * Turns the lesson-lab results layout, rooted in a FrameLayout, into typed references. These are a
 * BreadcrumbsView, title and completed-of-total texts, a loading frame and a results RecyclerView.
 * The included footer and toolbar layouts are held as their own bindings. The inflate overloads
 * delegate to bind, which checks the seven ids in a fixed order and either returns a complete
 * instance or throws a NullPointerException naming the first id not found.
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

/**
 * Instances are built only by bind through the private constructor, and all fields are final, so
 * each binding stays tied to one view tree.
 */
public final class FragmentResultsLessonLabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BreadcrumbsView breadcrumbsView;

  /**
   * Binding of the included footer layout rather than a view; its children are reached through
   * this object.
   */
  @NonNull
  public final FooterActivityLabBinding footer;

  @NonNull
  public final TextView lessonTitle;

  @NonNull
  public final TextView lessonsCompletedOfTotal;

  @NonNull
  public final FrameLayout loadingProgress;

  @NonNull
  public final RecyclerView results;

  @NonNull
  public final ToolbarCloseButtonDividerBinding toolbar;

  private FragmentResultsLessonLabBinding(@NonNull FrameLayout rootView,
      @NonNull BreadcrumbsView breadcrumbsView, @NonNull FooterActivityLabBinding footer,
      @NonNull TextView lessonTitle, @NonNull TextView lessonsCompletedOfTotal,
      @NonNull FrameLayout loadingProgress, @NonNull RecyclerView results,
      @NonNull ToolbarCloseButtonDividerBinding toolbar) {
    this.rootView = rootView;
    this.breadcrumbsView = breadcrumbsView;
    this.footer = footer;
    this.lessonTitle = lessonTitle;
    this.lessonsCompletedOfTotal = lessonsCompletedOfTotal;
    this.loadingProgress = loadingProgress;
    this.results = results;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultsLessonLabBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the returned root is unattached and lacks parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultsLessonLabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only contributes layout params, and addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.fragment_results_lesson_lab, parent, false);
    // attachToParent set to true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultsLessonLabBinding bind(@NonNull View rootView) {
    // Leaves the missingId block with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.breadcrumbs_view;
      // A view under this id that is not a BreadcrumbsView causes a ClassCastException on
      // assignment rather than the missing-view error.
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

      id = R.id.lesson_title;
      TextView lessonTitle = ViewBindings.findChildViewById(rootView, id);
      if (lessonTitle == null) {
        break missingId;
      }

      // Checked after lesson_title, so if both are missing the message names lesson_title, not
      // this id.
      id = R.id.lessons_completed_of_total;
      TextView lessonsCompletedOfTotal = ViewBindings.findChildViewById(rootView, id);
      if (lessonsCompletedOfTotal == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      FrameLayout loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.results;
      RecyclerView results = ViewBindings.findChildViewById(rootView, id);
      if (results == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarCloseButtonDividerBinding binding_toolbar = ToolbarCloseButtonDividerBinding.bind(toolbar);

      // The root must be a FrameLayout for the cast to succeed.
      return new FragmentResultsLessonLabBinding((FrameLayout) rootView, breadcrumbsView,
          binding_footer, lessonTitle, lessonsCompletedOfTotal, loadingProgress, results,
          binding_toolbar);
    }
    // Produces a full name such as com.fennotra.news:id/results for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
