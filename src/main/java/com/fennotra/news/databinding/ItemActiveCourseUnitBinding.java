/*
 * Gives typed access to the views of the item_active_course_unit layout, so callers use fields
 * instead of repeated id lookups. An instance comes either from one of the inflate overloads,
 * which inflate the layout and pass its root to bind, or from bind on a root the caller already
 * has. bind runs thirty separate lookups and passes the results to the private constructor. Every
 * field is final and set once, so the binding reflects the view tree as it was at bind time.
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

/**
 * Every view field is nullable, so callers must null-check a field before using it; a layout that
 * lacks an id still produces a binding, with that field set to null.
 */
public final class ItemActiveCourseUnitBinding implements ViewBinding {
  /**
   * Holds the exact view given to bind and is returned unchanged by getRoot; it is typed as a
   * plain View because nothing here casts the root to a narrower type.
   */
  @NonNull
  private final View rootView;

  /**
   * Unprefixed fields and v-prefixed fields are looked up under separate ids (for example
   * achievement_container and vAchievementContainer), so in a given tree one of a pair can be
   * present while the other is null.
   */
  @Nullable
  public final LinearLayout achievementContainer;

  @Nullable
  public final TextView courseTitle;

  @Nullable
  public final TextView description;

  @Nullable
  public final TextView errorLoadingImageText;

  @Nullable
  public final ImageView image;

  @Nullable
  public final ImageView imageCover;

  @Nullable
  public final LinearLayout lessonContainer;

  @Nullable
  public final FrameLayout loadingProgress;

  @Nullable
  public final TextView progress;

  @Nullable
  public final MaterialButton startButton;

  @Nullable
  public final TextView title;

  @Nullable
  public final ImageView unitPreview;

  @Nullable
  public final LinearLayout vAchievementContainer;

  /**
   * Typed as the Lottie view, so a caller can control the animation without a cast of its own.
   */
  @Nullable
  public final LottieAnimationView vAnimation;

  @Nullable
  public final LinearLayout vButtonsContainer;

  @Nullable
  public final TextView vCourseTitle;

  @Nullable
  public final TextView vDescription;

  @Nullable
  public final ImageView vDownloadButton;

  /**
   * Declared as MaterialTextView, unlike the plain TextView fields; if the view carrying this id
   * is of another type, bind fails with a ClassCastException at assignment instead of leaving the
   * field null.
   */
  @Nullable
  public final MaterialTextView vExpectedTime;

  @Nullable
  public final ImageView vImage;

  @Nullable
  public final ImageView vImageCover;

  @Nullable
  public final LinearLayout vItem;

  @Nullable
  public final FrameLayout vLessonContainer;

  @Nullable
  public final FrameLayout vLoading;

  @Nullable
  public final FrameLayout vLoadingContainer;

  @Nullable
  public final TextView vProgress;

  @Nullable
  public final ImageView vShuffleButton;

  @Nullable
  public final MaterialButton vStartButton;

  @Nullable
  public final TextView vTitle;

  @Nullable
  public final ImageView vUnitPreview;

