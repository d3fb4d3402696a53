/*
 * Binds R.layout.fragment_session, whose root is a FrameLayout, to seventeen typed references. The
 * header, timer and host views, three RecyclerViews, and a joiningSession FrameLayout are held
 * directly. The two included layouts, meetingControls and includeJoiningSession, are held as
 * nested bindings. bind resolves everything in one fixed order, and each include is bound as soon
 * as it is found. Any missing id, or an exception from a nested bind, aborts the whole binding, so
 * callers never receive a partly filled instance.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fennotra.news.R;
import com.fennotra.news.view.custom.UserScoreCircle;
import com.fennotra.news.view.meeting.session.ZoomableZoomVideoSDKVideoView;

/**
 * Holds the views of fragment_session. Each field is set once in the private constructor and is never null.
 */
public final class FragmentSessionBinding implements ViewBinding {
  /**
   * A FrameLayout here, unlike the LinearLayout roots of the other fragment bindings; bind casts
   * to this type at the end.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout sessionHeader;

  @NonNull
  public final TextView sessionName;

  @NonNull
  public final TextView timer;

  /**
   * The field type is the app's UserScoreCircle, so the view under R.id.progress in this layout
   * must be that class or a subclass of it.
   */
  @NonNull
  public final UserScoreCircle progress;

  @NonNull
  public final FrameLayout hostContainer;

  /**
   * The field type is ZoomableZoomVideoSDKVideoView, so the view under R.id.hostVideo must be that
   * class or a subclass of it.
   */
  @NonNull
  public final ZoomableZoomVideoSDKVideoView hostVideo;

  @NonNull
  public final TextView hostInitials;

  @NonNull
  public final TextView hostName;

  @NonNull
  public final ImageView muted;

  @NonNull
  public final ImageView talking;

  @NonNull
  public final ImageView handIndicator;

  @NonNull
  public final RecyclerView leftUsers;

  @NonNull
  public final RecyclerView rightUsers;

  @NonNull
  public final RecyclerView notifications;

  /**
   * This holds a nested binding object, not a View. The controls' own views are reached through
   * that binding's fields.
   */
  @NonNull
  public final LayoutMeetingControlsBinding meetingControls;

  /**
   * joiningSession is found by its own id as a FrameLayout. It is a separate lookup from the
   * includeJoiningSession nested binding below.
   */
  @NonNull
  public final FrameLayout joiningSession;

  @NonNull
  public final LayoutJoiningSessionBinding includeJoiningSession;

