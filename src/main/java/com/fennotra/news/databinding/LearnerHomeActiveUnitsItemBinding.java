/*
 * Binds one item of the learner home's active-units list, keeping the root as a plain View
 * alongside eighteen required children. These are LinearLayout containers, a Lottie animation
 * view, ImageViews, TextViews, a MaterialTextView, a MaterialButton, two FrameLayouts and one
 * plain View. The inflate overloads inflate the learner_home_active_units_item layout and pass the
 * tree to bind. bind checks each id in field order and constructs the binding only when all
 * eighteen are found. The first missing id stops binding with a NullPointerException naming that
 * id, so callers never receive a partly filled binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.fennotra.news.R;

public final class LearnerHomeActiveUnitsItemBinding implements ViewBinding {
  /**
   * Kept as View, not a layout subclass: bind passes the root through without a cast, so any view
   * class may be the layout's top element.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout vAchievementContainer;

  @NonNull
  public final LottieAnimationView vAnimation;

  @NonNull
  public final LinearLayout vButtonsContainer;

  @NonNull
  public final TextView vCourseTitle;

  @NonNull
  public final TextView vDescription;

  @NonNull
  public final ImageView vDownloadButton;

  @NonNull
  public final MaterialTextView vExpectedTime;

  @NonNull
  public final ImageView vImage;

  @NonNull
  public final ImageView vImageCover;

  @NonNull
  public final LinearLayout vItem;

  /**
   * Declared as plain View, so whatever widget carries this id passes the lookup, and callers get
   * only View methods unless they cast.
   */
  @NonNull
  public final View vLessonContainer;

  @NonNull
  public final FrameLayout vLoading;

  @NonNull
  public final FrameLayout vLoadingContainer;

  @NonNull
  public final TextView vProgress;

  @NonNull
  public final ImageView vShuffleButton;

  @NonNull
  public final MaterialButton vStartButton;

  @NonNull
  public final TextView vTitle;

  @NonNull
  public final ImageView vUnitPreview;

  /**
   * Private, and its nineteen parameters follow the field order; adding or removing a field means
   * changing both this signature and the constructor call at the end of bind.
   */
  private LearnerHomeActiveUnitsItemBinding(@NonNull View rootView,
      @NonNull LinearLayout vAchievementContainer, @NonNull LottieAnimationView vAnimation,
      @NonNull LinearLayout vButtonsContainer, @NonNull TextView vCourseTitle,
      @NonNull TextView vDescription, @NonNull ImageView vDownloadButton,
      @NonNull MaterialTextView vExpectedTime, @NonNull ImageView vImage,
      @NonNull ImageView vImageCover, @NonNull LinearLayout vItem, @NonNull View vLessonContainer,
      @NonNull FrameLayout vLoading, @NonNull FrameLayout vLoadingContainer,
      @NonNull TextView vProgress, @NonNull ImageView vShuffleButton,
      @NonNull MaterialButton vStartButton, @NonNull TextView vTitle,
      @NonNull ImageView vUnitPreview) {
    this.rootView = rootView;
    this.vAchievementContainer = vAchievementContainer;
    this.vAnimation = vAnimation;
    this.vButtonsContainer = vButtonsContainer;
    this.vCourseTitle = vCourseTitle;
    this.vDescription = vDescription;
    this.vDownloadButton = vDownloadButton;
    this.vExpectedTime = vExpectedTime;
    this.vImage = vImage;
    this.vImageCover = vImageCover;
    this.vItem = vItem;
    this.vLessonContainer = vLessonContainer;
    this.vLoading = vLoading;
    this.vLoadingContainer = vLoadingContainer;
    this.vProgress = vProgress;
    this.vShuffleButton = vShuffleButton;
    this.vStartButton = vStartButton;
    this.vTitle = vTitle;
    this.vUnitPreview = vUnitPreview;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root that was passed to bind; when attachToParent was false, this is the view
    // the caller must place in a parent itself.
    return rootView;
  }

  @NonNull
  public static LearnerHomeActiveUnitsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root gets no parent layout params and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LearnerHomeActiveUnitsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent; the
    // addView below runs only for attachToParent true, which therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.learner_home_active_units_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LearnerHomeActiveUnitsItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by its resource name.
    int id;
    missingId: {
      // Eighteen lookups run one after another, each a search beneath the root, so binding once
      // per item view and reusing the instance avoids repeating them.
      id = R.id.vAchievementContainer;
      LinearLayout vAchievementContainer = ViewBindings.findChildViewById(rootView, id);
      if (vAchievementContainer == null) {
        break missingId;
      }

      id = R.id.vAnimation;
      // findChildViewById is generic, so a view of the wrong class under an id throws
      // ClassCastException at its assignment instead of reaching the missing-view message.
      LottieAnimationView vAnimation = ViewBindings.findChildViewById(rootView, id);
      if (vAnimation == null) {
        break missingId;
      }

      id = R.id.vButtonsContainer;
      LinearLayout vButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (vButtonsContainer == null) {
        break missingId;
      }

      id = R.id.vCourseTitle;
      TextView vCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (vCourseTitle == null) {
        break missingId;
      }

      id = R.id.vDescription;
      TextView vDescription = ViewBindings.findChildViewById(rootView, id);
      if (vDescription == null) {
        break missingId;
      }

      id = R.id.vDownloadButton;
      ImageView vDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (vDownloadButton == null) {
        break missingId;
      }

      id = R.id.vExpectedTime;
      MaterialTextView vExpectedTime = ViewBindings.findChildViewById(rootView, id);
      if (vExpectedTime == null) {
        break missingId;
      }

      id = R.id.vImage;
      ImageView vImage = ViewBindings.findChildViewById(rootView, id);
      if (vImage == null) {
        break missingId;
      }

      // vImage is checked just before this, so a layout missing both vImage and vImageCover
      // reports vImage; the same first-found rule applies to vLoading and vLoadingContainer.
      id = R.id.vImageCover;
      ImageView vImageCover = ViewBindings.findChildViewById(rootView, id);
      if (vImageCover == null) {
        break missingId;
      }

      id = R.id.vItem;
      LinearLayout vItem = ViewBindings.findChildViewById(rootView, id);
      if (vItem == null) {
        break missingId;
      }

      id = R.id.vLessonContainer;
      View vLessonContainer = ViewBindings.findChildViewById(rootView, id);
      if (vLessonContainer == null) {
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

      id = R.id.vProgress;
      TextView vProgress = ViewBindings.findChildViewById(rootView, id);
      if (vProgress == null) {
        break missingId;
      }

      id = R.id.vShuffleButton;
      ImageView vShuffleButton = ViewBindings.findChildViewById(rootView, id);
      if (vShuffleButton == null) {
        break missingId;
      }

      id = R.id.vStartButton;
      MaterialButton vStartButton = ViewBindings.findChildViewById(rootView, id);
      if (vStartButton == null) {
        break missingId;
      }

      id = R.id.vTitle;
      TextView vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      id = R.id.vUnitPreview;
      ImageView vUnitPreview = ViewBindings.findChildViewById(rootView, id);
      if (vUnitPreview == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several share a type, such as
      // vImage and vImageCover or vLoading and vLoadingContainer, so swapping two of them would
      // still compile.
      return new LearnerHomeActiveUnitsItemBinding(rootView, vAchievementContainer, vAnimation,
          vButtonsContainer, vCourseTitle, vDescription, vDownloadButton, vExpectedTime, vImage,
          vImageCover, vItem, vLessonContainer, vLoading, vLoadingContainer, vProgress,
          vShuffleButton, vStartButton, vTitle, vUnitPreview);
    }
    // The message uses the full resource name; when vTitle is the first absent view, it ends in
    // package:id/vTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
