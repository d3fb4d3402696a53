/*
 * Binds the item_legacy_activity_answer layout, whose LinearLayout root holds a TextView
 * answerText and an ImageView feedbackIcon. bind resolves both by ID and builds the binding only
 * when both are found; inflate just inflates the layout and delegates to bind.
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

public final class ItemLegacyActivityAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final ImageView feedbackIcon;

  private ItemLegacyActivityAnswerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView answerText, @NonNull ImageView feedbackIcon) {
    this.rootView = rootView;
    this.answerText = answerText;
    this.feedbackIcon = feedbackIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLegacyActivityAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLegacyActivityAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added afterwards only if attachToParent is set, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_legacy_activity_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLegacyActivityAnswerBinding bind(@NonNull View rootView) {
    // Resolves each required child view, stopping at the first one that is missing.
    int id;
    // answer_text is checked before feedback_icon, so if both are absent the error names
    // answer_text.
    missingId: {
      id = R.id.answer_text;
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.feedback_icon;
      ImageView feedbackIcon = ViewBindings.findChildViewById(rootView, id);
      if (feedbackIcon == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if the layout root is some
      // other type.
      return new ItemLegacyActivityAnswerBinding((LinearLayout) rootView, answerText, feedbackIcon);
    }
    // getResourceName turns the failed numeric id into a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
