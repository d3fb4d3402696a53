/*
 * Gives typed access to the views of the private_classes_my_schedule_item layout, a CardView
 * holding text views, a teacher image and layout, and three buttons. inflate builds the view tree
 * and forwards its root to bind. bind resolves nine required children by id, stops at the first
 * one that is absent, and hands them all to the private constructor. The three-argument inflate
 * lets a caller pass a parent for layout params while keeping control of when the view is
 * attached.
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

public final class PrivateClassesMyScheduleItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This id name also appears in PrivateClassesMyClassActivityBinding, but bind searches only
   * beneath the root it is given, so the two do not collide.
   */
  @NonNull
  public final MaterialButton vCancelButton;

  @NonNull
  public final TextView vDate;

  @NonNull
  public final MaterialButton vDetailsButton;

  @NonNull
  public final TextView vDuration;

  @NonNull
  public final MaterialButton vJoin;

  @NonNull
  public final TextView vStatus;

  @NonNull
  public final ImageView vTeacherImage;

  @NonNull
  public final LinearLayout vTeacherInfoLayout;

  @NonNull
  public final TextView vTeacherName;

  /**
   * Private, so the only way in is bind's success path, which has checked that every argument is
   * non-null.
   */
  private PrivateClassesMyScheduleItemBinding(@NonNull CardView rootView,
      @NonNull MaterialButton vCancelButton, @NonNull TextView vDate,
      @NonNull MaterialButton vDetailsButton, @NonNull TextView vDuration,
      @NonNull MaterialButton vJoin, @NonNull TextView vStatus, @NonNull ImageView vTeacherImage,
      @NonNull LinearLayout vTeacherInfoLayout, @NonNull TextView vTeacherName) {
    this.rootView = rootView;
    this.vCancelButton = vCancelButton;
    this.vDate = vDate;
    this.vDetailsButton = vDetailsButton;
    this.vDuration = vDuration;
    this.vJoin = vJoin;
    this.vStatus = vStatus;
    this.vTeacherImage = vTeacherImage;
    this.vTeacherInfoLayout = vTeacherInfoLayout;
    this.vTeacherName = vTeacherName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateClassesMyScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_* attributes on the CardView root are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateClassesMyScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterwards means bind receives the item root
    // itself rather than the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.private_classes_my_schedule_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateClassesMyScheduleItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves its id for the error below.
    int id;
    missingId: {
      id = R.id.vCancelButton;
      MaterialButton vCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (vCancelButton == null) {
        break missingId;
      }

      id = R.id.vDate;
      TextView vDate = ViewBindings.findChildViewById(rootView, id);
      if (vDate == null) {
        break missingId;
      }

      id = R.id.vDetailsButton;
      MaterialButton vDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (vDetailsButton == null) {
        break missingId;
      }

      id = R.id.vDuration;
      TextView vDuration = ViewBindings.findChildViewById(rootView, id);
      if (vDuration == null) {
        break missingId;
      }

      id = R.id.vJoin;
      MaterialButton vJoin = ViewBindings.findChildViewById(rootView, id);
      if (vJoin == null) {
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

      id = R.id.vTeacherInfoLayout;
      LinearLayout vTeacherInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (vTeacherInfoLayout == null) {
        break missingId;
      }

      id = R.id.vTeacherName;
      TextView vTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (vTeacherName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; a different root throws
      // ClassCastException only after all nine lookups pass.
      return new PrivateClassesMyScheduleItemBinding((CardView) rootView, vCancelButton, vDate,
          vDetailsButton, vDuration, vJoin, vStatus, vTeacherImage, vTeacherInfoLayout,
          vTeacherName);
    }
    // id is left at the first lookup that failed. If vDate and vTeacherName are both missing, the
    // message names vDate, because vTeacherName is checked last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
