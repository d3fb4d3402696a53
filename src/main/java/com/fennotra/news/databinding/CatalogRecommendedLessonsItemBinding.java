/*
 * Holds typed references to the views of the catalog_recommended_lessons_item layout, whose root
 * is a FrameLayout. The inflate methods create the layout and pass it to bind, which requires
 * container, vCard, vCloseButton, vImage, vTitle and vType, and throws on the first one missing.
 * errorLoadingImageText and loadingProgress are looked up without a check and may be null. Code
 * that uses them has to test for null before touching them.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fennotra.news.R;

public final class CatalogRecommendedLessonsItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * These two fields are nullable, unlike the others, because bind stores whatever its lookup
   * returns for them, including null.
   */
  @Nullable
  public final TextView errorLoadingImageText;

  @Nullable
  public final FrameLayout loadingProgress;

  @NonNull
  public final MaterialCardView vCard;

  @NonNull
  public final ImageView vCloseButton;

  @NonNull
  public final ImageView vImage;

  @NonNull
  public final TextView vTitle;

  @NonNull
  public final FloatingActionButton vType;

  private CatalogRecommendedLessonsItemBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout container, @Nullable TextView errorLoadingImageText,
      @Nullable FrameLayout loadingProgress, @NonNull MaterialCardView vCard,
      @NonNull ImageView vCloseButton, @NonNull ImageView vImage, @NonNull TextView vTitle,
      @NonNull FloatingActionButton vType) {
    this.rootView = rootView;
    this.container = container;
    this.errorLoadingImageText = errorLoadingImageText;
    this.loadingProgress = loadingProgress;
    this.vCard = vCard;
    this.vCloseButton = vCloseButton;
    this.vImage = vImage;
    this.vTitle = vTitle;
    this.vType = vType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogRecommendedLessonsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogRecommendedLessonsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to the parent only when attachToParent is true,
    // then bound the same way as in the other overload.
    View root = inflater.inflate(R.layout.catalog_recommended_lessons_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogRecommendedLessonsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order, and the first missing required view ends the block with its
      // id still in id.
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // optional views: may be absent in some layout variants
      TextView errorLoadingImageText = ViewBindings.findChildViewById(rootView, R.id.error_loading_image_text);

      // The optional lookups never break and do not touch id, so they cannot cause the
      // missing-view error.
      FrameLayout loadingProgress = ViewBindings.findChildViewById(rootView, R.id.loading_progress);

      id = R.id.vCard;
      MaterialCardView vCard = ViewBindings.findChildViewById(rootView, id);
      if (vCard == null) {
        break missingId;
      }

      id = R.id.vCloseButton;
      ImageView vCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (vCloseButton == null) {
        break missingId;
      }

      id = R.id.vImage;
      ImageView vImage = ViewBindings.findChildViewById(rootView, id);
      if (vImage == null) {
        break missingId;
      }

      id = R.id.vTitle;
      TextView vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      id = R.id.vType;
      FloatingActionButton vType = ViewBindings.findChildViewById(rootView, id);
      if (vType == null) {
        break missingId;
      }

      // Reached only when all six required views exist; the two optional views are passed through
      // whether found or null.
      return new CatalogRecommendedLessonsItemBinding((FrameLayout) rootView, container,
          errorLoadingImageText, loadingProgress, vCard, vCloseButton, vImage, vTitle, vType);
    }
    // The exception names the resource of the required view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
