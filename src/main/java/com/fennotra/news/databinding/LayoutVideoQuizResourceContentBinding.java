/*
 * Binds the video-quiz resource layout: a LinearLayout root with a media3 PlayerView, a
 * FrameLayout, a LinearLayout and three TextViews. The inflate overloads inflate the layout
 * resource and delegate to bind. bind resolves the six children in field order and constructs the
 * binding only once all are non-null. A missing child ends binding with a NullPointerException
 * whose message carries the resource name of the first id not found.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class LayoutVideoQuizResourceContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actor;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final TextView subtitles;

  @NonNull
  public final LinearLayout subtitlesLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final PlayerView videoView;

  /**
   * Private, so every instance comes from bind with six views that have already passed their null
   * checks.
   */
  private LayoutVideoQuizResourceContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actor, @NonNull FrameLayout playerContainer, @NonNull TextView subtitles,
      @NonNull LinearLayout subtitlesLayout, @NonNull TextView title,
      @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.actor = actor;
    this.playerContainer = playerContainer;
    this.subtitles = subtitles;
    this.subtitlesLayout = subtitlesLayout;
    this.title = title;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoQuizResourceContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoQuizResourceContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params, since attach is false here;
    // attachToParent true then adds the root below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_video_quiz_resource_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoQuizResourceContentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.actor;
      TextView actor = ViewBindings.findChildViewById(rootView, id);
      if (actor == null) {
        break missingId;
      }

      id = R.id.player_container;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.subtitles;
      TextView subtitles = ViewBindings.findChildViewById(rootView, id);
      if (subtitles == null) {
        break missingId;
      }

      id = R.id.subtitles_layout;
      LinearLayout subtitlesLayout = ViewBindings.findChildViewById(rootView, id);
      if (subtitlesLayout == null) {
        break missingId;
      }

      // R.id.title is also looked up by the reading-quiz binding; each lookup searches only
      // beneath the rootView passed in, so each binding finds its own title.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video_view;
      // findChildViewById is generic, so a view under video_view that is not a PlayerView fails
      // with ClassCastException here rather than with the missing-view message.
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout, matching getRoot's return
      // type.
      return new LayoutVideoQuizResourceContentBinding((LinearLayout) rootView, actor,
          playerContainer, subtitles, subtitlesLayout, title, videoView);
    }
    // If only video_view is absent, the five earlier checks pass and id still holds
    // R.id.video_view, so the message ends in package:id/video_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
