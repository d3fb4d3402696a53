/*
 * Gives typed access to the views of the image_tagger_question layout: a RelativeLayout root and
 * eleven final child fields. Several of these come in top and bottom pairs: audioButton and
 * audioButtonBottom, keyword and keywordBottom, wordWrapper and wordWrapperBottom. Both inflate
 * overloads inflate the layout and hand its root to bind. bind resolves each id in turn and
 * constructs the binding only if every one is found. Otherwise it throws an exception that names
 * the first missing id.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class ImageTaggerQuestionBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the same view bind was called with, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton audioButton;

  /**
   * A distinct view with its own id, separate from audioButton. bind requires both to be present.
   */
  @NonNull
  public final ImageButton audioButtonBottom;

  @NonNull
  public final TextView body;

  @NonNull
  public final ImageView check;

  @NonNull
  public final TextView definition;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout imageWrapper;

  @NonNull
  public final TextView keyword;

  /**
   * Paired with keyword but looked up under its own id. Each of the two is required on its own.
   */
  @NonNull
  public final TextView keywordBottom;

  @NonNull
  public final RelativeLayout wordWrapper;

  /**
   * Checked last, so it is reported only when every other child was found.
   */
  @NonNull
  public final RelativeLayout wordWrapperBottom;

  private ImageTaggerQuestionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton audioButton, @NonNull ImageButton audioButtonBottom,
      @NonNull TextView body, @NonNull ImageView check, @NonNull TextView definition,
      @NonNull ImageView image, @NonNull RelativeLayout imageWrapper, @NonNull TextView keyword,
      @NonNull TextView keywordBottom, @NonNull RelativeLayout wordWrapper,
      @NonNull RelativeLayout wordWrapperBottom) {
    this.rootView = rootView;
    this.audioButton = audioButton;
    this.audioButtonBottom = audioButtonBottom;
    this.body = body;
    this.check = check;
    this.definition = definition;
    this.image = image;
    this.imageWrapper = imageWrapper;
    this.keyword = keyword;
    this.keywordBottom = keywordBottom;
    this.wordWrapper = wordWrapper;
    this.wordWrapperBottom = wordWrapperBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTaggerQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTaggerQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the root by hand keeps bind working on the layout
    // root rather than on the parent.
    View root = inflater.inflate(R.layout.image_tagger_question, parent, false);
    if (attachToParent) {
      // A true flag with a null parent cannot be used here, because addView needs a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTaggerQuestionBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out and reports its id.
    int id;
    // A failed lookup exits this block with id still set to the missing view's id. For example, if
    // check is absent, the loop stops there and the four views after it are never looked up.
    missingId: {
      id = R.id.audioButton;
      ImageButton audioButton = ViewBindings.findChildViewById(rootView, id);
      if (audioButton == null) {
        break missingId;
      }

      id = R.id.audioButtonBottom;
      ImageButton audioButtonBottom = ViewBindings.findChildViewById(rootView, id);
      if (audioButtonBottom == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.definition;
      TextView definition = ViewBindings.findChildViewById(rootView, id);
      if (definition == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageWrapper;
      RelativeLayout imageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (imageWrapper == null) {
        break missingId;
      }

      id = R.id.keyword;
      TextView keyword = ViewBindings.findChildViewById(rootView, id);
      if (keyword == null) {
        break missingId;
      }

      id = R.id.keywordBottom;
      TextView keywordBottom = ViewBindings.findChildViewById(rootView, id);
      if (keywordBottom == null) {
        break missingId;
      }

      id = R.id.wordWrapper;
      RelativeLayout wordWrapper = ViewBindings.findChildViewById(rootView, id);
      if (wordWrapper == null) {
        break missingId;
      }

      id = R.id.wordWrapperBottom;
      RelativeLayout wordWrapperBottom = ViewBindings.findChildViewById(rootView, id);
      if (wordWrapperBottom == null) {
        break missingId;
      }

      // The root cast happens only after all eleven lookups have succeeded.
      return new ImageTaggerQuestionBinding((RelativeLayout) rootView, audioButton,
          audioButtonBottom, body, check, definition, image, imageWrapper, keyword, keywordBottom,
          wordWrapper, wordWrapperBottom);
    }
    // Builds the error text from the resource name of the id that failed, not from its numeric
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
