/*
 * Binds the word_scramble layout, a ScrollView root with an ImageButton, a TextView and two
 * LinearLayouts, to typed fields. inflate reads the layout, and bind checks that all four children
 * exist before it builds the instance, throwing on the first missing one.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class WordScrambleBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton audioButton;

  @NonNull
  public final LinearLayout blanksWrapper;

  @NonNull
  public final TextView contextTv;

  @NonNull
  public final LinearLayout rowWrapper;

  private WordScrambleBinding(@NonNull ScrollView rootView, @NonNull ImageButton audioButton,
      @NonNull LinearLayout blanksWrapper, @NonNull TextView contextTv,
      @NonNull LinearLayout rowWrapper) {
    this.rootView = rootView;
    this.audioButton = audioButton;
    this.blanksWrapper = blanksWrapper;
    this.contextTv = contextTv;
    this.rowWrapper = rowWrapper;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WordScrambleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordScrambleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView only on request keeps the parent's layout
    // params while deferring attachment; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.word_scramble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordScrambleBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out here, leaving id on that view's id so the message below names
    // it.
    missingId: {
      id = R.id.audioButton;
      ImageButton audioButton = ViewBindings.findChildViewById(rootView, id);
      if (audioButton == null) {
        break missingId;
      }

      id = R.id.blanksWrapper;
      LinearLayout blanksWrapper = ViewBindings.findChildViewById(rootView, id);
      if (blanksWrapper == null) {
        break missingId;
      }

      // The field contextTv is found by the id context_tv; the two names differ in style, so a
      // search by one name will not find the other.
      id = R.id.context_tv;
      TextView contextTv = ViewBindings.findChildViewById(rootView, id);
      if (contextTv == null) {
        break missingId;
      }

      id = R.id.rowWrapper;
      LinearLayout rowWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rowWrapper == null) {
        break missingId;
      }

      // rootView must be a ScrollView, or this cast throws.
      return new WordScrambleBinding((ScrollView) rootView, audioButton, blanksWrapper, contextTv,
          rowWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
