/*
 * Binds the spelling word-hint layout: a LinearLayout root with a definition TextView and two
 * ImageButtons. Instances come only from bind, reached directly or through either inflate
 * overload. bind fills all three fields or throws a NullPointerException naming the first id it
 * could not find.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class LayoutSpellingWordHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView keywordDefinition;

  @NonNull
  public final ImageButton playAudio;

  @NonNull
  public final ImageButton playAudioSlowly;

  /**
   * Private, so the only way to get an instance is bind, after all three children were found.
   */
  private LayoutSpellingWordHintBinding(@NonNull LinearLayout rootView,
      @NonNull TextView keywordDefinition, @NonNull ImageButton playAudio,
      @NonNull ImageButton playAudioSlowly) {
    this.rootView = rootView;
    this.keywordDefinition = keywordDefinition;
    this.playAudio = playAudio;
    this.playAudioSlowly = playAudioSlowly;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpellingWordHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent layout params and is not attached, so the caller
    // adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpellingWordHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive layout params from parent; the
    // addView below runs only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_spelling_word_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpellingWordHintBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.keyword_definition;
      TextView keywordDefinition = ViewBindings.findChildViewById(rootView, id);
      if (keywordDefinition == null) {
        break missingId;
      }

      id = R.id.play_audio;
      ImageButton playAudio = ViewBindings.findChildViewById(rootView, id);
      if (playAudio == null) {
        break missingId;
      }

      // Checked last, so this id is reported only when keyword_definition and play_audio were both
      // found.
      id = R.id.play_audio_slowly;
      ImageButton playAudioSlowly = ViewBindings.findChildViewById(rootView, id);
      if (playAudioSlowly == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a LinearLayout, matching the type getRoot
      // returns.
      return new LayoutSpellingWordHintBinding((LinearLayout) rootView, keywordDefinition, playAudio,
          playAudioSlowly);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
