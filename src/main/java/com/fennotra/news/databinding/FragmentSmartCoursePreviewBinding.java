/*
 * Holds typed references to the sixteen required child views of the course preview screen, so the
 * screen's code can fill and toggle them without lookups of its own. Callers either inflate the
 * layout through one of the two inflate methods, which both finish in bind, or call bind on a root
 * they inflated elsewhere. bind checks each id in a fixed order and wraps only the toolbar in a
 * nested binding. It throws a NullPointerException naming the first id it does not find, and it
 * requires the root to be a FrameLayout.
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

public final class FragmentSmartCoursePreviewBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed FrameLayout to match the cast in bind and the return type of
   * getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView aboutCourse;

  @NonNull
  public final TextView atCourseEnd;

  /**
   * A Material LinearProgressIndicator, found by the same kind of lookup as the plain views and
   * kept separate from the text in courseProgressText.
   */
  @NonNull
  public final LinearProgressIndicator courseProgressIndicator;

  @NonNull
  public final TextView courseProgressText;

  @NonNull
  public final TextView courseTitle;

  @NonNull
  public final TextView description;

  /**
   * Typed as TextView, so any TextView subclass placed under this id in the layout satisfies the
   * lookup.
   */
  @NonNull
  public final TextView enrollButton;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView lessonsCount;

  @NonNull
  public final FrameLayout loadingProgress;

  @NonNull
  public final LinearLayout notEnrolledNotification;

  @NonNull
  public final RecyclerView objectives;

  /**
   * The toolbar is the only field held as a nested binding; its inner views are reached through
   * it.
   */
  @NonNull
  public final ToolbarCloseButtonDividerBinding toolbar;

  @NonNull
  public final RecyclerView units;

  @NonNull
  public final TextView unitsCount;

  /**
   * Private; bind is the only caller and passes views only after all lookups have succeeded, so no
   * field is null.
   */
  private FragmentSmartCoursePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView aboutCourse, @NonNull TextView atCourseEnd,
      @NonNull LinearProgressIndicator courseProgressIndicator,
      @NonNull TextView courseProgressText, @NonNull TextView courseTitle,
      @NonNull TextView description, @NonNull TextView enrollButton,
      @NonNull LinearLayout headerLayout, @NonNull ImageView image, @NonNull TextView lessonsCount,
      @NonNull FrameLayout loadingProgress, @NonNull LinearLayout notEnrolledNotification,
      @NonNull RecyclerView objectives, @NonNull ToolbarCloseButtonDividerBinding toolbar,
      @NonNull RecyclerView units, @NonNull TextView unitsCount) {
    this.rootView = rootView;
    this.aboutCourse = aboutCourse;
    this.atCourseEnd = atCourseEnd;
    this.courseProgressIndicator = courseProgressIndicator;
    this.courseProgressText = courseProgressText;
    this.courseTitle = courseTitle;
    this.description = description;
    this.enrollButton = enrollButton;
    this.headerLayout = headerLayout;
    this.image = image;
    this.lessonsCount = lessonsCount;
    this.loadingProgress = loadingProgress;
    this.notEnrolledNotification = notEnrolledNotification;
    this.objectives = objectives;
    this.toolbar = toolbar;
    this.units = units;
    this.unitsCount = unitsCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmartCoursePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root's layout attributes do not become
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmartCoursePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params, and attaching is done by hand
    // so the return value stays the inflated root. A true attachToParent with a null parent makes
    // addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_smart_course_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmartCoursePreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labelled block exits early on the first null lookup; otherwise it ends in the return, so
    // the throw after it runs only for a missing view.
    missingId: {
      id = R.id.about_course;
      TextView aboutCourse = ViewBindings.findChildViewById(rootView, id);
      if (aboutCourse == null) {
        break missingId;
      }

      id = R.id.at_course_end;
      TextView atCourseEnd = ViewBindings.findChildViewById(rootView, id);
      if (atCourseEnd == null) {
        break missingId;
      }

      id = R.id.course_progress_indicator;
      LinearProgressIndicator courseProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (courseProgressIndicator == null) {
        break missingId;
      }

      id = R.id.course_progress_text;
      TextView courseProgressText = ViewBindings.findChildViewById(rootView, id);
      if (courseProgressText == null) {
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

      id = R.id.enroll_button;
      TextView enrollButton = ViewBindings.findChildViewById(rootView, id);
      if (enrollButton == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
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

      id = R.id.not_enrolled_notification;
      LinearLayout notEnrolledNotification = ViewBindings.findChildViewById(rootView, id);
      if (notEnrolledNotification == null) {
        break missingId;
      }

      id = R.id.objectives;
      RecyclerView objectives = ViewBindings.findChildViewById(rootView, id);
      if (objectives == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View and wrapped by its own binding's bind before units is looked up.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarCloseButtonDividerBinding binding_toolbar = ToolbarCloseButtonDividerBinding.bind(toolbar);

      id = R.id.units;
      RecyclerView units = ViewBindings.findChildViewById(rootView, id);
      if (units == null) {
        break missingId;
      }

      id = R.id.units_count;
      TextView unitsCount = ViewBindings.findChildViewById(rootView, id);
      if (unitsCount == null) {
        break missingId;
      }

      // Reached only with all sixteen views in hand; if the root is not a FrameLayout, the cast
      // throws a ClassCastException rather than the missing-view error.
      return new FragmentSmartCoursePreviewBinding((FrameLayout) rootView, aboutCourse, atCourseEnd,
          courseProgressIndicator, courseProgressText, courseTitle, description, enrollButton,
          headerLayout, image, lessonsCount, loadingProgress, notEnrolledNotification, objectives,
          binding_toolbar, units, unitsCount);
    }
    // id holds the id of the lookup that broke the block, since no later assignment ran. If
    // everything through enroll_button is found but header_layout is missing, the message names
    // header_layout in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
