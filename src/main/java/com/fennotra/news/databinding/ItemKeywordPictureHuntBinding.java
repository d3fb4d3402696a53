/*
 * Binds the item_keyword_picture_hunt layout, a LinearLayout root holding two TextViews and an
 * ImageView exposed as definition, play and word. inflate builds the tree and hands it to bind.
 * bind is the only caller of the private constructor and passes it only views it has found, so
 * every instance holds all three.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class ItemKeywordPictureHuntBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView definition;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView word;

  private ItemKeywordPictureHuntBinding(@NonNull LinearLayout rootView,
      @NonNull TextView definition, @NonNull ImageView play, @NonNull TextView word) {
    this.rootView = rootView;
    this.definition = definition;
    this.play = play;
    this.word = word;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeywordPictureHuntBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeywordPictureHuntBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater parent with attach set to false lets it apply the parent's layout params
    // while attachment waits for the addView call below; a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.item_keyword_picture_hunt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeywordPictureHuntBinding bind(@NonNull View rootView) {
    // Resolves each required child view, stopping at the first one that is missing.
    int id;
    // Breaking out of this labeled block skips the return and leaves id set to the lookup that
    // failed.
    missingId: {
      id = R.id.definition;
      TextView definition = ViewBindings.findChildViewById(rootView, id);
      if (definition == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.word;
      TextView word = ViewBindings.findChildViewById(rootView, id);
      if (word == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level view is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemKeywordPictureHuntBinding((LinearLayout) rootView, definition, play, word);
    }
    // Only the first missing view is reported: with both play and word absent, the checks stop at
    // play, so the message names play's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
