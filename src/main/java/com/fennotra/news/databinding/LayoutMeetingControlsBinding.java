/*
 * Binds the in-meeting control bar of layout_meeting_controls: buttons for mic, camera, hand,
 * meeting options and ending the session, plus two warning icons and an unread marker. inflate
 * builds the tree and hands it to bind, which resolves all eight children in a fixed order and
 * throws on the first one missing, so callers never see a partly filled binding. The fields are
 * public and final, so code holding the binding reads them directly instead of calling
 * findViewById.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fennotra.news.R;

/**
 * Holds the views of layout_meeting_controls. Each field is set once in the private constructor and is never null.
 */
public final class LayoutMeetingControlsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton mic;

  @NonNull
  public final ImageView microphoneWarningIc;

  @NonNull
  public final ImageButton camera;

  @NonNull
  public final ImageView cameraWarningIc;

  @NonNull
  public final ImageButton hand;

  @NonNull
  public final ImageButton meetingOptions;

  /**
   * This field is typed only as View, so any widget with this id satisfies the lookup, and callers
   * get no view-specific methods on it.
   */
  @NonNull
  public final View unread;

  @NonNull
  public final ImageButton endSession;

  private LayoutMeetingControlsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton mic, @NonNull ImageView microphoneWarningIc, @NonNull ImageButton camera, @NonNull ImageView cameraWarningIc, @NonNull ImageButton hand, @NonNull ImageButton meetingOptions, @NonNull View unread, @NonNull ImageButton endSession) {
    this.rootView = rootView;
    this.mic = mic;
    this.microphoneWarningIc = microphoneWarningIc;
    this.camera = camera;
    this.cameraWarningIc = cameraWarningIc;
    this.hand = hand;
    this.meetingOptions = meetingOptions;
    this.unread = unread;
    this.endSession = endSession;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeetingControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater uses parent only for layout params. parent.addView runs only when attachToParent
   * is true, so a null parent is allowed only with false.
   */
  @NonNull
  public static LayoutMeetingControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_meeting_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The eight lookups run in declared order. For example, a layout lacking both hand and
   * endSession fails with the name of hand, since the block is left at the first null.
   */
  @NonNull
  public static LayoutMeetingControlsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mic;
      ImageButton mic = ViewBindings.findChildViewById(rootView, id);
      if (mic == null) {
        break missingId;
      }

      id = R.id.microphoneWarningIc;
      ImageView microphoneWarningIc = ViewBindings.findChildViewById(rootView, id);
      if (microphoneWarningIc == null) {
        break missingId;
      }

      id = R.id.camera;
      ImageButton camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.cameraWarningIc;
      ImageView cameraWarningIc = ViewBindings.findChildViewById(rootView, id);
      if (cameraWarningIc == null) {
        break missingId;
      }

      id = R.id.hand;
      ImageButton hand = ViewBindings.findChildViewById(rootView, id);
      if (hand == null) {
        break missingId;
      }

      id = R.id.meetingOptions;
      ImageButton meetingOptions = ViewBindings.findChildViewById(rootView, id);
      if (meetingOptions == null) {
        break missingId;
      }

      id = R.id.unread;
      View unread = ViewBindings.findChildViewById(rootView, id);
      if (unread == null) {
        break missingId;
      }

      id = R.id.endSession;
      ImageButton endSession = ViewBindings.findChildViewById(rootView, id);
      if (endSession == null) {
        break missingId;
      }

      // This line is reached only when every lookup returned a view, and the root cast needs a
      // LinearLayout root.
      return new LayoutMeetingControlsBinding((LinearLayout) rootView, mic, microphoneWarningIc, camera, cameraWarningIc, hand, meetingOptions, unread, endSession);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
