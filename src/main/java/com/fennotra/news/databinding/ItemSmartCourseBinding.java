/*
 * Binds the item_smart_course layout: a FrameLayout root containing a CardView, two LinearLayouts,
 * two TextViews, an ImageView and a MaterialTextView, each kept in a final field. bind finds the
 * seven children by ID in a fixed order and builds the binding only after all are found; otherwise
 * it throws with the first absent ID. The inflate overloads inflate the layout and pass the root
 * to bind. Since the constructor is private, every instance comes from bind and holds non-null
 * views.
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

public final class ItemSmartCourseBinding implements ViewBinding {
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

  @NonNull
  public final LinearLayout unavailableOverlay;

  private ItemSmartCourseBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull LinearLayout completedOverlay, @NonNull TextView description,
      @NonNull ImageView image, @NonNull TextView title, @NonNull MaterialTextView typeTitle,
      @NonNull LinearLayout unavailableOverlay) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.completedOverlay = completedOverlay;
    this.description = description;
    this.image = image;
    this.title = title;
    this.typeTitle = typeTitle;
    this.unavailableOverlay = unavailableOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmartCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmartCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so parent only supplies layout params; the optional addView
    // below then needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_smart_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmartCourseBinding bind(@NonNull View rootView) {
    // Resolves each required child view, stopping at the first one that is missing.
    int id;
    // Checks run card_view, completed_overlay, description, image, title, type_title,
    // unavailable_overlay; breaking out on a null leaves id naming that step.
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
      // This assignment casts the found view, so a type_title view of another class throws
      // ClassCastException.
      MaterialTextView typeTitle = ViewBindings.findChildViewById(rootView, id);
      if (typeTitle == null) {
        break missingId;
      }

      id = R.id.unavailable_overlay;
      // unavailable_overlay is checked last, so it is reported only when the other six are all
      // present.
      LinearLayout unavailableOverlay = ViewBindings.findChildViewById(rootView, id);
      if (unavailableOverlay == null) {
        break missingId;
      }

      // Casting to FrameLayout assumes the layout root has that type.
      return new ItemSmartCourseBinding((FrameLayout) rootView, cardView, completedOverlay,
          description, image, title, typeTitle, unavailableOverlay);
    }
    // Example: with description and unavailable_overlay both missing, the message names
    // description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
