/*
 * Gives typed access to the required children of the item_chat_audio_message_not_self layout under
 * a ConstraintLayout root: text labels, a message container and an AudioMessagePlayerView. The
 * inflate overloads inflate the layout and pass its root to bind, which can also take a root
 * inflated elsewhere. bind checks the children in a fixed order and stops at the first absent one
 * with a NullPointerException naming its resource. A returned binding therefore never holds a null
 * field.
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

public final class ItemChatAudioMessageNotSelfBinding implements ViewBinding {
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

  private ItemChatAudioMessageNotSelfBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemChatAudioMessageNotSelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatAudioMessageNotSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that root is the layout's own root, not the parent; the
    // parent still supplies layout params, and a true attachToParent needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.item_chat_audio_message_not_self, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatAudioMessageNotSelfBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, which is what the error message reports
    // after a break.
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
      // findChildViewById is generic, so the type comes from this assignment; a view with this id
      // but of another class fails here with ClassCastException.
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

      // Reached only when all five lookups returned non-null; the root itself must be a
      // ConstraintLayout or the cast throws.
      return new ItemChatAudioMessageNotSelfBinding((ConstraintLayout) rootView, loadingView,
          messageContainer, playerView, senderName, subtitles);
    }
    // For example, if loading_view and message_container are found but player_view is not, id
    // still equals R.id.player_view, the message ends with its resource name, and sender_name and
    // subtitles are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
