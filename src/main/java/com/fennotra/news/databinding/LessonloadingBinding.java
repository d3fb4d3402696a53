/*
 * Holds typed references to the lessonloading layout: a ScrollView root with a progress bar, a
 * result area, next-lesson and home buttons, three included sections each wrapped in its own
 * LayoutLessonLoadingActivityBinding, and a resource image, container and title that may be
 * absent. bind walks the children in a fixed order; required views break out to the exception path
 * when missing, while the three optional ones are stored as null. Each included section is found
 * as a plain View and then handed to LayoutLessonLoadingActivityBinding.bind, so its inner views
 * are resolved by that class.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class LessonloadingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Nullable because bind stores null here instead of failing when the layout has no such view, so
   * callers must null-check before use; the same holds for the resource container and title
   * fields.
   */
  @Nullable
  public final ImageView imgLessonLoadingResourceImg;

  /**
   * Nested binding for the included section with ID lesson_loading_one; its own views are reached
   * through this object, not through fields of this class.
   */
  @NonNull
  public final LayoutLessonLoadingActivityBinding lessonLoadingOne;

  @Nullable
  public final LinearLayout lessonLoadingResourceContainer;

  @NonNull
  public final LayoutLessonLoadingActivityBinding lessonLoadingThree;

  @NonNull
  public final LayoutLessonLoadingActivityBinding lessonLoadingTwo;

  @NonNull
  public final Button nextLesson;

  @NonNull
  public final LinearLayout result;

  @Nullable
  public final TextView txtLessonLoadingResourceTitle;

  @NonNull
  public final Button vHomeButton;

  @NonNull
  public final ProgressBar vLoading;

  private LessonloadingBinding(@NonNull ScrollView rootView,
      @Nullable ImageView imgLessonLoadingResourceImg,
      @NonNull LayoutLessonLoadingActivityBinding lessonLoadingOne,
      @Nullable LinearLayout lessonLoadingResourceContainer,
      @NonNull LayoutLessonLoadingActivityBinding lessonLoadingThree,
      @NonNull LayoutLessonLoadingActivityBinding lessonLoadingTwo, @NonNull Button nextLesson,
      @NonNull LinearLayout result, @Nullable TextView txtLessonLoadingResourceTitle,
      @NonNull Button vHomeButton, @NonNull ProgressBar vLoading) {
    // Optional fields are assigned exactly as bind found them, so null passes straight through to
    // the public field.
    this.rootView = rootView;
    this.imgLessonLoadingResourceImg = imgLessonLoadingResourceImg;
    this.lessonLoadingOne = lessonLoadingOne;
    this.lessonLoadingResourceContainer = lessonLoadingResourceContainer;
    this.lessonLoadingThree = lessonLoadingThree;
    this.lessonLoadingTwo = lessonLoadingTwo;
    this.nextLesson = nextLesson;
    this.result = result;
    this.txtLessonLoadingResourceTitle = txtLessonLoadingResourceTitle;
    this.vHomeButton = vHomeButton;
    this.vLoading = vLoading;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LessonloadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LessonloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the root is added by addView when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.lessonloading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LessonloadingBinding bind(@NonNull View rootView) {
    int id;
    // Optional lookups pass the ID directly and never assign id, so their absence neither breaks
    // out nor changes which ID the exception would report.
    missingId: {
      // Optional view, not present in every layout variant
      ImageView imgLessonLoadingResourceImg = ViewBindings.findChildViewById(rootView,
          R.id.img_lesson_loading_resource_img);

      id = R.id.lesson_loading_one;
      View lessonLoadingOne = ViewBindings.findChildViewById(rootView, id);
      if (lessonLoadingOne == null) {
        break missingId;
      }
      // The included view is bound right after its null check, so the nested binding is built from
      // the view found under lesson_loading_one.
      LayoutLessonLoadingActivityBinding binding_lessonLoadingOne = LayoutLessonLoadingActivityBinding.bind(lessonLoadingOne);

      // Optional view, not present in every layout variant
      LinearLayout lessonLoadingResourceContainer = ViewBindings.findChildViewById(rootView,
          R.id.lesson_loading_resource_container);

      // Required checks run lesson_loading_one, lesson_loading_three, lesson_loading_two,
      // nextLesson, result, vHomeButton, vLoading; if both the two and three sections are missing,
      // three is reported because it is checked first.
      id = R.id.lesson_loading_three;
      View lessonLoadingThree = ViewBindings.findChildViewById(rootView, id);
      if (lessonLoadingThree == null) {
        break missingId;
      }
      LayoutLessonLoadingActivityBinding binding_lessonLoadingThree = LayoutLessonLoadingActivityBinding.bind(lessonLoadingThree);

      id = R.id.lesson_loading_two;
      View lessonLoadingTwo = ViewBindings.findChildViewById(rootView, id);
      if (lessonLoadingTwo == null) {
        break missingId;
      }
      LayoutLessonLoadingActivityBinding binding_lessonLoadingTwo = LayoutLessonLoadingActivityBinding.bind(lessonLoadingTwo);

      id = R.id.nextLesson;
      Button nextLesson = ViewBindings.findChildViewById(rootView, id);
      if (nextLesson == null) {
        break missingId;
      }

      id = R.id.result;
      LinearLayout result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      // Optional view, not present in every layout variant
      TextView txtLessonLoadingResourceTitle = ViewBindings.findChildViewById(rootView,
          R.id.txt_lesson_loading_resource_title);

      id = R.id.vHomeButton;
      Button vHomeButton = ViewBindings.findChildViewById(rootView, id);
      if (vHomeButton == null) {
        break missingId;
      }

      id = R.id.vLoading;
      ProgressBar vLoading = ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }

      // Reached only after all seven required lookups succeed; the three optional values go in as
      // found, possibly null, and the root must be a ScrollView or the cast fails.
      return new LessonloadingBinding((ScrollView) rootView, imgLessonLoadingResourceImg,
          binding_lessonLoadingOne, lessonLoadingResourceContainer, binding_lessonLoadingThree,
          binding_lessonLoadingTwo, nextLesson, result, txtLessonLoadingResourceTitle, vHomeButton,
          vLoading);
    }
    // id still holds the required ID whose lookup failed, so the message ends in its resource
    // name, for example id/vLoading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
