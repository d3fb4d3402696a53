/*
 * Binds the activity_lab_adapter_item layout: a FrameLayout root with a card, an image, title,
 * description and type text, and a completed overlay holding a check image and text. inflate
 * creates the root and passes it to bind, which checks eight ids in a fixed order. The result has
 * every field set, or bind throws with the name of the first absent view.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.fennotra.news.R;

public final class ActivityLabAdapterItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView vCard;

  /**
   * vCompletedCheck and vImage share the ImageView type but have different ids, so each lookup
   * finds its own view.
   */
  @NonNull
  public final ImageView vCompletedCheck;

  @NonNull
  public final RelativeLayout vCompletedOverlay;

  @NonNull
  public final TextView vCompletedText;

  @NonNull
  public final ImageView vImage;

  @NonNull
  public final TextView vLabDescription;

  @NonNull
  public final TextView vLabTitle;

  @NonNull
  public final MaterialTextView vType;

  private ActivityLabAdapterItemBinding(@NonNull FrameLayout rootView, @NonNull CardView vCard,
      @NonNull ImageView vCompletedCheck, @NonNull RelativeLayout vCompletedOverlay,
      @NonNull TextView vCompletedText, @NonNull ImageView vImage,
      @NonNull TextView vLabDescription, @NonNull TextView vLabTitle,
      @NonNull MaterialTextView vType) {
    this.rootView = rootView;
    this.vCard = vCard;
    this.vCompletedCheck = vCompletedCheck;
    this.vCompletedOverlay = vCompletedOverlay;
    this.vCompletedText = vCompletedText;
    this.vImage = vImage;
    this.vLabDescription = vLabDescription;
    this.vLabTitle = vLabTitle;
    this.vType = vType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLabAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLabAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params matching that
    // parent, while the binding's root stays the item's FrameLayout rather than the parent.
    View root = inflater.inflate(R.layout.activity_lab_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLabAdapterItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // All eight lookups run before any object is built. A layout missing vLabTitle, for example,
    // fails after six successful lookups, with id left at R.id.vLabTitle.
    missingId: {
      id = R.id.vCard;
      CardView vCard = ViewBindings.findChildViewById(rootView, id);
      if (vCard == null) {
        break missingId;
      }

      id = R.id.vCompletedCheck;
      ImageView vCompletedCheck = ViewBindings.findChildViewById(rootView, id);
      if (vCompletedCheck == null) {
        break missingId;
      }

      id = R.id.vCompletedOverlay;
      RelativeLayout vCompletedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (vCompletedOverlay == null) {
        break missingId;
      }

      id = R.id.vCompletedText;
      TextView vCompletedText = ViewBindings.findChildViewById(rootView, id);
      if (vCompletedText == null) {
        break missingId;
      }

      id = R.id.vImage;
      ImageView vImage = ViewBindings.findChildViewById(rootView, id);
      if (vImage == null) {
        break missingId;
      }

      id = R.id.vLabDescription;
      TextView vLabDescription = ViewBindings.findChildViewById(rootView, id);
      if (vLabDescription == null) {
        break missingId;
      }

      id = R.id.vLabTitle;
      TextView vLabTitle = ViewBindings.findChildViewById(rootView, id);
      if (vLabTitle == null) {
        break missingId;
      }

      id = R.id.vType;
      // vType must be a MaterialTextView; a plain TextView with this id passes the null check but
      // throws ClassCastException on assignment.
      MaterialTextView vType = ViewBindings.findChildViewById(rootView, id);
      if (vType == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Swapping two of the same type, such as
      // vLabDescription and vLabTitle, would still compile but bind each field to the other view.
      return new ActivityLabAdapterItemBinding((FrameLayout) rootView, vCard, vCompletedCheck,
          vCompletedOverlay, vCompletedText, vImage, vLabDescription, vLabTitle, vType);
    }
    // Reached only after a break, so id is the last value assigned inside the block, the first id
    // whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
