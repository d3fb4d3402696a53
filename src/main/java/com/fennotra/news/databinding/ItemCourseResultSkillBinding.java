/*
 * Binds the item_course_result_skill layout, a LinearLayout root holding two required TextViews
 * for a skill title and its progress percent. Both inflate overloads end in bind, which looks up
 * the percent view first, then the title. The first one missing causes a NullPointerException
 * naming its resource, so a returned binding has both fields set.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class ItemCourseResultSkillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView progressPercent;

  @NonNull
  public final TextView skillTitle;

  private ItemCourseResultSkillBinding(@NonNull LinearLayout rootView,
      @NonNull TextView progressPercent, @NonNull TextView skillTitle) {
    this.rootView = rootView;
    this.progressPercent = progressPercent;
    this.skillTitle = skillTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseResultSkillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseResultSkillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the layout's own LinearLayout, not the parent; a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_course_result_skill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseResultSkillBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found.
    int id;
    missingId: {
      id = R.id.progress_percent;
      TextView progressPercent = ViewBindings.findChildViewById(rootView, id);
      if (progressPercent == null) {
        break missingId;
      }

      id = R.id.skill_title;
      TextView skillTitle = ViewBindings.findChildViewById(rootView, id);
      if (skillTitle == null) {
        break missingId;
      }

      // Both lookups succeeded; rootView must be a LinearLayout or this cast throws
      // ClassCastException.
      return new ItemCourseResultSkillBinding((LinearLayout) rootView, progressPercent, skillTitle);
    }
    // For example, if progress_percent is found but skill_title is not, id equals R.id.skill_title
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
