/*
 * Binds the item_lesson_lab layout: a FrameLayout root containing a CardView, a LinearLayout, two
 * TextViews, an ImageView and a MaterialTextView, each exposed as a final field. bind looks the
 * six children up by ID in a fixed order and constructs the binding only after all are found. The
 * inflate overloads inflate the layout and forward the result to bind. Since the constructor is
 * private and bind rejects missing views, no instance has a null field.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.fennotra.news.R;

public final class ItemLessonLabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout completedOverlay;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialTextView typeTitle;

  private ItemLessonLabBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull LinearLayout completedOverlay, @NonNull TextView description,
      @NonNull ImageView image, @NonNull TextView title, @NonNull MaterialTextView typeTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.completedOverlay = completedOverlay;
    this.description = description;
    this.image = image;
    this.title = title;
    this.typeTitle = typeTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLessonLabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonLabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attachment so the parent's layout params still apply. The
    // explicit addView then honors attachToParent, and a null parent with true throws.
    View root = inflater.inflate(R.layout.item_lesson_lab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonLabBinding bind(@NonNull View rootView) {
    // Resolves each required child view, stopping at the first one that is missing.
    int id;
    // Order of checks: card_view, completed_overlay, description, image, title, type_title. The
    // first null lookup breaks out with id set to that entry.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.completed_overlay;
      LinearLayout completedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (completedOverlay == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type_title;
      // findChildViewById is generic, so this declaration sets the result's type; a view under
      // type_title that is not a MaterialTextView fails here with a ClassCastException.
      MaterialTextView typeTitle = ViewBindings.findChildViewById(rootView, id);
      if (typeTitle == null) {
        break missingId;
      }

      return new ItemLessonLabBinding((FrameLayout) rootView, cardView, completedOverlay,
          description, image, title, typeTitle);
    }
    // Example: if image and title are both missing, the checks stop at image, so only its resource
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
