/*
 * Gives typed access to the views of the image_tagger_pre layout through ten final child fields
 * plus a RelativeLayout root. inflate creates the view tree and passes its root to bind. bind
 * looks up each child by id in a fixed order and either builds the binding or throws an exception
 * that names the first absent id. Every field is set once in the private constructor, so the
 * binding reflects whatever views existed when bind ran.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class ImageTaggerPreBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind gets it with a cast, so it accepts only a RelativeLayout root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton audioButton;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView definition;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout imageWrapper;

  @NonNull
  public final ImageButton imgTag;

  @NonNull
  public final TextView keyword;

  @NonNull
  public final Button next;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout wordWrapper;

  private ImageTaggerPreBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton audioButton, @NonNull TextView body, @NonNull TextView definition,
      @NonNull ImageView image, @NonNull RelativeLayout imageWrapper,
      @NonNull ImageButton imgTag, @NonNull TextView keyword, @NonNull Button next,
      @NonNull TextView title, @NonNull RelativeLayout wordWrapper) {
    this.rootView = rootView;
    this.audioButton = audioButton;
    this.body = body;
    this.definition = definition;
    this.image = image;
    this.imageWrapper = imageWrapper;
    this.imgTag = imgTag;
    this.keyword = keyword;
    this.next = next;
    this.title = title;
    this.wordWrapper = wordWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTaggerPreBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: no parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTaggerPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so that bind gets the layout's own root. Inflating with attach true
    // would return the parent instead.
    View root = inflater.inflate(R.layout.image_tagger_pre, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTaggerPreBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out and reports its id.
    int id;
    // The order of the lookups is also the order of reporting. If body and image are both missing,
    // the exception names body, because body is checked first.
    missingId: {
      id = R.id.audioButton;
      ImageButton audioButton = ViewBindings.findChildViewById(rootView, id);
      if (audioButton == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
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

      id = R.id.img_tag;
      ImageButton imgTag = ViewBindings.findChildViewById(rootView, id);
      if (imgTag == null) {
        break missingId;
      }

      id = R.id.keyword;
      TextView keyword = ViewBindings.findChildViewById(rootView, id);
      if (keyword == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wordWrapper;
      RelativeLayout wordWrapper = ViewBindings.findChildViewById(rootView, id);
      if (wordWrapper == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after all ten lookups. So a root of the wrong type that also
      // lacks a child reports the missing id, not a ClassCastException.
      return new ImageTaggerPreBinding((RelativeLayout) rootView, audioButton, body, definition,
          image, imageWrapper, imgTag, keyword, next, title, wordWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its resource name. A missing view therefore shows
    // up as a readable name in the NullPointerException message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
