/*
 * Gives typed access to the booking-result screen: class details text, teacher avatar, time slot,
 * loading spinner, calendar and my-classes links, and two close controls. inflate builds the view
 * tree and bind resolves nine children in order. bind returns an instance only when every child
 * exists; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

/**
 * Holds direct references to the views of R.layout.fragment_booking_result, whose root must be a LinearLayout.
 */
public final class FragmentBookingResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field holds the view found under the matching id in this layout; the field's type must
   * agree with the view's type.
   */
  @NonNull
  public final TextView classWith;

  @NonNull
  public final Button close;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView downloadToCalendar;

  @NonNull
  public final TextView exploreMyClasses;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final ImageView teacherAvatar;

  @NonNull
  public final TextView timeSlotDescription;

  @NonNull
  public final ImageView toolbarClose;

  /**
   * Private; only bind calls it, and only after all nine lookups succeed.
   */
  private FragmentBookingResultBinding(@NonNull LinearLayout rootView, @NonNull TextView classWith, @NonNull Button close, @NonNull TextView description, @NonNull TextView downloadToCalendar, @NonNull TextView exploreMyClasses, @NonNull ProgressBar loadingProgress, @NonNull ImageView teacherAvatar, @NonNull TextView timeSlotDescription, @NonNull ImageView toolbarClose) {
    this.rootView = rootView;
    this.classWith = classWith;
    this.close = close;
    this.description = description;
    this.downloadToCalendar = downloadToCalendar;
    this.exploreMyClasses = exploreMyClasses;
    this.loadingProgress = loadingProgress;
    this.teacherAvatar = teacherAvatar;
    this.timeSlotDescription = timeSlotDescription;
    this.toolbarClose = toolbarClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookingResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookingResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent lets its layout parameters apply; attachment is left to the step
    // below.
    View root = inflater.inflate(R.layout.fragment_booking_result, parent, false);
    // With attachToParent set to true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a missing view throws while the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentBookingResultBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null and leave id pointing at it. If toolbar_close is absent,
    // every earlier view resolves and the block exits with id equal to R.id.toolbar_close.
    missingId: {
      id = R.id.class_with;
      TextView classWith = ViewBindings.findChildViewById(rootView, id);
      if (classWith == null) {
        break missingId;
      }

      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.download_to_calendar;
      TextView downloadToCalendar = ViewBindings.findChildViewById(rootView, id);
      if (downloadToCalendar == null) {
        break missingId;
      }

      id = R.id.explore_my_classes;
      TextView exploreMyClasses = ViewBindings.findChildViewById(rootView, id);
      if (exploreMyClasses == null) {
        break missingId;
      }

      // Ids such as loading_progress and teacher_avatar are also used by other layouts. The lookup
      // searches only descendants of rootView, so only this layout's view is found.
      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.teacher_avatar;
      ImageView teacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (teacherAvatar == null) {
        break missingId;
      }

      id = R.id.time_slot_description;
      TextView timeSlotDescription = ViewBindings.findChildViewById(rootView, id);
      if (timeSlotDescription == null) {
        break missingId;
      }

      id = R.id.toolbar_close;
      ImageView toolbarClose = ViewBindings.findChildViewById(rootView, id);
      if (toolbarClose == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentBookingResultBinding((LinearLayout) rootView, classWith, close, description, downloadToCalendar, exploreMyClasses, loadingProgress, teacherAvatar, timeSlotDescription, toolbarClose);
    }
    // Builds the message from the resource name of whichever id stopped the lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
