/*
 * Binds the recommended_lessons_adapter_item layout (a card with an image, a title, a download
 * button and two loading frames) to typed fields. inflate creates the view and passes it to bind.
 * bind looks up the seven required children in order and throws, naming the first missing id, when
 * any lookup fails.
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
import com.fennotra.news.R;

public final class RecommendedLessonsAdapterItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView practiceResourceImage;

  @NonNull
  public final TextView practiceResourceTitle;

  @NonNull
  public final MaterialCardView vCard;

  @NonNull
  public final ImageView vDownloadButton;

  /**
   * vLoading and vLoadingContainer are both FrameLayouts and are told apart only by id, so
   * swapping the ids in the layout would swap these fields without any error.
   */
  @NonNull
  public final FrameLayout vLoading;

  @NonNull
  public final FrameLayout vLoadingContainer;

  private RecommendedLessonsAdapterItemBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView practiceResourceImage,
      @NonNull TextView practiceResourceTitle, @NonNull MaterialCardView vCard,
      @NonNull ImageView vDownloadButton, @NonNull FrameLayout vLoading,
      @NonNull FrameLayout vLoadingContainer) {
    this.rootView = rootView;
    this.container = container;
    this.practiceResourceImage = practiceResourceImage;
    this.practiceResourceTitle = practiceResourceTitle;
    this.vCard = vCard;
    this.vDownloadButton = vDownloadButton;
    this.vLoading = vLoading;
    this.vLoadingContainer = vLoadingContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendedLessonsAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendedLessonsAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets layout parameters from parent.
    // With attachToParent true, parent must then be non-null for addView.
    View root = inflater.inflate(R.layout.recommended_lessons_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts an existing root, such as one inflated elsewhere, as long as it is a FrameLayout
   * holding all seven ids. A root of a different type fails at the cast in the return statement.
   */
  @NonNull
  public static RecommendedLessonsAdapterItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // A failed lookup breaks out of this block with id still holding the id just tried, and the
    // code after the block reports that view. For example, if container and
    // practice_resource_image are found but practice_resource_title is not, the message names
    // practice_resource_title.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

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

      id = R.id.vCard;
      MaterialCardView vCard = ViewBindings.findChildViewById(rootView, id);
      if (vCard == null) {
        break missingId;
      }

      id = R.id.vDownloadButton;
      ImageView vDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (vDownloadButton == null) {
        break missingId;
      }

      id = R.id.vLoading;
      FrameLayout vLoading = ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }

      id = R.id.vLoadingContainer;
      FrameLayout vLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (vLoadingContainer == null) {
        break missingId;
      }

      // Reached only after every lookup in the block returned non-null.
      return new RecommendedLessonsAdapterItemBinding((FrameLayout) rootView, container,
          practiceResourceImage, practiceResourceTitle, vCard, vDownloadButton, vLoading,
          vLoadingContainer);
    }
    // getResourceName converts the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