  /**
   * Only bind calls this. Many parameters share a type, so swapping two arguments of the same type
   * would still compile but point fields at the wrong views; keep the argument order in bind
   * matched to this list.
   */
  private ItemActiveCourseUnitBinding(@NonNull View rootView,
      @Nullable LinearLayout achievementContainer, @Nullable TextView courseTitle,
      @Nullable TextView description, @Nullable TextView errorLoadingImageText,
      @Nullable ImageView image, @Nullable ImageView imageCover,
      @Nullable LinearLayout lessonContainer, @Nullable FrameLayout loadingProgress,
      @Nullable TextView progress, @Nullable MaterialButton startButton, @Nullable TextView title,
      @Nullable ImageView unitPreview, @Nullable LinearLayout vAchievementContainer,
      @Nullable LottieAnimationView vAnimation, @Nullable LinearLayout vButtonsContainer,
      @Nullable TextView vCourseTitle, @Nullable TextView vDescription,
      @Nullable ImageView vDownloadButton, @Nullable MaterialTextView vExpectedTime,
      @Nullable ImageView vImage, @Nullable ImageView vImageCover, @Nullable LinearLayout vItem,
      @Nullable FrameLayout vLessonContainer, @Nullable FrameLayout vLoading,
      @Nullable FrameLayout vLoadingContainer, @Nullable TextView vProgress,
      @Nullable ImageView vShuffleButton, @Nullable MaterialButton vStartButton,
      @Nullable TextView vTitle, @Nullable ImageView vUnitPreview) {
    this.rootView = rootView;
    this.achievementContainer = achievementContainer;
    this.courseTitle = courseTitle;
    this.description = description;
    this.errorLoadingImageText = errorLoadingImageText;
    this.image = image;
    this.imageCover = imageCover;
    this.lessonContainer = lessonContainer;
    this.loadingProgress = loadingProgress;
    this.progress = progress;
    this.startButton = startButton;
    this.title = title;
    this.unitPreview = unitPreview;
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
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater builds no layout params for the root from a
   * container; use the three-argument form when the item will sit inside a ViewGroup.
   */
  @NonNull
  public static ItemActiveCourseUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to the inflater only so the root's layout params fit that parent type. Attach is
   * always false, because an inflater asked to attach returns the parent instead of the inflated
   * root, and bind needs the item's own root.
   */
  @NonNull
  public static ItemActiveCourseUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_active_course_unit, parent, false);
    // If attachToParent is true, parent must be non-null; a null parent throws
    // NullPointerException on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Never throws for a missing id. The only failure is a ClassCastException when a found view is
   * not of the type declared for its field.
   */
  @NonNull
  public static ItemActiveCourseUnitBinding bind(@NonNull View rootView) {
    // Every view is optional here; missing ones are left null.
    LinearLayout achievementContainer = ViewBindings.findChildViewById(rootView, R.id.achievement_container);
    // findChildViewById searches each direct child of rootView and its subtree, in child order,
    // and returns the first match. The root itself is never matched, and if rootView is not a
    // ViewGroup every lookup returns null.
    TextView courseTitle = ViewBindings.findChildViewById(rootView, R.id.course_title);
    TextView description = ViewBindings.findChildViewById(rootView, R.id.description);
    TextView errorLoadingImageText = ViewBindings.findChildViewById(rootView, R.id.error_loading_image_text);
    ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
    ImageView imageCover = ViewBindings.findChildViewById(rootView, R.id.image_cover);
    LinearLayout lessonContainer = ViewBindings.findChildViewById(rootView, R.id.lesson_container);
    FrameLayout loadingProgress = ViewBindings.findChildViewById(rootView, R.id.loading_progress);
    TextView progress = ViewBindings.findChildViewById(rootView, R.id.progress);
    MaterialButton startButton = ViewBindings.findChildViewById(rootView, R.id.start_button);
    TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
    ImageView unitPreview = ViewBindings.findChildViewById(rootView, R.id.unit_preview);
    LinearLayout vAchievementContainer = ViewBindings.findChildViewById(rootView, R.id.vAchievementContainer);
    LottieAnimationView vAnimation = ViewBindings.findChildViewById(rootView, R.id.vAnimation);
    LinearLayout vButtonsContainer = ViewBindings.findChildViewById(rootView, R.id.vButtonsContainer);
    TextView vCourseTitle = ViewBindings.findChildViewById(rootView, R.id.vCourseTitle);
    TextView vDescription = ViewBindings.findChildViewById(rootView, R.id.vDescription);
    ImageView vDownloadButton = ViewBindings.findChildViewById(rootView, R.id.vDownloadButton);
    MaterialTextView vExpectedTime = ViewBindings.findChildViewById(rootView, R.id.vExpectedTime);
    ImageView vImage = ViewBindings.findChildViewById(rootView, R.id.vImage);
    ImageView vImageCover = ViewBindings.findChildViewById(rootView, R.id.vImageCover);
    LinearLayout vItem = ViewBindings.findChildViewById(rootView, R.id.vItem);
    FrameLayout vLessonContainer = ViewBindings.findChildViewById(rootView, R.id.vLessonContainer);
    FrameLayout vLoading = ViewBindings.findChildViewById(rootView, R.id.vLoading);
    FrameLayout vLoadingContainer = ViewBindings.findChildViewById(rootView, R.id.vLoadingContainer);
    TextView vProgress = ViewBindings.findChildViewById(rootView, R.id.vProgress);
    ImageView vShuffleButton = ViewBindings.findChildViewById(rootView, R.id.vShuffleButton);
    MaterialButton vStartButton = ViewBindings.findChildViewById(rootView, R.id.vStartButton);
    TextView vTitle = ViewBindings.findChildViewById(rootView, R.id.vTitle);
    ImageView vUnitPreview = ViewBindings.findChildViewById(rootView, R.id.vUnitPreview);

    // The arguments follow the constructor's parameter order one-for-one; adding a view means
    // adding it to the fields, the constructor and this call in the same position.
    return new ItemActiveCourseUnitBinding(rootView, achievementContainer, courseTitle,
        description, errorLoadingImageText, image, imageCover, lessonContainer, loadingProgress,
        progress, startButton, title, unitPreview, vAchievementContainer, vAnimation,
        vButtonsContainer, vCourseTitle, vDescription, vDownloadButton, vExpectedTime, vImage,
        vImageCover, vItem, vLessonContainer, vLoading, vLoadingContainer, vProgress,
        vShuffleButton, vStartButton, vTitle, vUnitPreview);
  }
}
