/*
 * Wraps layout_join_session_container: a LinearLayout root holding a Zoom Video SDK video view,
 * camera and microphone controls with warning icons, several TextViews, a join button and two
 * included layouts. bind looks up fifteen views below the root in field order and wraps the two
 * included ones in their own bindings. It throws a NullPointerException naming the first missing
 * ID; otherwise it casts the root and builds the binding. Both inflate overloads end in bind.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fennotra.news.R;
import com.google.android.material.button.MaterialButton;
import us.zoom.sdk.ZoomVideoSDKVideoView;

/**
 * Holds the views of layout_join_session_container. Each field is set once in the private constructor and is never null.
 */
public final class LayoutJoinSessionContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ZoomVideoSDKVideoView video;

  /**
   * Declared as plain View, so a view of any type with this ID is accepted.
   */
  @NonNull
  public final View cameraBackground;

  @NonNull
  public final TextView initials;

  @NonNull
  public final FrameLayout setup;

  @NonNull
  public final ImageButton microphone;

  @NonNull
  public final ImageButton camera;

  @NonNull
  public final ImageButton blur;

  @NonNull
  public final ImageView cameraWarningIc;

  @NonNull
  public final ImageView microphoneWarningIc;

  @NonNull
  public final TextView teacher;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView user;

  /**
   * Holds the binding of the included layout, not its View; that layout's own views are reached
   * through it.
   */
  @NonNull
  public final LayoutMeetingConnectionErrorBinding connectionErrorLayout;

  @NonNull
  public final ViewLoadingBinding loading;

  @NonNull
  public final MaterialButton joinMeeting;

  /**
   * Private; only bind calls it, after every lookup has returned non-null, which keeps all fields
   * non-null.
   */
  private LayoutJoinSessionContainerBinding(@NonNull LinearLayout rootView, @NonNull ZoomVideoSDKVideoView video, @NonNull View cameraBackground, @NonNull TextView initials, @NonNull FrameLayout setup, @NonNull ImageButton microphone, @NonNull ImageButton camera, @NonNull ImageButton blur, @NonNull ImageView cameraWarningIc, @NonNull ImageView microphoneWarningIc, @NonNull TextView teacher, @NonNull TextView duration, @NonNull TextView user, @NonNull LayoutMeetingConnectionErrorBinding connectionErrorLayout, @NonNull ViewLoadingBinding loading, @NonNull MaterialButton joinMeeting) {
    this.rootView = rootView;
    this.video = video;
    this.cameraBackground = cameraBackground;
    this.initials = initials;
    this.setup = setup;
    this.microphone = microphone;
    this.camera = camera;
    this.blur = blur;
    this.cameraWarningIc = cameraWarningIc;
    this.microphoneWarningIc = microphoneWarningIc;
    this.teacher = teacher;
    this.duration = duration;
    this.user = user;
    this.connectionErrorLayout = connectionErrorLayout;
    this.loading = loading;
    this.joinMeeting = joinMeeting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutJoinSessionContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutJoinSessionContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; with attachToParent true, a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_join_session_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutJoinSessionContainerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was not found.
    missingId: {
      // Lookups follow field order, not alphabetical order, so the first missing view in this
      // sequence is the one reported.
      id = R.id.video;
      ZoomVideoSDKVideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.cameraBackground;
      View cameraBackground = ViewBindings.findChildViewById(rootView, id);
      if (cameraBackground == null) {
        break missingId;
      }

      id = R.id.initials;
      TextView initials = ViewBindings.findChildViewById(rootView, id);
      if (initials == null) {
        break missingId;
      }

      id = R.id.setup;
      FrameLayout setup = ViewBindings.findChildViewById(rootView, id);
      if (setup == null) {
        break missingId;
      }

      id = R.id.microphone;
      ImageButton microphone = ViewBindings.findChildViewById(rootView, id);
      if (microphone == null) {
        break missingId;
      }

      id = R.id.camera;
      ImageButton camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.blur;
      ImageButton blur = ViewBindings.findChildViewById(rootView, id);
      if (blur == null) {
        break missingId;
      }

      id = R.id.cameraWarningIc;
      ImageView cameraWarningIc = ViewBindings.findChildViewById(rootView, id);
      if (cameraWarningIc == null) {
        break missingId;
      }

      id = R.id.microphoneWarningIc;
      ImageView microphoneWarningIc = ViewBindings.findChildViewById(rootView, id);
      if (microphoneWarningIc == null) {
        break missingId;
      }

      id = R.id.teacher;
      TextView teacher = ViewBindings.findChildViewById(rootView, id);
      if (teacher == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.user;
      TextView user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      id = R.id.connectionErrorLayout;
      // Looked up as a plain View because the included layout's root is wrapped by its own binding
      // class below.
      View connectionErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorLayout == null) {
        break missingId;
      }
      // The found view is handed to the included layout's bind. Any exception from it propagates
      // straight out of this method, skipping the message below, and the remaining lookups never
      // run.
      LayoutMeetingConnectionErrorBinding binding_connectionErrorLayout = LayoutMeetingConnectionErrorBinding.bind(connectionErrorLayout);

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Same pattern as connectionErrorLayout: the stored field is the ViewLoadingBinding, not the
      // View.
      ViewLoadingBinding binding_loading = ViewLoadingBinding.bind(loading);

      id = R.id.joinMeeting;
      // Checked last, so it is reported only when every view before it, including both included
      // layouts, was found.
      MaterialButton joinMeeting = ViewBindings.findChildViewById(rootView, id);
      if (joinMeeting == null) {
        break missingId;
      }

      // Several arguments share a type (three ImageButtons, four TextViews, two ImageViews), so
      // swapping them compiles but binds the wrong views; the order must match the constructor.
      return new LayoutJoinSessionContainerBinding((LinearLayout) rootView, video, cameraBackground, initials, setup, microphone, camera, blur, cameraWarningIc, microphoneWarningIc, teacher, duration, user, binding_connectionErrorLayout, binding_loading, joinMeeting);
    }
    // getResourceName gives package:id/name form; for example, a missing joinMeeting gives a
    // message ending in ":id/joinMeeting".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
