/*
 * Gives typed access to the percent text, skill icon and title views of the
 * item_unit_results_skill layout. Both inflate overloads end in bind, which looks each child up
 * once, in a fixed order, and passes them to the private constructor; a lookup that finds nothing
 * stops the binding with an exception naming that id.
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

public final class ItemUnitResultsSkillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView progressPercent;

  @NonNull
  public final ImageView skillIcon;

  @NonNull
  public final TextView skillTitle;

  private ItemUnitResultsSkillBinding(@NonNull LinearLayout rootView,
      @NonNull TextView progressPercent, @NonNull ImageView skillIcon,
      @NonNull TextView skillTitle) {
    this.rootView = rootView;
    this.progressPercent = progressPercent;
    this.skillIcon = skillIcon;
    this.skillTitle = skillTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnitResultsSkillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnitResultsSkillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so it returns the layout's own root rather than
    // parent, while a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.item_unit_results_skill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnitResultsSkillBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out here with id still naming it; for example, a missing skill_icon
    // leaves id at R.id.skill_icon for the message below.
    missingId: {
      id = R.id.progress_percent;
      TextView progressPercent = ViewBindings.findChildViewById(rootView, id);
      if (progressPercent == null) {
        break missingId;
      }

      id = R.id.skill_icon;
      ImageView skillIcon = ViewBindings.findChildViewById(rootView, id);
      if (skillIcon == null) {
        break missingId;
      }

      id = R.id.skill_title;
      TextView skillTitle = ViewBindings.findChildViewById(rootView, id);
      if (skillTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemUnitResultsSkillBinding((LinearLayout) rootView, progressPercent, skillIcon,
          skillTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
