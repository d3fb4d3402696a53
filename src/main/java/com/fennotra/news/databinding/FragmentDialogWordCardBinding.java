/*
 * Binds the word card dialog layout so code can reach its buttons and texts through fields.
 * Objects are built only through bind, which is reached either directly with an existing tree or
 * through inflate. bind checks all four children before creating the object. A failed lookup
 * throws a NullPointerException naming the missing id instead of leaving a null field.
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

/**
 * Binds R.layout.fragment_dialog_word_card, a LinearLayout root with close and play_audio
 * ImageButtons and title and description TextViews.
 */
public final class FragmentDialogWordCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageButton playAudio;

  @NonNull
  public final TextView title;

  private FragmentDialogWordCardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton close, @NonNull TextView description, @NonNull ImageButton playAudio,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.description = description;
    this.playAudio = playAudio;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogWordCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the detached case: no parent and no attachment, so the root's layout_
    // attributes are ignored until it is added somewhere with its own parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogWordCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dialog_word_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogWordCardBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces a chain of nested ifs. Any failed check breaks out to the shared
    // error path below, and full success returns from inside the block, so the throw is never
    // reached on success.
    missingId: {
      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.play_audio;
      ImageButton playAudio = ViewBindings.findChildViewById(rootView, id);
      if (playAudio == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // close and playAudio share a type, as do description and title, so swapping either pair
      // here would still compile but bind the wrong views.
      return new FragmentDialogWordCardBinding((LinearLayout) rootView, close, description,
          playAudio, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
