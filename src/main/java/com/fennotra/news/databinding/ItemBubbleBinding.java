/*
 * Gives typed access to the views of the item_bubble layout, whose root is a FrameLayout. Both
 * inflate overloads inflate the layout and pass its root to bind, and bind can also be called on a
 * root inflated elsewhere. bind looks up each required child by id and, at the first one it cannot
 * find, throws a NullPointerException naming that view's resource, so a returned binding has every
 * field set. The root also serves as bubbleContainer.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class ItemBubbleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout answerContainer;

  @NonNull
  public final FrameLayout bubbleContainer;

  @NonNull
  public final TextView bubbleText;

  @NonNull
  public final ImageView feedbackIcon;

  private ItemBubbleBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout answerContainer,
      @NonNull FrameLayout bubbleContainer, @NonNull TextView bubbleText,
      @NonNull ImageView feedbackIcon) {
    this.rootView = rootView;
    this.answerContainer = answerContainer;
    this.bubbleContainer = bubbleContainer;
    this.bubbleText = bubbleText;
    this.feedbackIcon = feedbackIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because inflating with true would
    // return the parent instead of the layout's own root, which bind needs; the parent is still
    // passed so the root gets matching layout params.
    View root = inflater.inflate(R.layout.item_bubble, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBubbleBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the view that was missing.
    int id;
    missingId: {
      id = R.id.answer_container;
      LinearLayout answerContainer = ViewBindings.findChildViewById(rootView, id);
      if (answerContainer == null) {
        break missingId;
      }

      // bubbleContainer is the root cast to FrameLayout rather than a looked-up child, so it and
      // getRoot return the same view.
      FrameLayout bubbleContainer = (FrameLayout) rootView;

      id = R.id.bubble_text;
      TextView bubbleText = ViewBindings.findChildViewById(rootView, id);
      if (bubbleText == null) {
        break missingId;
      }

      id = R.id.feedback_icon;
      ImageView feedbackIcon = ViewBindings.findChildViewById(rootView, id);
      if (feedbackIcon == null) {
        break missingId;
      }

      return new ItemBubbleBinding((FrameLayout) rootView, answerContainer, bubbleContainer,
          bubbleText, feedbackIcon);
    }
    // Turns the numeric id into its resource name for the message; lookups after the failing one
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
