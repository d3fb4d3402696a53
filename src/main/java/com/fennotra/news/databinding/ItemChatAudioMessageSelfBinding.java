/*
 * Binds the item_chat_audio_message_self layout, a ConstraintLayout root with text labels, a
 * message container and an AudioMessagePlayerView as required children. Each inflate overload
 * inflates the layout, optionally adds it to a parent, and hands the root to bind. bind resolves
 * the children one by one in a fixed order. It throws a NullPointerException carrying the resource
 * name of the first child it cannot find, so callers get either a binding with every field set or
 * no binding at all.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;
import com.fennotra.news.view.widget.player.audioMessagePlayer.AudioMessagePlayerView;

public final class ItemChatAudioMessageSelfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView loadingView;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final AudioMessagePlayerView playerView;

  @NonNull
  public final TextView senderName;

  @NonNull
  public final TextView subtitles;

  private ItemChatAudioMessageSelfBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView loadingView, @NonNull LinearLayout messageContainer,
      @NonNull AudioMessagePlayerView playerView, @NonNull TextView senderName,
      @NonNull TextView subtitles) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.messageContainer = messageContainer;
    this.playerView = playerView;
    this.senderName = senderName;
    this.subtitles = subtitles;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatAudioMessageSelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatAudioMessageSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root that bind expects; attaching
    // happens manually below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_chat_audio_message_self, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatAudioMessageSelfBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, on a break, it identifies the child that was missing.
    int id;
    missingId: {
      id = R.id.loading_view;
      TextView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.message_container;
      LinearLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.player_view;
      // The generic lookup casts to AudioMessagePlayerView at this assignment, so a view with this
      // id of a different class throws ClassCastException.
      AudioMessagePlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.sender_name;
      TextView senderName = ViewBindings.findChildViewById(rootView, id);
      if (senderName == null) {
        break missingId;
      }

      id = R.id.subtitles;
      TextView subtitles = ViewBindings.findChildViewById(rootView, id);
      if (subtitles == null) {
        break missingId;
      }

      // Only reached after every lookup succeeded; rootView must itself be a ConstraintLayout for
      // this cast.
      return new ItemChatAudioMessageSelfBinding((ConstraintLayout) rootView, loadingView,
          messageContainer, playerView, senderName, subtitles);
    }
    // For example, a layout lacking only subtitles passes the first four checks, leaves id at
    // R.id.subtitles, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
