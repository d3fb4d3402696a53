/*
 * Binds the layout_activity_lab_feedback layout, giving its description text, icon and title text
 * as typed fields. Callers inflate with or without a parent, or bind an existing view; each route
 * reaches bind, which checks description, then icon, then title, and throws on the first missing
 * one, so a partly built binding never escapes.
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

public final class LayoutActivityLabFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView feedbackDescription;

  @NonNull
  public final ImageView feedbackIcon;

  @NonNull
  public final TextView feedbackTitle;

  private LayoutActivityLabFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull TextView feedbackDescription, @NonNull ImageView feedbackIcon,
      @NonNull TextView feedbackTitle) {
    this.rootView = rootView;
    this.feedbackDescription = feedbackDescription;
    this.feedbackIcon = feedbackIcon;
    this.feedbackTitle = feedbackTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityLabFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes from the XML are not resolved
    // against any container and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityLabFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_activity_lab_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityLabFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labelled block lets each null check jump straight to the error path; only the final
    // return exits it normally.
    missingId: {
      id = R.id.feedback_description;
      TextView feedbackDescription = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDescription == null) {
        break missingId;
      }

      id = R.id.feedback_icon;
      ImageView feedbackIcon = ViewBindings.findChildViewById(rootView, id);
      if (feedbackIcon == null) {
        break missingId;
      }

      id = R.id.feedback_title;
      TextView feedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTitle == null) {
        break missingId;
      }

      // Views are passed in field order; the cast fails with ClassCastException if the layout root
      // is not a LinearLayout.
      return new LayoutActivityLabFeedbackBinding((LinearLayout) rootView, feedbackDescription,
          feedbackIcon, feedbackTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first missing id; later ids are never checked once one fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
