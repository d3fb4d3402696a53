/*
 * Binds the item_keyword_word_list layout: a LinearLayout root with three TextViews (category,
 * definition, word) and an ImageView (play). Callers get a binding either by inflating the layout
 * or by passing an inflated root to bind. bind finds each child by ID and throws if one is absent,
 * so the public fields are never null once an instance exists.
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

public final class ItemKeywordWordListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView definition;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView word;

  private ItemKeywordWordListBinding(@NonNull LinearLayout rootView, @NonNull TextView category,
      @NonNull TextView definition, @NonNull ImageView play, @NonNull TextView word) {
    this.rootView = rootView;
    this.category = category;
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
  public static ItemKeywordWordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeywordWordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than by the inflater, so a null parent is
    // fine only when it is false.
    View root = inflater.inflate(R.layout.item_keyword_word_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeywordWordListBinding bind(@NonNull View rootView) {
    // Resolves each required child view, stopping at the first one that is missing.
    int id;
    // Lookups run in the order category, definition, play, word. Each failure jumps past the
    // return to the throw, with id still naming the failed lookup.
    missingId: {
      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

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

      // The root cast assumes the layout's top-level view is a LinearLayout.
      return new ItemKeywordWordListBinding((LinearLayout) rootView, category, definition, play,
          word);
    }
    // For example, if definition is missing, id holds R.id.definition and its resource name goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
