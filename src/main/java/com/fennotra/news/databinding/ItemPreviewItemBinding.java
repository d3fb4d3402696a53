/*
 * Binds the item_preview_item layout: a CardView root with a LinearLayout, two TextViews, two
 * ImageViews and a LinearProgressIndicator, all held in final fields. Construction goes only
 * through bind, which looks up the six children by ID and throws on the first one absent, so every
 * binding it returns carries non-null views. Both inflate overloads end in bind.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.fennotra.news.R;

public final class ItemPreviewItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout clickableLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView descriptionIcon;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView title;

  private ItemPreviewItemBinding(@NonNull CardView rootView,
      @NonNull LinearLayout clickableLayout, @NonNull TextView description,
      @NonNull ImageView descriptionIcon, @NonNull LinearProgressIndicator progress,
      @NonNull ImageView statusIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.clickableLayout = clickableLayout;
    this.description = description;
    this.descriptionIcon = descriptionIcon;
    this.progress = progress;
    this.statusIcon = statusIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps its layout params. When attachToParent is
    // true, the view is added explicitly and parent must be non-null.
    View root = inflater.inflate(R.layout.item_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewItemBinding bind(@NonNull View rootView) {
    // Resolves each required child view, stopping at the first one that is missing.
    int id;
    // Lookup order is clickable_layout, description, description_icon, progress, status_icon,
    // title; a null result breaks out with id pointing at that step's ID.
    missingId: {
      id = R.id.clickable_layout;
      LinearLayout clickableLayout = ViewBindings.findChildViewById(rootView, id);
      if (clickableLayout == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_icon;
      ImageView descriptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (descriptionIcon == null) {
        break missingId;
      }

      id = R.id.progress;
      // The declared type sets the cast made on the found view, so a progress view that is not a
      // LinearProgressIndicator fails with ClassCastException.
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting to CardView assumes the layout's root type matches.
      return new ItemPreviewItemBinding((CardView) rootView, clickableLayout, description,
          descriptionIcon, progress, statusIcon, title);
    }
    // For example, if progress and status_icon are both missing, the message names only progress,
    // since the checks stop at it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
