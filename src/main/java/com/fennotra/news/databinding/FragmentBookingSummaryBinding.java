/*
 * Gives typed access to the booking summary screen: credit and duration text, class focus section,
 * cancellation policy checkbox, lesson durations list, teacher details, and close and continue
 * controls. inflate creates the tree and bind resolves fifteen children in a fixed order. bind
 * either returns a complete instance or throws a NullPointerException naming the first id it could
 * not find, so no field is ever null.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

/**
 * Holds direct references to the views of R.layout.fragment_booking_summary, whose root must be a LinearLayout.
 */
public final class FragmentBookingSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView availableCredits;

  @NonNull
  public final TextView cancellationPolicy;

  @NonNull
  public final TextView chosenSlotDescription;

  @NonNull
  public final TextView classFocus;

  @NonNull
  public final LinearLayout classFocusLayout;

  @NonNull
  public final ImageView close;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final TextView creditsUsed;

  /**
   * No adapter is set here, so the lesson durations list stays empty until its owner attaches one.
   */
  @NonNull
  public final RecyclerView lessonsDurations;

  @NonNull
  public final TextView minutesClass;

  @NonNull
  public final LinearLayout moreInfoLayout;

  @NonNull
  public final TextView moreLessInfo;

  /**
   * The checkbox is only referenced here; its checked state and any listener belong to the code
   * that owns the binding.
   */
  @NonNull
  public final CheckBox readCancellationPolicy;

  @NonNull
  public final ImageView teacherAvatar;

  @NonNull
  public final TextView teacherName;

  /**
   * Many parameters share the TextView type, so a reordered call would compile but assign views to
   * the wrong fields.
   */
  private FragmentBookingSummaryBinding(@NonNull LinearLayout rootView, @NonNull TextView availableCredits, @NonNull TextView cancellationPolicy, @NonNull TextView chosenSlotDescription, @NonNull TextView classFocus, @NonNull LinearLayout classFocusLayout, @NonNull ImageView close, @NonNull Button continueButton, @NonNull TextView creditsUsed, @NonNull RecyclerView lessonsDurations, @NonNull TextView minutesClass, @NonNull LinearLayout moreInfoLayout, @NonNull TextView moreLessInfo, @NonNull CheckBox readCancellationPolicy, @NonNull ImageView teacherAvatar, @NonNull TextView teacherName) {
    this.rootView = rootView;
    this.availableCredits = availableCredits;
    this.cancellationPolicy = cancellationPolicy;
    this.chosenSlotDescription = chosenSlotDescription;
    this.classFocus = classFocus;
    this.classFocusLayout = classFocusLayout;
    this.close = close;
    this.continueButton = continueButton;
    this.creditsUsed = creditsUsed;
    this.lessonsDurations = lessonsDurations;
    this.minutesClass = minutesClass;
    this.moreInfoLayout = moreInfoLayout;
    this.moreLessInfo = moreLessInfo;
    this.readCancellationPolicy = readCancellationPolicy;
    this.teacherAvatar = teacherAvatar;
    this.teacherName = teacherName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookingSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes to the three-argument overload with no parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookingSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters; attachment is left to the step below.
    View root = inflater.inflate(R.layout.fragment_booking_summary, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentBookingSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out at the first null and leaves id set to it. If credits_used is
    // missing, the first seven views resolve, id becomes R.id.credits_used, and the later seven
    // views are never looked up.
    missingId: {
      id = R.id.available_credits;
      TextView availableCredits = ViewBindings.findChildViewById(rootView, id);
      if (availableCredits == null) {
        break missingId;
      }

      id = R.id.cancellation_policy;
      TextView cancellationPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cancellationPolicy == null) {
        break missingId;
      }

      id = R.id.chosen_slot_description;
      TextView chosenSlotDescription = ViewBindings.findChildViewById(rootView, id);
      if (chosenSlotDescription == null) {
        break missingId;
      }

      id = R.id.class_focus;
      TextView classFocus = ViewBindings.findChildViewById(rootView, id);
      if (classFocus == null) {
        break missingId;
      }

      id = R.id.class_focus_layout;
      LinearLayout classFocusLayout = ViewBindings.findChildViewById(rootView, id);
      if (classFocusLayout == null) {
        break missingId;
      }

      // R.id.close is an ImageView here but a Button in fragment_booking_result. The generic
      // lookup result is cast to the declared type, so a view of another type under this id throws
      // ClassCastException.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.credits_used;
      TextView creditsUsed = ViewBindings.findChildViewById(rootView, id);
      if (creditsUsed == null) {
        break missingId;
      }

      id = R.id.lessons_durations;
      RecyclerView lessonsDurations = ViewBindings.findChildViewById(rootView, id);
      if (lessonsDurations == null) {
        break missingId;
      }

      id = R.id.minutes_class;
      TextView minutesClass = ViewBindings.findChildViewById(rootView, id);
      if (minutesClass == null) {
        break missingId;
      }

      id = R.id.more_info_layout;
      LinearLayout moreInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoLayout == null) {
        break missingId;
      }

      id = R.id.more_less_info;
      TextView moreLessInfo = ViewBindings.findChildViewById(rootView, id);
      if (moreLessInfo == null) {
        break missingId;
      }

      id = R.id.read_cancellation_policy;
      CheckBox readCancellationPolicy = ViewBindings.findChildViewById(rootView, id);
      if (readCancellationPolicy == null) {
        break missingId;
      }

      id = R.id.teacher_avatar;
      ImageView teacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (teacherAvatar == null) {
        break missingId;
      }

      id = R.id.teacher_name;
      TextView teacherName = ViewBindings.findChildViewById(rootView, id);
      if (teacherName == null) {
        break missingId;
      }

      // Reached only with all fifteen views present; the cast throws ClassCastException when the
      // root is not a LinearLayout.
      return new FragmentBookingSummaryBinding((LinearLayout) rootView, availableCredits, cancellationPolicy, chosenSlotDescription, classFocus, classFocusLayout, close, continueButton, creditsUsed, lessonsDurations, minutesClass, moreInfoLayout, moreLessInfo, readCancellationPolicy, teacherAvatar, teacherName);
    }
    // Looks up the resource name of the id left by the failed lookup so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
