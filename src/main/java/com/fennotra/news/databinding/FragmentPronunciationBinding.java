/*
 * Turns the pronunciation layout, rooted in a FrameLayout, into fifteen typed references. Three of
 * them are included layouts kept as their own bindings: the footer, the header and the task
 * progress toolbar. The rest are a guideline, a loading frame, a task description text, a word
 * area with a play button and texts, and a record area made of images, a frame and a timer text.
 * The inflate overloads feed the inflated root to bind, which checks every id in the same order as
 * the fields. It either returns a fully populated instance or throws a NullPointerException naming
 * the first id it could not find.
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

import com.fennotra.news.R;

/**
 * All references are final and assigned once in the private constructor, so a binding reflects one
 * inflated view tree for its whole life.
 */
public final class FragmentPronunciationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FooterActivityLabBinding footer;

  /**
   * Kept as a plain View, so only View methods are available on it without a cast; the lookup
   * accepts any view type under this id.
   */
  @NonNull
  public final View guideline;

  @NonNull
  public final LayoutActivityLabHeaderBinding header;

  @NonNull
  public final FrameLayout loadingProgress;

  @NonNull
  public final ImageView playWord;

  @NonNull
  public final ImageView recordBackground;

  @NonNull
  public final ImageView recordImage;

  @NonNull
  public final FrameLayout recordLayout;

  @NonNull
  public final ImageView recordOutlining;

  @NonNull
  public final TextView recordTimer;

  @NonNull
  public final TextView taskDescription;

  /**
   * Binding of the included task progress toolbar layout, not a view; its children are reached
   * through this object.
   */
  @NonNull
  public final LayoutActivityLabTaskProgressToolbarBinding taskProgressToolbar;

  @NonNull
  public final TextView word;

  @NonNull
  public final TextView wordDescription;

  @NonNull
  public final LinearLayout wordLayout;

  private FragmentPronunciationBinding(@NonNull FrameLayout rootView,
      @NonNull FooterActivityLabBinding footer, @NonNull View guideline,
      @NonNull LayoutActivityLabHeaderBinding header, @NonNull FrameLayout loadingProgress,
      @NonNull ImageView playWord, @NonNull ImageView recordBackground,
      @NonNull ImageView recordImage, @NonNull FrameLayout recordLayout,
      @NonNull ImageView recordOutlining, @NonNull TextView recordTimer,
      @NonNull TextView taskDescription,
      @NonNull LayoutActivityLabTaskProgressToolbarBinding taskProgressToolbar,
      @NonNull TextView word, @NonNull TextView wordDescription, @NonNull LinearLayout wordLayout) {
    this.rootView = rootView;
    this.footer = footer;
    this.guideline = guideline;
    this.header = header;
    this.loadingProgress = loadingProgress;
    this.playWord = playWord;
    this.recordBackground = recordBackground;
    this.recordImage = recordImage;
    this.recordLayout = recordLayout;
    this.recordOutlining = recordOutlining;
    this.recordTimer = recordTimer;
    this.taskDescription = taskDescription;
    this.taskProgressToolbar = taskProgressToolbar;
    this.word = word;
    this.wordDescription = wordDescription;
    this.wordLayout = wordLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPronunciationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPronunciationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent, if present, only shapes the root's layout params
    // before the optional addView below.
    View root = inflater.inflate(R.layout.fragment_pronunciation, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPronunciationBinding bind(@NonNull View rootView) {
    // Leaves the missingId block with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The footer view is wrapped in its own binding right away, before any later id is looked
      // up.
      FooterActivityLabBinding binding_footer = FooterActivityLabBinding.bind(footer);

      id = R.id.guideline;
      View guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutActivityLabHeaderBinding binding_header = LayoutActivityLabHeaderBinding.bind(header);

      id = R.id.loading_progress;
      FrameLayout loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.play_word;
      // The ImageView assignment checks the found view's type, so a view of another class under
      // this id throws ClassCastException rather than the missing-view error.
      ImageView playWord = ViewBindings.findChildViewById(rootView, id);
      if (playWord == null) {
        break missingId;
      }

      id = R.id.record_background;
      ImageView recordBackground = ViewBindings.findChildViewById(rootView, id);
      if (recordBackground == null) {
        break missingId;
      }

      id = R.id.record_image;
      ImageView recordImage = ViewBindings.findChildViewById(rootView, id);
      if (recordImage == null) {
        break missingId;
      }

      id = R.id.record_layout;
      FrameLayout recordLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordLayout == null) {
        break missingId;
      }

      id = R.id.record_outlining;
      ImageView recordOutlining = ViewBindings.findChildViewById(rootView, id);
      if (recordOutlining == null) {
        break missingId;
      }

      id = R.id.record_timer;
      TextView recordTimer = ViewBindings.findChildViewById(rootView, id);
      if (recordTimer == null) {
        break missingId;
      }

      id = R.id.task_description;
      TextView taskDescription = ViewBindings.findChildViewById(rootView, id);
      if (taskDescription == null) {
        break missingId;
      }

      id = R.id.task_progress_toolbar;
      View taskProgressToolbar = ViewBindings.findChildViewById(rootView, id);
      if (taskProgressToolbar == null) {
        break missingId;
      }
      LayoutActivityLabTaskProgressToolbarBinding binding_taskProgressToolbar = LayoutActivityLabTaskProgressToolbarBinding.bind(taskProgressToolbar);

      id = R.id.word;
      TextView word = ViewBindings.findChildViewById(rootView, id);
      if (word == null) {
        break missingId;
      }

      id = R.id.word_description;
      TextView wordDescription = ViewBindings.findChildViewById(rootView, id);
      if (wordDescription == null) {
        break missingId;
      }

      // Checked last, so it is reported only when every earlier id was found; if word_description
      // and word_layout are both absent, the message names word_description.
      id = R.id.word_layout;
      LinearLayout wordLayout = ViewBindings.findChildViewById(rootView, id);
      if (wordLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed; the fifteen children are passed
      // in the constructor's parameter order.
      return new FragmentPronunciationBinding((FrameLayout) rootView, binding_footer, guideline,
          binding_header, loadingProgress, playWord, recordBackground, recordImage, recordLayout,
          recordOutlining, recordTimer, taskDescription, binding_taskProgressToolbar, word,
          wordDescription, wordLayout);
    }
    // getResourceName gives the full name, such as com.fennotra.news:id/record_timer, which
    // becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
