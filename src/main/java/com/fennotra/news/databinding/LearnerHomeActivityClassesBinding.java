/*
 * Wraps the inflated learner_home_activity_classes layout, whose root must be a LinearLayout, in
 * an object with typed references to its views. inflate builds the view tree and passes it to
 * bind. bind is also called by a parent binding on an included view, as
 * LearnerHomeActivityBinding.bind does for vClassesLayout. bind casts the root and looks up each
 * required ID in turn, throwing with the resource name of the first one it cannot find. Every
 * child view here is required, so no field is nullable, and the object holds only the final
 * references it was built with.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.fennotra.news.R;

/**
 * Every field is final and set once by the private constructor, which only bind reaches.
 */
public final class LearnerHomeActivityClassesBinding implements ViewBinding {
  /**
   * Same object as classesRoot; both come from the cast of the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout classesRoot;

  @NonNull
  public final MaterialButton findGroupClassButton;

  @NonNull
  public final MaterialCardView findPrivateClass;

  @NonNull
  public final MaterialButton findPrivateClassButton;

  @NonNull
  public final MaterialCardView groupClass;

  @NonNull
  public final LinearLayout groupClassContainer;

  @NonNull
  public final ImageView groupClassImage;

  @NonNull
  public final MaterialButton groupClassJoinNow;

  @NonNull
  public final TextView groupClassLesson;

  @NonNull
  public final LinearLayout groupClassLessonContainer;

  @NonNull
  public final MaterialButton groupClassSeeSchedule;

  @NonNull
  public final TextView groupClassTime;

  @NonNull
  public final TextView groupClassTopic;

  @NonNull
  public final MaterialTextView groupClassWith;

  @NonNull
  public final MaterialCardView privateClass;

  @NonNull
  public final TextView privateClassFocus;

  @NonNull
  public final MaterialButton privateClassJoinNow;

  @NonNull
  public final MaterialButton privateClassSeeSchedule;

  @NonNull
  public final ImageView privateClassTeacherImage;

  @NonNull
  public final TextView privateClassTime;

  @NonNull
  public final MaterialTextView privateClassWith;

  @NonNull
  public final LinearLayout takeGroupClassContainer;

  /**
   * Stores the views bind has already checked; it does no lookups or null checks itself.
   */
  private LearnerHomeActivityClassesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout classesRoot, @NonNull MaterialButton findGroupClassButton,
      @NonNull MaterialCardView findPrivateClass, @NonNull MaterialButton findPrivateClassButton,
      @NonNull MaterialCardView groupClass, @NonNull LinearLayout groupClassContainer,
      @NonNull ImageView groupClassImage, @NonNull MaterialButton groupClassJoinNow,
      @NonNull TextView groupClassLesson, @NonNull LinearLayout groupClassLessonContainer,
      @NonNull MaterialButton groupClassSeeSchedule, @NonNull TextView groupClassTime,
      @NonNull TextView groupClassTopic, @NonNull MaterialTextView groupClassWith,
      @NonNull MaterialCardView privateClass, @NonNull TextView privateClassFocus,
      @NonNull MaterialButton privateClassJoinNow,
      @NonNull MaterialButton privateClassSeeSchedule,
      @NonNull ImageView privateClassTeacherImage, @NonNull TextView privateClassTime,
      @NonNull MaterialTextView privateClassWith,
      @NonNull LinearLayout takeGroupClassContainer) {
    this.rootView = rootView;
    this.classesRoot = classesRoot;
    this.findGroupClassButton = findGroupClassButton;
    this.findPrivateClass = findPrivateClass;
    this.findPrivateClassButton = findPrivateClassButton;
    this.groupClass = groupClass;
    this.groupClassContainer = groupClassContainer;
    this.groupClassImage = groupClassImage;
    this.groupClassJoinNow = groupClassJoinNow;
    this.groupClassLesson = groupClassLesson;
    this.groupClassLessonContainer = groupClassLessonContainer;
    this.groupClassSeeSchedule = groupClassSeeSchedule;
    this.groupClassTime = groupClassTime;
    this.groupClassTopic = groupClassTopic;
    this.groupClassWith = groupClassWith;
    this.privateClass = privateClass;
    this.privateClassFocus = privateClassFocus;
    this.privateClassJoinNow = privateClassJoinNow;
    this.privateClassSeeSchedule = privateClassSeeSchedule;
    this.privateClassTeacherImage = privateClassTeacherImage;
    this.privateClassTime = privateClassTime;
    this.privateClassWith = privateClassWith;
    this.takeGroupClassContainer = takeGroupClassContainer;
  }

  /**
   * Returns the view that bind was given, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater ignores the root's layout_ attributes from the XML, and nothing
   * is attached.
   */
  @NonNull
  public static LearnerHomeActivityClassesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LearnerHomeActivityClassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View the layout root; with true LayoutInflater would return
    // parent, and the cast in bind would then apply to the wrong view.
    View root = inflater.inflate(R.layout.learner_home_activity_classes, parent, false);
    // Attaching happens here instead; with attachToParent true the parent must not be null, since
    // addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all the IDs below; this is also how an enclosing binding
   * wraps an included copy of this layout.
   */
  @NonNull
  public static LearnerHomeActivityClassesBinding bind(@NonNull View rootView) {
    // Remembers the ID last looked up so the exception after the block can name it.
    int id;
    missingId: {
      // The root is not looked up, because findChildViewById skips the view it is given; it is
      // cast instead, and a root that is not a LinearLayout throws ClassCastException before any
      // ID is checked.
      LinearLayout classesRoot = (LinearLayout) rootView;

      // Checks run in this order, so when several views are absent only the first is reported,
      // beginning with find_group_class_button.
      id = R.id.find_group_class_button;
      MaterialButton findGroupClassButton = ViewBindings.findChildViewById(rootView, id);
      if (findGroupClassButton == null) {
        break missingId;
      }

      id = R.id.find_private_class;
      MaterialCardView findPrivateClass = ViewBindings.findChildViewById(rootView, id);
      if (findPrivateClass == null) {
        break missingId;
      }

      id = R.id.find_private_class_button;
      MaterialButton findPrivateClassButton = ViewBindings.findChildViewById(rootView, id);
      if (findPrivateClassButton == null) {
        break missingId;
      }

      id = R.id.group_class;
      MaterialCardView groupClass = ViewBindings.findChildViewById(rootView, id);
      if (groupClass == null) {
        break missingId;
      }

      id = R.id.group_class_container;
      LinearLayout groupClassContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupClassContainer == null) {
        break missingId;
      }

      id = R.id.group_class_image;
      ImageView groupClassImage = ViewBindings.findChildViewById(rootView, id);
      if (groupClassImage == null) {
        break missingId;
      }

      id = R.id.group_class_join_now;
      MaterialButton groupClassJoinNow = ViewBindings.findChildViewById(rootView, id);
      if (groupClassJoinNow == null) {
        break missingId;
      }

      id = R.id.group_class_lesson;
      TextView groupClassLesson = ViewBindings.findChildViewById(rootView, id);
      if (groupClassLesson == null) {
        break missingId;
      }

      id = R.id.group_class_lesson_container;
      LinearLayout groupClassLessonContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupClassLessonContainer == null) {
        break missingId;
      }

      id = R.id.group_class_see_schedule;
      MaterialButton groupClassSeeSchedule = ViewBindings.findChildViewById(rootView, id);
      if (groupClassSeeSchedule == null) {
        break missingId;
      }

      id = R.id.group_class_time;
      TextView groupClassTime = ViewBindings.findChildViewById(rootView, id);
      if (groupClassTime == null) {
        break missingId;
      }

      id = R.id.group_class_topic;
      TextView groupClassTopic = ViewBindings.findChildViewById(rootView, id);
      if (groupClassTopic == null) {
        break missingId;
      }

      id = R.id.group_class_with;
      MaterialTextView groupClassWith = ViewBindings.findChildViewById(rootView, id);
      if (groupClassWith == null) {
        break missingId;
      }

      // The private_class IDs follow the group_class ones; in every lookup here, a view found
      // under an ID but of the wrong class fails the generic assignment with ClassCastException
      // instead of being reported as missing.
      id = R.id.private_class;
      MaterialCardView privateClass = ViewBindings.findChildViewById(rootView, id);
      if (privateClass == null) {
        break missingId;
      }

      id = R.id.private_class_focus;
      TextView privateClassFocus = ViewBindings.findChildViewById(rootView, id);
      if (privateClassFocus == null) {
        break missingId;
      }

      id = R.id.private_class_join_now;
      MaterialButton privateClassJoinNow = ViewBindings.findChildViewById(rootView, id);
      if (privateClassJoinNow == null) {
        break missingId;
      }

      id = R.id.private_class_see_schedule;
      MaterialButton privateClassSeeSchedule = ViewBindings.findChildViewById(rootView, id);
      if (privateClassSeeSchedule == null) {
        break missingId;
      }

      id = R.id.private_class_teacher_image;
      ImageView privateClassTeacherImage = ViewBindings.findChildViewById(rootView, id);
      if (privateClassTeacherImage == null) {
        break missingId;
      }

      id = R.id.private_class_time;
      TextView privateClassTime = ViewBindings.findChildViewById(rootView, id);
      if (privateClassTime == null) {
        break missingId;
      }

      id = R.id.private_class_with;
      MaterialTextView privateClassWith = ViewBindings.findChildViewById(rootView, id);
      if (privateClassWith == null) {
        break missingId;
      }

      // Last required lookup; if it passes, all 21 looked-up views are non-null.
      id = R.id.take_group_class_container;
      LinearLayout takeGroupClassContainer = ViewBindings.findChildViewById(rootView, id);
      if (takeGroupClassContainer == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as classesRoot, so both fields point to the same
      // LinearLayout.
      return new LearnerHomeActivityClassesBinding((LinearLayout) rootView, classesRoot,
          findGroupClassButton, findPrivateClass, findPrivateClassButton, groupClass,
          groupClassContainer, groupClassImage, groupClassJoinNow, groupClassLesson,
          groupClassLessonContainer, groupClassSeeSchedule, groupClassTime, groupClassTopic,
          groupClassWith, privateClass, privateClassFocus, privateClassJoinNow,
          privateClassSeeSchedule, privateClassTeacherImage, privateClassTime, privateClassWith,
          takeGroupClassContainer);
    }
    // Reached only by a break; id is the first required ID whose lookup returned null, e.g.
    // R.id.group_class_time if every view before it in the order above was found, and its name is
    // read from the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Any caller that binds this layout, including LearnerHomeActivityBinding.bind for
    // vClassesLayout, gets this exception if one of the views is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
