/*
 * Gives typed access to the views of the item_active_legacy_course_unit layout, in the same way as
 * ItemActiveCourseUnitBinding but for a different layout with a different id set. That set adds
 * buttons_container, expected_time, shuffle and shuffle_animation, and leaves out
 * error_loading_image_text and loading_progress. inflate produces the root and hands it to bind,
 * which runs thirty-two independent lookups. Views that are absent are stored as null rather than
 * rejected. All fields are final and fixed once the constructor returns.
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
 * All thirty-two view fields are nullable. Code reading them must handle null, since a layout
 * variant without an id still yields a valid binding.
 */
public final class ItemActiveLegacyCourseUnitBinding implements ViewBinding {
  /**
   * Returned as is by getRoot. It is kept as View because bind never casts the root, so any view
   * type can be bound.
   */
  @NonNull
  private final View rootView;

  @Nullable
  public final LinearLayout achievementContainer;

  /**
   * buttonsContainer and vButtonsContainer resolve different ids, so either, both or neither may
   * be set for a given tree; the same holds for each unprefixed field and its v-prefixed
   * counterpart.
   */
  @Nullable
  public final LinearLayout buttonsContainer;

  @Nullable
  public final TextView courseTitle;

  @Nullable
  public final TextView description;

  /**
   * Typed as MaterialTextView; a view of another type under expected_time makes bind throw
   * ClassCastException when it assigns the lookup result.
   */
  @Nullable
  public final MaterialTextView expectedTime;

  @Nullable
  public final ImageView image;

  @Nullable
  public final ImageView imageCover;

  @Nullable
  public final LinearLayout lessonContainer;

  @Nullable
  public final TextView progress;

  /**
   * shuffle is an ImageView and shuffleAnimation a Lottie view, found under separate ids, so one
   * can be null while the other is set.
   */
  @Nullable
  public final ImageView shuffle;

  @Nullable
  public final LottieAnimationView shuffleAnimation;

  @Nullable
  public final MaterialButton startButton;

  @Nullable
  public final TextView title;

  @Nullable
  public final ImageView unitPreview;

  @Nullable
  public final LinearLayout vAchievementContainer;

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
   * Called only from bind. Several adjacent parameters share a type (ImageView, TextView,
   * LinearLayout), so a reordering error compiles silently; keep this list and the call in bind in
   * the same order.
   */
  private ItemActiveLegacyCourseUnitBinding(@NonNull View rootView,
      @Nullable LinearLayout achievementContainer, @Nullable LinearLayout buttonsContainer,
      @Nullable TextView courseTitle, @Nullable TextView description,
      @Nullable MaterialTextView expectedTime, @Nullable ImageView image,
      @Nullable ImageView imageCover, @Nullable LinearLayout lessonContainer,
      @Nullable TextView progress, @Nullable ImageView shuffle,
      @Nullable LottieAnimationView shuffleAnimation, @Nullable MaterialButton startButton,
      @Nullable TextView title, @Nullable ImageView unitPreview,
      @Nullable LinearLayout vAchievementContainer, @Nullable LottieAnimationView vAnimation,
      @Nullable LinearLayout vButtonsContainer, @Nullable TextView vCourseTitle,
      @Nullable TextView vDescription, @Nullable ImageView vDownloadButton,
      @Nullable MaterialTextView vExpectedTime, @Nullable ImageView vImage,
      @Nullable ImageView vImageCover, @Nullable LinearLayout vItem,
      @Nullable FrameLayout vLessonContainer, @Nullable FrameLayout vLoading,
      @Nullable FrameLayout vLoadingContainer, @Nullable TextView vProgress,
      @Nullable ImageView vShuffleButton, @Nullable MaterialButton vStartButton,
      @Nullable TextView vTitle, @Nullable ImageView vUnitPreview) {
    this.rootView = rootView;
    this.achievementContainer = achievementContainer;
    this.buttonsContainer = buttonsContainer;
    this.courseTitle = courseTitle;
    this.description = description;
    this.expectedTime = expectedTime;
    this.image = image;
    this.imageCover = imageCover;
    this.lessonContainer = lessonContainer;
    this.progress = progress;
    this.shuffle = shuffle;
    this.shuffleAnimation = shuffleAnimation;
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
   * Uses no parent, so the root's layout_ attributes cannot be turned into layout params here;
   * prefer the parent-taking overload for items placed in containers.
   */
  @NonNull
  public static ItemActiveLegacyCourseUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attach set to false, so it returns the inflated root itself.
   * Attaching is then done by hand with addView, which lets bind receive the item root and not the
   * parent.
   */
  @NonNull
  public static ItemActiveLegacyCourseUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_active_legacy_course_unit, parent, false);
    // When this flag is true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does not validate presence. It can throw only a ClassCastException, when an id matches a view
   * whose class does not fit the declared field type.
   */
  @NonNull
  public static ItemActiveLegacyCourseUnitBinding bind(@NonNull View rootView) {
    // Every view is optional here; missing ones are left null.
    LinearLayout achievementContainer = ViewBindings.findChildViewById(rootView, R.id.achievement_container);
    // Each lookup walks the children of rootView in order and returns the first view in any child
    // subtree with that id. rootView's own id is never checked, and a non-ViewGroup root yields
    // null for every field.
    LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, R.id.buttons_container);
    TextView courseTitle = ViewBindings.findChildViewById(rootView, R.id.course_title);
    TextView description = ViewBindings.findChildViewById(rootView, R.id.description);
    MaterialTextView expectedTime = ViewBindings.findChildViewById(rootView, R.id.expected_time);
    ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
    ImageView imageCover = ViewBindings.findChildViewById(rootView, R.id.image_cover);
    LinearLayout lessonContainer = ViewBindings.findChildViewById(rootView, R.id.lesson_container);
    TextView progress = ViewBindings.findChildViewById(rootView, R.id.progress);
    ImageView shuffle = ViewBindings.findChildViewById(rootView, R.id.shuffle);
    LottieAnimationView shuffleAnimation = ViewBindings.findChildViewById(rootView, R.id.shuffle_animation);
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

    // This argument order must match the constructor's parameters exactly; a new view needs a
    // field, a parameter, an assignment and a position here.
    return new ItemActiveLegacyCourseUnitBinding(rootView, achievementContainer, buttonsContainer,
        courseTitle, description, expectedTime, image, imageCover, lessonContainer, progress,
        shuffle, shuffleAnimation, startButton, title, unitPreview, vAchievementContainer,
        vAnimation, vButtonsContainer, vCourseTitle, vDescription, vDownloadButton,
        vExpectedTime, vImage, vImageCover, vItem, vLessonContainer, vLoading,
        vLoadingContainer, vProgress, vShuffleButton, vStartButton, vTitle, vUnitPreview);
  }
}