  private FragmentSessionBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout sessionHeader, @NonNull TextView sessionName, @NonNull TextView timer, @NonNull UserScoreCircle progress, @NonNull FrameLayout hostContainer, @NonNull ZoomableZoomVideoSDKVideoView hostVideo, @NonNull TextView hostInitials, @NonNull TextView hostName, @NonNull ImageView muted, @NonNull ImageView talking, @NonNull ImageView handIndicator, @NonNull RecyclerView leftUsers, @NonNull RecyclerView rightUsers, @NonNull RecyclerView notifications, @NonNull LayoutMeetingControlsBinding meetingControls, @NonNull FrameLayout joiningSession, @NonNull LayoutJoiningSessionBinding includeJoiningSession) {
    this.rootView = rootView;
    this.sessionHeader = sessionHeader;
    this.sessionName = sessionName;
    this.timer = timer;
    this.progress = progress;
    this.hostContainer = hostContainer;
    this.hostVideo = hostVideo;
    this.hostInitials = hostInitials;
    this.hostName = hostName;
    this.muted = muted;
    this.talking = talking;
    this.handIndicator = handIndicator;
    this.leftUsers = leftUsers;
    this.rightUsers = rightUsers;
    this.notifications = notifications;
    this.meetingControls = meetingControls;
    this.joiningSession = joiningSession;
    this.includeJoiningSession = includeJoiningSession;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is done without attaching so the returned root is the FrameLayout. Adding it to
    // parent happens only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSessionBinding bind(@NonNull View rootView) {
    // id keeps the last attempted id across the break, so the error reports exactly the view that
    // failed.
    int id;
    missingId: {
      id = R.id.sessionHeader;
      LinearLayout sessionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sessionHeader == null) {
        break missingId;
      }

      id = R.id.sessionName;
      TextView sessionName = ViewBindings.findChildViewById(rootView, id);
      if (sessionName == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.progress;
      // The assignment casts the lookup result to UserScoreCircle. A view of another class under
      // this id throws a ClassCastException rather than the missing-view error.
      UserScoreCircle progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.hostContainer;
      FrameLayout hostContainer = ViewBindings.findChildViewById(rootView, id);
      if (hostContainer == null) {
        break missingId;
      }

      id = R.id.hostVideo;
      ZoomableZoomVideoSDKVideoView hostVideo = ViewBindings.findChildViewById(rootView, id);
      if (hostVideo == null) {
        break missingId;
      }

      id = R.id.hostInitials;
      TextView hostInitials = ViewBindings.findChildViewById(rootView, id);
      if (hostInitials == null) {
        break missingId;
      }

      id = R.id.hostName;
      TextView hostName = ViewBindings.findChildViewById(rootView, id);
      if (hostName == null) {
        break missingId;
      }

      id = R.id.muted;
      ImageView muted = ViewBindings.findChildViewById(rootView, id);
      if (muted == null) {
        break missingId;
      }

      id = R.id.talking;
      ImageView talking = ViewBindings.findChildViewById(rootView, id);
      if (talking == null) {
        break missingId;
      }

      id = R.id.handIndicator;
      ImageView handIndicator = ViewBindings.findChildViewById(rootView, id);
      if (handIndicator == null) {
        break missingId;
      }

      id = R.id.leftUsers;
      RecyclerView leftUsers = ViewBindings.findChildViewById(rootView, id);
      if (leftUsers == null) {
        break missingId;
      }

      id = R.id.rightUsers;
      RecyclerView rightUsers = ViewBindings.findChildViewById(rootView, id);
      if (rightUsers == null) {
        break missingId;
      }

      id = R.id.notifications;
      RecyclerView notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      id = R.id.meetingControls;
      // The include is looked up as a plain View because only the nested binding needs it. The
      // null check comes before bind, so a missing include is reported under the meetingControls
      // id.
      View meetingControls = ViewBindings.findChildViewById(rootView, id);
      if (meetingControls == null) {
        break missingId;
      }
      // The nested bind runs immediately, before joiningSession and includeJoiningSession are
      // checked. Any exception it throws propagates unchanged out of this method.
      LayoutMeetingControlsBinding binding_meetingControls = LayoutMeetingControlsBinding.bind(meetingControls);

      id = R.id.joiningSession;
      FrameLayout joiningSession = ViewBindings.findChildViewById(rootView, id);
      if (joiningSession == null) {
        break missingId;
      }

      id = R.id.includeJoiningSession;
      View includeJoiningSession = ViewBindings.findChildViewById(rootView, id);
      if (includeJoiningSession == null) {
        break missingId;
      }
      // The nested bind works the same way as for meetingControls. Its result is what the
      // constructor stores, not the raw included view.
      LayoutJoiningSessionBinding binding_includeJoiningSession = LayoutJoiningSessionBinding.bind(includeJoiningSession);

      // The constructor receives the two nested bindings in place of the included views. The root
      // must be a FrameLayout, or this cast throws a ClassCastException.
      return new FragmentSessionBinding((FrameLayout) rootView, sessionHeader, sessionName, timer, progress, hostContainer, hostVideo, hostInitials, hostName, muted, talking, handIndicator, leftUsers, rightUsers, notifications, binding_meetingControls, joiningSession, binding_includeJoiningSession);
    }
    // For example, if everything up to notifications exists but meetingControls is absent, id
    // holds R.id.meetingControls and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
