/*
 * Binds the item_recommended_lesson layout, a FrameLayout root holding an ImageView and a TextView
 * exposed as practiceResourceImage and practiceResourceTitle. The inflate overloads build the tree
 * and call bind, which finds both children and builds the binding only if neither lookup returns
 * null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class ItemRecommendedLessonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView practiceResourceImage;

  @NonNull
  public final TextView practiceResourceTitle;

  private ItemRecommendedLessonBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView practiceResourceImage, @NonNull TextView practiceResourceTitle) {
    this.rootView = rootView;
    this.practiceResourceImage = practiceResourceImage;
    this.practiceResourceTitle = practiceResourceTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendedLessonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendedLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView below attaches the view only when requested; with attachToParent true, a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_recommended_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendedLessonBinding bind(@NonNull View rootView) {
    // Resolves each required child view, stopping at the first one that is missing.
    int id;
    // The image is checked before the title; whichever fails first leaves its ID in id and exits
    // the block.
    missingId: {
      id = R.id.practice_resource_image;
      ImageView practiceResourceImage = ViewBindings.findChildViewById(rootView, id);
      if (practiceResourceImage == null) {
        break missingId;
      }

      id = R.id.practice_resource_title;
      TextView practiceResourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (practiceResourceTitle == null) {
        break missingId;
      }

      // The cast assumes the root view of the layout is a FrameLayout.
      return new ItemRecommendedLessonBinding((FrameLayout) rootView, practiceResourceImage,
          practiceResourceTitle);
    }
    // If practice_resource_title alone is missing, the exception message contains that ID's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
