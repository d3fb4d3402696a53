/*
 * Binds the fragment_lesson_lab_preview layout, a FrameLayout root, to typed fields: fifteen plain
 * views, two custom or library widgets among them, and two included sub-layouts held as their own
 * bindings. inflate creates the tree and hands its root to bind, which searches the children id by
 * id in a fixed order, keeping the id it tried last. On the first miss control leaves the labeled
 * block and an exception names that id; when all seventeen are found, the private constructor
 * stores them in final fields, so a built instance never holds a missing view.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.fennotra.news.R;
import com.fennotra.news.view.widget.BreadcrumbsView;

public final class FragmentLessonLabPreviewBinding implements ViewBinding {
  /**
   * Root of the tree, exposed through getRoot; bind casts the passed view to FrameLayout first.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView aboutTest;

  @NonNull
  public final LinearLayout achievementTestInfoLayout;

  @NonNull
  public final RecyclerView activities;

  @NonNull
  public final TextView activitiesCount;

  @NonNull
  public final TextView activitiesTitle;

  @NonNull
  public final BreadcrumbsView breadcrumbsView;

  @NonNull
  public final LinearLayout contentOverview;

  /**
   * An included layout's binding, not a view; the footer's own children are reached through it.
   */
  @NonNull
  public final FooterActivityLabBinding footer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout lessonInfoLayout;

  @NonNull
  public final LinearProgressIndicator lessonProgressIndicator;

  @NonNull
  public final TextView lessonTitle;

  @NonNull
  public final FrameLayout loadingProgress;

  @NonNull
  public final LinearLayout noActivitiesLayout;

  @NonNull
  public final TextView retakeTestButton;

  @NonNull
  public final TextView testDescription;

  /**
   * Although named toolbar, this holds the binding of an included layout, so toolbar views are
   * reached through its fields rather than directly.
   */
  @NonNull
  public final ToolbarCloseButtonDividerBinding toolbar;

  /**
   * Eighteen positional arguments, six of them TextView and three LinearLayout, so a reordering
   * mistake among same-typed arguments compiles and binds views to the wrong fields.
   */
  private FragmentLessonLabPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView aboutTest, @NonNull LinearLayout achievementTestInfoLayout,
      @NonNull RecyclerView activities, @NonNull TextView activitiesCount,
      @NonNull TextView activitiesTitle, @NonNull BreadcrumbsView breadcrumbsView,
      @NonNull LinearLayout contentOverview, @NonNull FooterActivityLabBinding footer,
      @NonNull ImageView image, @NonNull LinearLayout lessonInfoLayout,
      @NonNull LinearProgressIndicator lessonProgressIndicator, @NonNull TextView lessonTitle,
      @NonNull FrameLayout loadingProgress, @NonNull LinearLayout noActivitiesLayout,
      @NonNull TextView retakeTestButton, @NonNull TextView testDescription,
      @NonNull ToolbarCloseButtonDividerBinding toolbar) {
    this.rootView = rootView;
    this.aboutTest = aboutTest;
    this.achievementTestInfoLayout = achievementTestInfoLayout;
    this.activities = activities;
    this.activitiesCount = activitiesCount;
    this.activitiesTitle = activitiesTitle;
    this.breadcrumbsView = breadcrumbsView;
    this.contentOverview = contentOverview;
    this.footer = footer;
    this.image = image;
    this.lessonInfoLayout = lessonInfoLayout;
    this.lessonProgressIndicator = lessonProgressIndicator;
    this.lessonTitle = lessonTitle;
    this.loadingProgress = loadingProgress;
    this.noActivitiesLayout = noActivitiesLayout;
    this.retakeTestButton = retakeTestButton;
    this.testDescription = testDescription;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root typed as FrameLayout instead of the plain View of the ViewBinding
   * declaration.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLessonLabPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no container layout params until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLessonLabPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout params; not attaching keeps the returned view the layout
    // root that bind expects.
    View root = inflater.inflate(R.layout.fragment_lesson_lab_preview, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLessonLabPreviewBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below with the last looked-up id.
    int id;
    // Any break jumps past the return at the block's end to the error code, which therefore runs
    // only on a missing view.
    missingId: {
      id = R.id.about_test;
      TextView aboutTest = ViewBindings.findChildViewById(rootView, id);
      if (aboutTest == null) {
        break missingId;
      }

      id = R.id.achievement_test_info_layout;
      LinearLayout achievementTestInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (achievementTestInfoLayout == null) {
        break missingId;
      }

      id = R.id.activities;
      RecyclerView activities = ViewBindings.findChildViewById(rootView, id);
      if (activities == null) {
        break missingId;
      }

      id = R.id.activities_count;
      TextView activitiesCount = ViewBindings.findChildViewById(rootView, id);
      if (activitiesCount == null) {
        break missingId;
      }

      id = R.id.activities_title;
      TextView activitiesTitle = ViewBindings.findChildViewById(rootView, id);
      if (activitiesTitle == null) {
        break missingId;
      }

      id = R.id.breadcrumbs_view;
      // The view with this id must be a BreadcrumbsView or subclass; the assignment's cast throws
      // ClassCastException for any other type.
      BreadcrumbsView breadcrumbsView = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbsView == null) {
        break missingId;
      }

      id = R.id.content_overview;
      LinearLayout contentOverview = ViewBindings.findChildViewById(rootView, id);
      if (contentOverview == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The footer root is wrapped right away by its own binding class, before lookups continue
      // with image.
      FooterActivityLabBinding binding_footer = FooterActivityLabBinding.bind(footer);

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.lesson_info_layout;
      LinearLayout lessonInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (lessonInfoLayout == null) {
        break missingId;
      }

      id = R.id.lesson_progress_indicator;
      // Assigned as a LinearProgressIndicator, so the layout must use that class or a subclass for
      // this id.
      LinearProgressIndicator lessonProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (lessonProgressIndicator == null) {
        break missingId;
      }

      id = R.id.lesson_title;
      TextView lessonTitle = ViewBindings.findChildViewById(rootView, id);
      if (lessonTitle == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      FrameLayout loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.no_activities_layout;
      LinearLayout noActivitiesLayout = ViewBindings.findChildViewById(rootView, id);
      if (noActivitiesLayout == null) {
        break missingId;
      }

      id = R.id.retake_test_button;
      TextView retakeTestButton = ViewBindings.findChildViewById(rootView, id);
      if (retakeTestButton == null) {
        break missingId;
      }

      id = R.id.test_description;
      TextView testDescription = ViewBindings.findChildViewById(rootView, id);
      if (testDescription == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The included toolbar root is wrapped last, just before construction, so every earlier
      // lookup has already passed.
      ToolbarCloseButtonDividerBinding binding_toolbar = ToolbarCloseButtonDividerBinding.bind(toolbar);

      // All seventeen lookups succeeded; the root must be a FrameLayout or this cast throws
      // ClassCastException.
      return new FragmentLessonLabPreviewBinding((FrameLayout) rootView, aboutTest,
          achievementTestInfoLayout, activities, activitiesCount, activitiesTitle, breadcrumbsView,
          contentOverview, binding_footer, image, lessonInfoLayout, lessonProgressIndicator,
          lessonTitle, loadingProgress, noActivitiesLayout, retakeTestButton, testDescription,
          binding_toolbar);
    }
    // Example: a layout without retake_test_button passes its first fourteen lookups, breaks with
    // id = R.id.retake_test_button, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
