/*
 * Binds the layout_course_results_extra_skill layout, exposing a description icon, a
 * progress-percent text, a skill description and a skill title. Callers obtain an instance only
 * through inflate or bind; bind resolves the four ids in the order declared and throws a
 * NullPointerException naming the first absent one.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class LayoutCourseResultsExtraSkillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields are public and final, so holders read them directly but cannot swap them for other
   * views.
   */
  @NonNull
  public final ImageView descriptionIcon;

  @NonNull
  public final TextView progressPercent;

  @NonNull
  public final TextView skillDescription;

  @NonNull
  public final TextView skillTitle;

  private LayoutCourseResultsExtraSkillBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView descriptionIcon, @NonNull TextView progressPercent,
      @NonNull TextView skillDescription, @NonNull TextView skillTitle) {
    this.rootView = rootView;
    this.descriptionIcon = descriptionIcon;
    this.progressPercent = progressPercent;
    this.skillDescription = skillDescription;
    this.skillTitle = skillTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCourseResultsExtraSkillBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, and the root
    // is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCourseResultsExtraSkillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_course_results_extra_skill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCourseResultsExtraSkillBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Shares the progress_percent and skill_title ids with the unit results skill item, but these
    // lookups run only under this layout's root.
    missingId: {
      id = R.id.description_icon;
      ImageView descriptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (descriptionIcon == null) {
        break missingId;
      }

      id = R.id.progress_percent;
      TextView progressPercent = ViewBindings.findChildViewById(rootView, id);
      if (progressPercent == null) {
        break missingId;
      }

      id = R.id.skill_description;
      TextView skillDescription = ViewBindings.findChildViewById(rootView, id);
      if (skillDescription == null) {
        break missingId;
      }

      id = R.id.skill_title;
      TextView skillTitle = ViewBindings.findChildViewById(rootView, id);
      if (skillTitle == null) {
        break missingId;
      }

      return new LayoutCourseResultsExtraSkillBinding((LinearLayout) rootView, descriptionIcon,
          progressPercent, skillDescription, skillTitle);
    }
    // A failed lookup leaves id on the missing view, for example R.id.skill_description when the
    // icon and percent were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
