/*
 * Wraps an inflated fragment_smart_unit_preview layout so callers reach each required child view
 * through a typed, non-null field instead of repeated lookups. Both inflate overloads end in bind.
 * bind searches the root once per view, wraps the included toolbar in its own binding, and either
 * builds the instance or throws when any view is absent. Fields are fixed at construction, and
 * getRoot returns the FrameLayout the caller must place on screen.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.fennotra.news.R;
import com.fennotra.news.view.widget.BreadcrumbsView;

/**
 * A view binding for {@link com.fennotra.news.R.layout#fragment_smart_unit_preview}.
 */
public final class FragmentSmartUnitPreviewBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts its argument to FrameLayout, so a root of another type fails
   * with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView aboutUnit;

  @NonNull
  public final BreadcrumbsView breadcrumbsView;

  @NonNull
  public final TextView courseTitle;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView lessons;

  @NonNull
  public final TextView lessonsCount;

  @NonNull
  public final FrameLayout loadingProgress;

  /**
   * Binding of the included toolbar layout rather than a bare view. Its own children are checked
   * when bind wraps the found view.
   */
  @NonNull
  public final ToolbarCloseButtonDividerBinding toolbar;

  @NonNull
  public final LinearProgressIndicator unitProgressIndicator;

  @NonNull
  public final TextView unitProgressText;

  /**
   * Private, so bind is the only way to build an instance, and every field is known to be
   * non-null.
   */
  private FragmentSmartUnitPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView aboutUnit, @NonNull BreadcrumbsView breadcrumbsView,
      @NonNull TextView courseTitle, @NonNull TextView description, @NonNull ImageView image,
      @NonNull RecyclerView lessons, @NonNull TextView lessonsCount,
      @NonNull FrameLayout loadingProgress, @NonNull ToolbarCloseButtonDividerBinding toolbar,
      @NonNull LinearProgressIndicator unitProgressIndicator, @NonNull TextView unitProgressText) {
    this.rootView = rootView;
    this.aboutUnit = aboutUnit;
    this.breadcrumbsView = breadcrumbsView;
    this.courseTitle = courseTitle;
    this.description = description;
    this.image = image;
    this.lessons = lessons;
    this.lessonsCount = lessonsCount;
    this.loadingProgress = loadingProgress;
    this.toolbar = toolbar;
    this.unitProgressIndicator = unitProgressIndicator;
    this.unitProgressText = unitProgressText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmartUnitPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmartUnitPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from the parent without
    // attaching, so the lookups in bind run on a detached root.
    View root = inflater.inflate(R.layout.fragment_smart_unit_preview, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmartUnitPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block past the return and lands on the throw, with id
    // still naming the sought view. For example, if about_unit is found but breadcrumbs_view is
    // not, id equals R.id.breadcrumbs_view and the message names that resource. Lookups run in a
    // fixed order, so only the first missing view is reported.
    missingId: {
      id = R.id.about_unit;
      // Returns null when no view beneath rootView carries the id. The result type is inferred
      // from the assignment, so a view of another class fails with a ClassCastException.
      TextView aboutUnit = ViewBindings.findChildViewById(rootView, id);
      if (aboutUnit == null) {
        break missingId;
      }

      id = R.id.breadcrumbs_view;
      BreadcrumbsView breadcrumbsView = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbsView == null) {
        break missingId;
      }

      id = R.id.course_title;
      TextView courseTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseTitle == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.lessons;
      RecyclerView lessons = ViewBindings.findChildViewById(rootView, id);
      if (lessons == null) {
        break missingId;
      }

      id = R.id.lessons_count;
      TextView lessonsCount = ViewBindings.findChildViewById(rootView, id);
      if (lessonsCount == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      FrameLayout loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarCloseButtonDividerBinding binding_toolbar =
              ToolbarCloseButtonDividerBinding.bind(toolbar);

      id = R.id.unit_progress_indicator;
      LinearProgressIndicator unitProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (unitProgressIndicator == null) {
        break missingId;
      }

      id = R.id.unit_progress_text;
      TextView unitProgressText = ViewBindings.findChildViewById(rootView, id);
      if (unitProgressText == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed.
      return new FragmentSmartUnitPreviewBinding((FrameLayout) rootView, aboutUnit,
              breadcrumbsView, courseTitle, description, image, lessons, lessonsCount,
              loadingProgress, binding_toolbar, unitProgressIndicator,
              unitProgressText);
    }
    // Turns the numeric id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
