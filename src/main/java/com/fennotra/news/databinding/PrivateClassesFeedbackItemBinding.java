/*
 * Binds one feedback list entry whose root is a CardView. inflate builds the tree from
 * R.layout.private_classes_feedback_item, and bind finds six child views by id in a fixed order.
 * bind returns a holder when all six are present and otherwise throws with the id of the first one
 * missing.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fennotra.news.R;

public final class PrivateClassesFeedbackItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView vDate;

  @NonNull
  public final MaterialButton vFeedbackButton;

  @NonNull
  public final TextView vStatus;

  @NonNull
  public final ImageView vTeacherImage;

  @NonNull
  public final LinearLayout vTeacherInfo;

  @NonNull
  public final TextView vTeacherName;

  /**
   * Private, and bind is its only caller, so every instance has all six children resolved.
   */
  private PrivateClassesFeedbackItemBinding(@NonNull CardView rootView, @NonNull TextView vDate,
      @NonNull MaterialButton vFeedbackButton, @NonNull TextView vStatus,
      @NonNull ImageView vTeacherImage, @NonNull LinearLayout vTeacherInfo,
      @NonNull TextView vTeacherName) {
    this.rootView = rootView;
    this.vDate = vDate;
    this.vFeedbackButton = vFeedbackButton;
    this.vStatus = vStatus;
    this.vTeacherImage = vTeacherImage;
    this.vTeacherInfo = vTeacherInfo;
    this.vTeacherName = vTeacherName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateClassesFeedbackItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no container layout params, as no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateClassesFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params; the addView below attaches the item when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.private_classes_feedback_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateClassesFeedbackItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in declaration order, vDate first, and stop at the first null, so later views
      // are not searched once one is missing.
      id = R.id.vDate;
      TextView vDate = ViewBindings.findChildViewById(rootView, id);
      if (vDate == null) {
        break missingId;
      }

      id = R.id.vFeedbackButton;
      MaterialButton vFeedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (vFeedbackButton == null) {
        break missingId;
      }

      id = R.id.vStatus;
      TextView vStatus = ViewBindings.findChildViewById(rootView, id);
      if (vStatus == null) {
        break missingId;
      }

      id = R.id.vTeacherImage;
      ImageView vTeacherImage = ViewBindings.findChildViewById(rootView, id);
      if (vTeacherImage == null) {
        break missingId;
      }

      id = R.id.vTeacherInfo;
      LinearLayout vTeacherInfo = ViewBindings.findChildViewById(rootView, id);
      if (vTeacherInfo == null) {
        break missingId;
      }

      id = R.id.vTeacherName;
      TextView vTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (vTeacherName == null) {
        break missingId;
      }

      // The CardView cast of the root comes after all six lookups, so a root of another type
      // throws ClassCastException here.
      return new PrivateClassesFeedbackItemBinding((CardView) rootView, vDate, vFeedbackButton,
          vStatus, vTeacherImage, vTeacherInfo, vTeacherName);
    }
    // Turns the id left by the break into its resource name: for example, a layout without vStatus
    // gives a message ending in vStatus's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
