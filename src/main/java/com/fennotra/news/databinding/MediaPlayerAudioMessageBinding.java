/*
 * View binding for the media_player_audio_message layout, whose root is a LinearLayout. inflate
 * builds the view tree and hands it to bind, which finds the mute, options and play buttons, the
 * seek bar and the timer text by id. It then passes all five to the private constructor, and if
 * any is absent it throws with that view's resource name.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class MediaPlayerAudioMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton mute;

  @NonNull
  public final ImageButton options;

  @NonNull
  public final ImageButton play;

  @NonNull
  public final SeekBar progress;

  @NonNull
  public final TextView timer;

  private MediaPlayerAudioMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton mute, @NonNull ImageButton options, @NonNull ImageButton play,
      @NonNull SeekBar progress, @NonNull TextView timer) {
    this.rootView = rootView;
    this.mute = mute;
    this.options = options;
    this.play = play;
    this.progress = progress;
    this.timer = timer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPlayerAudioMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPlayerAudioMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false for attaching and adds the root explicitly below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.media_player_audio_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPlayerAudioMessageBinding bind(@NonNull View rootView) {
    // id holds the id of the view currently being looked up, so the failure path can name the one
    // that was missing.
    int id;
    // The labeled block is left early by the first missing view. The return at its end is reached
    // only when all five views are found.
    missingId: {
      id = R.id.mute;
      ImageButton mute = ViewBindings.findChildViewById(rootView, id);
      if (mute == null) {
        break missingId;
      }

      id = R.id.options;
      ImageButton options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      id = R.id.play;
      ImageButton play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout.
      return new MediaPlayerAudioMessageBinding((LinearLayout) rootView, mute, options, play,
          progress, timer);
    }
    // The resource name of the missing id is appended to the message of the NullPointerException
    // thrown below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
