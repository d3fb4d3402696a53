/*
 * Binds the booking confirmation layout to typed fields. inflate creates the tree from
 * R.layout.private_classes_booking_confirmation_fragment and hands its root to bind. bind looks up
 * four child views by id and either builds the holder or throws, naming the first id it did not
 * find. The root must be a FrameLayout, and that one root object fills both rootView and
 * vBookingConfirmationFragment.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.fennotra.news.R;
import com.fennotra.news.view.custom.LoadingView;

public final class PrivateClassesBookingConfirmationFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button vBookButton;

  /**
   * Always the same object as rootView, because bind assigns the root here instead of searching
   * for a child.
   */
  @NonNull
  public final FrameLayout vBookingConfirmationFragment;

  @NonNull
  public final LoadingView vLoading;

  @NonNull
  public final MaterialCheckBox vReadPolicyChecker;

  @NonNull
  public final FrameLayout vTeacherInfoCard;

  private PrivateClassesBookingConfirmationFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull Button vBookButton, @NonNull FrameLayout vBookingConfirmationFragment,
      @NonNull LoadingView vLoading, @NonNull MaterialCheckBox vReadPolicyChecker,
      @NonNull FrameLayout vTeacherInfoCard) {
    this.rootView = rootView;
    this.vBookButton = vBookButton;
    this.vBookingConfirmationFragment = vBookingConfirmationFragment;
    this.vLoading = vLoading;
    this.vReadPolicyChecker = vReadPolicyChecker;
    this.vTeacherInfoCard = vTeacherInfoCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateClassesBookingConfirmationFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateClassesBookingConfirmationFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the addView below does the attaching, and it
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.private_classes_booking_confirmation_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateClassesBookingConfirmationFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.vBookButton;
      Button vBookButton = ViewBindings.findChildViewById(rootView, id);
      if (vBookButton == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException, after vBookButton is
      // found but before the other lookups.
      FrameLayout vBookingConfirmationFragment = (FrameLayout) rootView;

      id = R.id.vLoading;
      LoadingView vLoading = ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }

      id = R.id.vReadPolicyChecker;
      MaterialCheckBox vReadPolicyChecker = ViewBindings.findChildViewById(rootView, id);
      if (vReadPolicyChecker == null) {
        break missingId;
      }

      id = R.id.vTeacherInfoCard;
      FrameLayout vTeacherInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (vTeacherInfoCard == null) {
        break missingId;
      }

      return new PrivateClassesBookingConfirmationFragmentBinding((FrameLayout) rootView, vBookButton,
          vBookingConfirmationFragment, vLoading, vReadPolicyChecker, vTeacherInfoCard);
    }
    // Reached only through a break, so id holds the last id tried: if vLoading and
    // vTeacherInfoCard are both absent, the lookups stop at vLoading and only that name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
