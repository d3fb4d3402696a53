/*
 * Holds typed references to the six child views of the vpa_get_ready_dialog layout under a
 * FrameLayout root: a title, two messages, the layout holding the second message and two buttons.
 * Both inflate overloads end in bind, which looks up every child by ID and builds the holder only
 * when all six are found.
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

import com.fennotra.news.R;

/**
 * Every field is non-null once built, because bind refuses to construct an instance with any child
 * missing.
 */
public final class VpaGetReadyDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button vDoLaterButton;

  @NonNull
  public final TextView vMessage;

  @NonNull
  public final TextView vSecondMessage;

  @NonNull
  public final LinearLayout vSecondMessageLayout;

  @NonNull
  public final Button vTestMyLevelButton;

  @NonNull
  public final TextView vTitle;

  private VpaGetReadyDialogBinding(@NonNull FrameLayout rootView, @NonNull Button vDoLaterButton,
      @NonNull TextView vMessage, @NonNull TextView vSecondMessage,
      @NonNull LinearLayout vSecondMessageLayout, @NonNull Button vTestMyLevelButton,
      @NonNull TextView vTitle) {
    this.rootView = rootView;
    this.vDoLaterButton = vDoLaterButton;
    this.vMessage = vMessage;
    this.vSecondMessage = vSecondMessage;
    this.vSecondMessageLayout = vSecondMessageLayout;
    this.vTestMyLevelButton = vTestMyLevelButton;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VpaGetReadyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VpaGetReadyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root, not the parent, reaches bind; parent is then
    // added to by hand and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.vpa_get_ready_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VpaGetReadyDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of this block with id holding that child's ID; the
    // next lookup only runs after the previous one succeeded.
    missingId: {
      // Children are checked in this order: vDoLaterButton, vMessage, vSecondMessage,
      // vSecondMessageLayout, vTestMyLevelButton, vTitle. Example: with both vMessage and vTitle
      // missing, the error names vMessage.
      id = R.id.vDoLaterButton;
      Button vDoLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (vDoLaterButton == null) {
        break missingId;
      }

      id = R.id.vMessage;
      TextView vMessage = ViewBindings.findChildViewById(rootView, id);
      if (vMessage == null) {
        break missingId;
      }

      id = R.id.vSecondMessage;
      TextView vSecondMessage = ViewBindings.findChildViewById(rootView, id);
      if (vSecondMessage == null) {
        break missingId;
      }

      // vSecondMessageLayout and vSecondMessage are found separately, both searched from the root.
      id = R.id.vSecondMessageLayout;
      LinearLayout vSecondMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (vSecondMessageLayout == null) {
        break missingId;
      }

      id = R.id.vTestMyLevelButton;
      Button vTestMyLevelButton = ViewBindings.findChildViewById(rootView, id);
      if (vTestMyLevelButton == null) {
        break missingId;
      }

      id = R.id.vTitle;
      TextView vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all children are found; a root of another
      // type throws ClassCastException.
      return new VpaGetReadyDialogBinding((FrameLayout) rootView, vDoLaterButton, vMessage,
          vSecondMessage, vSecondMessageLayout, vTestMyLevelButton, vTitle);
    }
    // Reached only through a break; the ID is turned into its resource name so the message names
    // the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
