/*
 * Holds typed references to the ten views of the footer_activity_lab layout, whose root is a
 * LinearLayout, so callers can use fields instead of looking each view up. Both inflate overloads
 * end in bind. bind checks each required child id in a fixed order and builds the instance through
 * the private constructor only when every view is present. Otherwise it throws a
 * NullPointerException naming the first absent id. bind can also be called directly on an already
 * inflated view, as FragmentAiChatBinding does for its footer.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.fennotra.news.R;

public final class FooterActivityLabBinding implements ViewBinding {
  /**
   * The exact view bind received, returned by getRoot; the cast in bind guarantees it is a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attemptsLeft;

  @NonNull
  public final FrameLayout audioButton;

  @NonNull
  public final TextView copyright;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final TextView feedbackDescription;

  @NonNull
  public final TextView feedbackDescriptionAiGenerated;

  @NonNull
  public final LinearLayout feedbackLayout;

  @NonNull
  public final CircularProgressIndicator feedbackLoadingProgress;

  @NonNull
  public final Button next;

  @NonNull
  public final LinearLayout startOver;

  /**
   * Private, so instances come only from bind, which has already confirmed every argument is
   * non-null.
   */
  private FooterActivityLabBinding(@NonNull LinearLayout rootView, @NonNull TextView attemptsLeft,
      @NonNull FrameLayout audioButton, @NonNull TextView copyright, @NonNull TextView feedback,
      @NonNull TextView feedbackDescription, @NonNull TextView feedbackDescriptionAiGenerated,
      @NonNull LinearLayout feedbackLayout,
      @NonNull CircularProgressIndicator feedbackLoadingProgress, @NonNull Button next,
      @NonNull LinearLayout startOver) {
    this.rootView = rootView;
    this.attemptsLeft = attemptsLeft;
    this.audioButton = audioButton;
    this.copyright = copyright;
    this.feedback = feedback;
    this.feedbackDescription = feedbackDescription;
    this.feedbackDescriptionAiGenerated = feedbackDescriptionAiGenerated;
    this.feedbackLayout = feedbackLayout;
    this.feedbackLoadingProgress = feedbackLoadingProgress;
    this.next = next;
    this.startOver = startOver;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterActivityLabBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout parameters for the root, so layout_
    // attributes on the root tag are dropped, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterActivityLabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The real attachToParent is not forwarded: passing false still lets parent shape the root's
    // layout parameters, while attaching happens only through the addView below, so the root is
    // added at most once. A true attachToParent needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.footer_activity_lab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterActivityLabBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.attempts_left;
      TextView attemptsLeft = ViewBindings.findChildViewById(rootView, id);
      if (attemptsLeft == null) {
        break missingId;
      }

      id = R.id.audio_button;
      FrameLayout audioButton = ViewBindings.findChildViewById(rootView, id);
      if (audioButton == null) {
        break missingId;
      }

      id = R.id.copyright;
      TextView copyright = ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.feedback;
      TextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.feedback_description;
      TextView feedbackDescription = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDescription == null) {
        break missingId;
      }

      id = R.id.feedback_description_ai_generated;
      TextView feedbackDescriptionAiGenerated = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDescriptionAiGenerated == null) {
        break missingId;
      }

      id = R.id.feedback_layout;
      LinearLayout feedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.feedback_loading_progress;
      CircularProgressIndicator feedbackLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLoadingProgress == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.start_over;
      LinearLayout startOver = ViewBindings.findChildViewById(rootView, id);
      if (startOver == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; if rootView is not a LinearLayout, the cast
      // throws ClassCastException instead of the missing-view error.
      return new FooterActivityLabBinding((LinearLayout) rootView, attemptsLeft, audioButton,
          copyright, feedback, feedbackDescription, feedbackDescriptionAiGenerated, feedbackLayout,
          feedbackLoadingProgress, next, startOver);
    }
    // Runs only after a break; getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
