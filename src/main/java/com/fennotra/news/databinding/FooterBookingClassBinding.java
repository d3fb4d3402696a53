/*
 * Gives typed access to the booking footer views: booking info, summary, continue button, footer
 * icon, insufficient-credits text and teacher avatar. Construction always goes through bind,
 * reached directly or through inflate. bind checks all six children before creating the instance,
 * so an instance never holds a null field.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

/**
 * Holds direct references to the views of R.layout.footer_booking_class, whose root must be a LinearLayout.
 */
public final class FooterBookingClassBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which fulfils the ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bookingInfo;

  @NonNull
  public final TextView bookingSummary;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final ImageView footerIcon;

  @NonNull
  public final TextView insufficientCredits;

  @NonNull
  public final ImageView teacherAvatar;

  /**
   * Private, so bind is the only way to obtain an instance, and every view is verified before the
   * constructor runs.
   */
  private FooterBookingClassBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bookingInfo, @NonNull TextView bookingSummary, @NonNull Button continueButton, @NonNull ImageView footerIcon, @NonNull TextView insufficientCredits, @NonNull ImageView teacherAvatar) {
    this.rootView = rootView;
    this.bookingInfo = bookingInfo;
    this.bookingSummary = bookingSummary;
    this.continueButton = continueButton;
    this.footerIcon = footerIcon;
    this.insufficientCredits = insufficientCredits;
    this.teacherAvatar = teacherAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterBookingClassBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent supplying layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterBookingClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still lets the inflater take layout parameters
    // from parent.
    View root = inflater.inflate(R.layout.footer_booking_class, parent, false);
    // attachToParent set to true with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view throws even though the root is already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static FooterBookingClassBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first null. If footer_icon is absent, id ends
    // as R.id.footer_icon and the three views after it are never looked up.
    missingId: {
      id = R.id.booking_info;
      LinearLayout bookingInfo = ViewBindings.findChildViewById(rootView, id);
      if (bookingInfo == null) {
        break missingId;
      }

      id = R.id.booking_summary;
      TextView bookingSummary = ViewBindings.findChildViewById(rootView, id);
      if (bookingSummary == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.footer_icon;
      ImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
      if (footerIcon == null) {
        break missingId;
      }

      id = R.id.insufficient_credits;
      TextView insufficientCredits = ViewBindings.findChildViewById(rootView, id);
      if (insufficientCredits == null) {
        break missingId;
      }

      id = R.id.teacher_avatar;
      ImageView teacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (teacherAvatar == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here.
      return new FooterBookingClassBinding((LinearLayout) rootView, bookingInfo, bookingSummary, continueButton, footerIcon, insufficientCredits, teacherAvatar);
    }
    // Resolves the failing id to its resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
