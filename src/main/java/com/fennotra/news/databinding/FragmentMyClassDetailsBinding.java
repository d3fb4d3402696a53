/*
 * Gathers the nineteen named children of the class-details fragment layout under a FrameLayout
 * root into one object. These include the buttons for joining, rescheduling and cancelling, text
 * fields for date, times, duration, language and focus, avatar and edit images, layouts for chat,
 * loading and extra details, and two included sub-layouts. inflate builds the tree from
 * R.layout.fragment_my_class_details and defers to bind. bind walks the IDs in a fixed
 * alphabetical-by-field order, wraps the class-focus and toolbar includes in their own bindings,
 * and stops with an exception at the first absent ID. Every returned instance therefore has all
 * nineteen references filled.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FragmentMyClassDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * cancelClass, joinClass and rescheduleClass are separate Button fields. This class gives them
   * no listeners or state, so enabling or wiring them is up to the caller.
   */
  @NonNull
  public final Button cancelClass;

  @NonNull
  public final TextView cancellationPolicy;

  @NonNull
  public final LinearLayout classChat;

  @NonNull
  public final TextView classDate;

  @NonNull
  public final TextView classEndTime;

  /**
   * classFocusLayout holds the included layout's binding, and its own inner views are reached
   * through it.
   */
  @NonNull
  public final LayoutClassFocusBinding classFocusLayout;

  @NonNull
  public final TextView classStartTime;

  @NonNull
  public final TextView classWith;

  @NonNull
  public final TextView downloadToCalendar;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView editClassFocus;

  @NonNull
  public final TextView focus;

  @NonNull
  public final Button joinClass;

  @NonNull
  public final TextView language;

  /**
   * Both loadingLayout and upcomingClassAdditionalDetails are held as LinearLayout. bind fails
   * with ClassCastException if the view at either ID has a different class.
   */
  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final Button rescheduleClass;

  @NonNull
  public final ImageView teacherAvatar;

  /**
   * The toolbar is a nested binding, built from the view found under R.id.toolbar in this layout.
   */
  @NonNull
  public final ToolbarBackCancelButtonBinding toolbar;

  @NonNull
  public final LinearLayout upcomingClassAdditionalDetails;

  private FragmentMyClassDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull Button cancelClass, @NonNull TextView cancellationPolicy,
      @NonNull LinearLayout classChat, @NonNull TextView classDate, @NonNull TextView classEndTime,
      @NonNull LayoutClassFocusBinding classFocusLayout, @NonNull TextView classStartTime,
      @NonNull TextView classWith, @NonNull TextView downloadToCalendar,
      @NonNull TextView duration, @NonNull ImageView editClassFocus, @NonNull TextView focus,
      @NonNull Button joinClass, @NonNull TextView language, @NonNull LinearLayout loadingLayout,
      @NonNull Button rescheduleClass, @NonNull ImageView teacherAvatar,
      @NonNull ToolbarBackCancelButtonBinding toolbar,
      @NonNull LinearLayout upcomingClassAdditionalDetails) {
    this.rootView = rootView;
    this.cancelClass = cancelClass;
    this.cancellationPolicy = cancellationPolicy;
    this.classChat = classChat;
    this.classDate = classDate;
    this.classEndTime = classEndTime;
    this.classFocusLayout = classFocusLayout;
    this.classStartTime = classStartTime;
    this.classWith = classWith;
    this.downloadToCalendar = downloadToCalendar;
    this.duration = duration;
    this.editClassFocus = editClassFocus;
    this.focus = focus;
    this.joinClass = joinClass;
    this.language = language;
    this.loadingLayout = loadingLayout;
    this.rescheduleClass = rescheduleClass;
    this.teacherAvatar = teacherAvatar;
    this.toolbar = toolbar;
    this.upcomingClassAdditionalDetails = upcomingClassAdditionalDetails;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root that bind received and cast.
    return rootView;
  }

  @NonNull
  public static FragmentMyClassDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to add the root wherever it
    // belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyClassDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater apply the parent's layout
    // params without adding the view. The explicit addView below is then the only attachment.
    View root = inflater.inflate(R.layout.fragment_my_class_details, parent, false);
    // The caller must supply a non-null parent whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyClassDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Nineteen lookups share this labelled block, and any null exits it immediately. Lookups after
    // the first missing one are never attempted, so only one missing ID is reported per call.
    missingId: {
      id = R.id.cancel_class;
      // findChildViewById is generic, so each result is cast to its variable's type. A view of the
      // wrong class under a matching ID throws ClassCastException rather than breaking out.
      Button cancelClass = ViewBindings.findChildViewById(rootView, id);
      if (cancelClass == null) {
        break missingId;
      }

      id = R.id.cancellation_policy;
      TextView cancellationPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cancellationPolicy == null) {
        break missingId;
      }

      id = R.id.class_chat;
      LinearLayout classChat = ViewBindings.findChildViewById(rootView, id);
      if (classChat == null) {
        break missingId;
      }

      id = R.id.class_date;
      TextView classDate = ViewBindings.findChildViewById(rootView, id);
      if (classDate == null) {
        break missingId;
      }

      id = R.id.class_end_time;
      TextView classEndTime = ViewBindings.findChildViewById(rootView, id);
      if (classEndTime == null) {
        break missingId;
      }

      id = R.id.class_focus_layout;
      View classFocusLayout = ViewBindings.findChildViewById(rootView, id);
      if (classFocusLayout == null) {
        break missingId;
      }
      // LayoutClassFocusBinding.bind validates the include's own children and may itself throw
      // before the remaining IDs here are checked.
      LayoutClassFocusBinding binding_classFocusLayout = LayoutClassFocusBinding.bind(classFocusLayout);

      id = R.id.class_start_time;
      TextView classStartTime = ViewBindings.findChildViewById(rootView, id);
      if (classStartTime == null) {
        break missingId;
      }

      id = R.id.class_with;
      TextView classWith = ViewBindings.findChildViewById(rootView, id);
      if (classWith == null) {
        break missingId;
      }

      id = R.id.download_to_calendar;
      TextView downloadToCalendar = ViewBindings.findChildViewById(rootView, id);
      if (downloadToCalendar == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.edit_class_focus;
      ImageView editClassFocus = ViewBindings.findChildViewById(rootView, id);
      if (editClassFocus == null) {
        break missingId;
      }

      id = R.id.focus;
      TextView focus = ViewBindings.findChildViewById(rootView, id);
      if (focus == null) {
        break missingId;
      }

      id = R.id.join_class;
      Button joinClass = ViewBindings.findChildViewById(rootView, id);
      if (joinClass == null) {
        break missingId;
      }

      id = R.id.language;
      TextView language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.reschedule_class;
      Button rescheduleClass = ViewBindings.findChildViewById(rootView, id);
      if (rescheduleClass == null) {
        break missingId;
      }

      id = R.id.teacher_avatar;
      ImageView teacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (teacherAvatar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar include is wrapped the same way as the class-focus include: first checked for
      // null, then passed to its own bind.
      ToolbarBackCancelButtonBinding binding_toolbar = ToolbarBackCancelButtonBinding.bind(toolbar);

      id = R.id.upcoming_class_additional_details;
      LinearLayout upcomingClassAdditionalDetails = ViewBindings.findChildViewById(rootView, id);
      if (upcomingClassAdditionalDetails == null) {
        break missingId;
      }

      // The return runs only after every lookup has passed. The FrameLayout cast assumes the
      // layout's root element has that type.
      return new FragmentMyClassDetailsBinding((FrameLayout) rootView, cancelClass,
          cancellationPolicy, classChat, classDate, classEndTime, binding_classFocusLayout,
          classStartTime, classWith, downloadToCalendar, duration, editClassFocus, focus, joinClass,
          language, loadingLayout, rescheduleClass, teacherAvatar, binding_toolbar,
          upcomingClassAdditionalDetails);
    }
    // id keeps the value from the failing step. For instance, a missing join button is reported as
    // "com.fennotra.news:id/join_class".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception ends bind, so no instance with a null field is ever created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
