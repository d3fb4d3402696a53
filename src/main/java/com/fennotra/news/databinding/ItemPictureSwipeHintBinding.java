/*
 * Binds the item_picture_swipe_hint layout, whose CardView root holds a TextView, a FrameLayout
 * and an ImageView exposed as errorLoadingImageText, loadingProgress and picture. inflate produces
 * the tree and passes it to bind. bind resolves the three children and either returns a complete
 * binding or throws, naming the first absent ID.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class ItemPictureSwipeHintBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView errorLoadingImageText;

  @NonNull
  public final FrameLayout loadingProgress;

  @NonNull
  public final ImageView picture;

  private ItemPictureSwipeHintBinding(@NonNull CardView rootView,
      @NonNull TextView errorLoadingImageText, @NonNull FrameLayout loadingProgress,
      @NonNull ImageView picture) {
    this.rootView = rootView;
    this.errorLoadingImageText = errorLoadingImageText;
    this.loadingProgress = loadingProgress;
    this.picture = picture;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPictureSwipeHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPictureSwipeHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Attachment happens below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_picture_swipe_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPictureSwipeHintBinding bind(@NonNull View rootView) {
    // Resolves each required child view, stopping at the first one that is missing.
    int id;
    // Checked in the order error_loading_image_text, loading_progress, picture; any miss exits the
    // block with id unchanged from that step.
    missingId: {
      id = R.id.error_loading_image_text;
      TextView errorLoadingImageText = ViewBindings.findChildViewById(rootView, id);
      if (errorLoadingImageText == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      FrameLayout loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.picture;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      // The root must be a CardView or this cast throws ClassCastException.
      return new ItemPictureSwipeHintBinding((CardView) rootView, errorLoadingImageText,
          loadingProgress, picture);
    }
    // If only picture is missing, the message carries the resource name resolved from
    // R.id.picture.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
