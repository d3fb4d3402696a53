/*
 * Wraps the view tree of the course results screen in one object whose public fields hold each
 * required child view, so callers can reach them without lookups of their own. Callers get an
 * instance by inflating the layout through either inflate method, or by passing an already
 * inflated root to bind; both paths end in bind. bind walks fifteen child ids in a fixed order and
 * wraps four of them (the two skill slots, the footer and the toolbar) in their own binding types.
 * It fails fast with a NullPointerException that names the first id it cannot find.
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

import com.fennotra.news.R;
import com.fennotra.news.view.widget.AnimatedProgressWithPercentView;
import com.fennotra.news.view.widget.BreadcrumbsView;

public final class FragmentResultsSmartCourseBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root it is given to that type; getRoot hands back
   * this same view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView achievements;

  /**
   * The best and worst skill slots use the same binding type, but each is bound from its own
   * included view, so their child views are separate objects.
   */
  @NonNull
  public final LayoutCourseResultsExtraSkillBinding bestSkillLayout;

  @NonNull
  public final BreadcrumbsView breadcrumbsView;

  @NonNull
  public final TextView completedAt;

  @NonNull
  public final TextView congrats;

  @NonNull
  public final AnimatedProgressWithPercentView courseProgress;

  @NonNull
  public final RecyclerView courseResults;

  @NonNull
  public final TextView courseTitle;

  /**
   * Footer and toolbar are held as bindings, not views, so their inner views are reached through
   * these objects.
   */
  @NonNull
  public final FooterActivityLabBinding footer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout loadingProgress;

  @NonNull
  public final RecyclerView skills;

  @NonNull
  public final TextView startedAt;

  @NonNull
  public final ToolbarCloseButtonDividerBinding toolbar;

  @NonNull
  public final LayoutCourseResultsExtraSkillBinding worstSkillLayout;

  /**
   * Private, so bind is the only way to build an instance, and bind calls this only after every
   * lookup has succeeded; no field is ever null.
   */
  private FragmentResultsSmartCourseBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView achievements, @NonNull LayoutCourseResultsExtraSkillBinding bestSkillLayout,
      @NonNull BreadcrumbsView breadcrumbsView, @NonNull TextView completedAt,
      @NonNull TextView congrats, @NonNull AnimatedProgressWithPercentView courseProgress,
      @NonNull RecyclerView courseResults, @NonNull TextView courseTitle,
      @NonNull FooterActivityLabBinding footer, @NonNull ImageView image,
      @NonNull FrameLayout loadingProgress, @NonNull RecyclerView skills,
      @NonNull TextView startedAt, @NonNull ToolbarCloseButtonDividerBinding toolbar,
      @NonNull LayoutCourseResultsExtraSkillBinding worstSkillLayout) {
    this.rootView = rootView;
    this.achievements = achievements;
    this.bestSkillLayout = bestSkillLayout;
    this.breadcrumbsView = breadcrumbsView;
    this.completedAt = completedAt;
    this.congrats = congrats;
    this.courseProgress = courseProgress;
    this.courseResults = courseResults;
    this.courseTitle = courseTitle;
    this.footer = footer;
    this.image = image;
    this.loadingProgress = loadingProgress;
    this.skills = skills;
    this.startedAt = startedAt;
    this.toolbar = toolbar;
    this.worstSkillLayout = worstSkillLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultsSmartCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach; with a null parent the inflater cannot
    // turn the root's layout attributes into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultsSmartCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and parent only supplies layout params. Adding the view by hand
    // afterwards keeps root as the inflated view rather than the parent the inflater would return.
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_results_smart_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so the lookups run against the same subtree either way.
    return bind(root);
  }

  @NonNull
  public static FragmentResultsSmartCourseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block to the throw below; the return at its
    // end is the only successful exit.
    missingId: {
      id = R.id.achievements;
      RecyclerView achievements = ViewBindings.findChildViewById(rootView, id);
      if (achievements == null) {
        break missingId;
      }

      id = R.id.best_skill_layout;
      // Included layouts are looked up as a plain View and then handed to their own binding's
      // bind, which reaches their inner views; this runs before the next id is assigned.
      View bestSkillLayout = ViewBindings.findChildViewById(rootView, id);
      if (bestSkillLayout == null) {
        break missingId;
      }
      LayoutCourseResultsExtraSkillBinding binding_bestSkillLayout = LayoutCourseResultsExtraSkillBinding.bind(bestSkillLayout);

      id = R.id.breadcrumbs_view;
      BreadcrumbsView breadcrumbsView = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbsView == null) {
        break missingId;
      }

      id = R.id.completed_at;
      TextView completedAt = ViewBindings.findChildViewById(rootView, id);
      if (completedAt == null) {
        break missingId;
      }

      id = R.id.congrats;
      TextView congrats = ViewBindings.findChildViewById(rootView, id);
      if (congrats == null) {
        break missingId;
      }

      id = R.id.course_progress;
      AnimatedProgressWithPercentView courseProgress = ViewBindings.findChildViewById(rootView, id);
      if (courseProgress == null) {
        break missingId;
      }

      id = R.id.course_results;
      RecyclerView courseResults = ViewBindings.findChildViewById(rootView, id);
      if (courseResults == null) {
        break missingId;
      }

      id = R.id.course_title;
      TextView courseTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseTitle == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      FooterActivityLabBinding binding_footer = FooterActivityLabBinding.bind(footer);

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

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

      id = R.id.started_at;
      TextView startedAt = ViewBindings.findChildViewById(rootView, id);
      if (startedAt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarCloseButtonDividerBinding binding_toolbar = ToolbarCloseButtonDividerBinding.bind(toolbar);

      id = R.id.worst_skill_layout;
      View worstSkillLayout = ViewBindings.findChildViewById(rootView, id);
      if (worstSkillLayout == null) {
        break missingId;
      }
      LayoutCourseResultsExtraSkillBinding binding_worstSkillLayout = LayoutCourseResultsExtraSkillBinding.bind(worstSkillLayout);

      // Reached only when all fifteen lookups found a view. The cast requires the root to be a
      // FrameLayout; otherwise a ClassCastException is thrown instead of the missing-view error.
      return new FragmentResultsSmartCourseBinding((FrameLayout) rootView, achievements,
          binding_bestSkillLayout, breadcrumbsView, completedAt, congrats, courseProgress,
          courseResults, courseTitle, binding_footer, image, loadingProgress, skills, startedAt,
          binding_toolbar, binding_worstSkillLayout);
    }
    // id still holds the id of the first lookup that failed, because assignments stop at the
    // break. For example, if achievements is found but best_skill_layout is not, the message names
    // best_skill_layout. getResourceName yields the full package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
