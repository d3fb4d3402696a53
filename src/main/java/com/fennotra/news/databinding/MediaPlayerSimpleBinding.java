/*
 * Finds the player controls, which are options, play and replay buttons, a progress seek bar and a
 * timer text, and exposes them as final fields. media_player_simple is inflated straight into a
 * caller-supplied parent, so the binding's root is that parent and not a view of its own. bind
 * checks the five ids in order and throws a NullPointerException naming the first one that is
 * missing.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

/**
 * Binds R.layout.media_player_simple, a merge layout: the player controls inside the view they are
 * inflated into.
 */
public final class MediaPlayerSimpleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton options;

  @NonNull
  public final ImageButton play;

  @NonNull
  public final SeekBar progress;

  @NonNull
  public final ImageButton replay;

  @NonNull
  public final TextView timer;

  private MediaPlayerSimpleBinding(@NonNull View rootView, @NonNull ImageButton options,
      @NonNull ImageButton play, @NonNull SeekBar progress, @NonNull ImageButton replay,
      @NonNull TextView timer) {
    this.rootView = rootView;
    this.options = options;
    this.play = play;
    this.progress = progress;
    this.replay = replay;
    this.timer = timer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPlayerSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the controls have no root view of their own. A null parent
    // fails at once with a NullPointerException whose message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the controls become parent's children at
    // this point.
    inflater.inflate(R.layout.media_player_simple, parent);
    // Binding starts at parent, because the controls now sit directly under it.
    return bind(parent);
  }

  @NonNull
  public static MediaPlayerSimpleBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so that the error path can name the missing view.
    int id;
    missingId: {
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

      id = R.id.replay;
      ImageButton replay = ViewBindings.findChildViewById(rootView, id);
      if (replay == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      // No cast is needed, since any View can serve as the root here.
      return new MediaPlayerSimpleBinding(rootView, options, play, progress, replay, timer);
    }
    // id holds the first id that was not found. For example, if progress is absent, the message
    // names R.id.progress after options and play have been found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
