/*
 * Binds the layout_activity_lab_task_progress_toolbar layout, exposing an index text view, a close
 * image and an AnimatedProgressWithPercentView. Every path reaches the private constructor through
 * bind, which checks the three ids in order and throws, with the missing id's name, before any
 * binding exists.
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
import com.fennotra.news.view.widget.AnimatedProgressWithPercentView;

public final class LayoutActivityLabTaskProgressToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activityIndexOf;

  @NonNull
  public final ImageView close;

  /**
   * A project widget type; bind's assignment casts the found view to it, so a view of another
   * class under R.id.progress fails with ClassCastException.
   */
  @NonNull
  public final AnimatedProgressWithPercentView progress;

  private LayoutActivityLabTaskProgressToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityIndexOf, @NonNull ImageView close,
      @NonNull AnimatedProgressWithPercentView progress) {
    this.rootView = rootView;
    this.activityIndexOf = activityIndexOf;
    this.close = close;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityLabTaskProgressToolbarBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityLabTaskProgressToolbarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching separately keeps the return value the toolbar's own root,
    // which bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.layout_activity_lab_task_progress_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityLabTaskProgressToolbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.activity_index_of;
      TextView activityIndexOf = ViewBindings.findChildViewById(rootView, id);
      if (activityIndexOf == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.progress;
      AnimatedProgressWithPercentView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new LayoutActivityLabTaskProgressToolbarBinding((LinearLayout) rootView,
          activityIndexOf, close, progress);
    }
    // Reached only by a break; id then holds the first missing one, for example R.id.close when
    // activity_index_of exists but close does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
