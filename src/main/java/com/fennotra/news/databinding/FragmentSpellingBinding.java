/*
 * Binds the fragment_spelling layout: its root FrameLayout, an edit text, a loading overlay, a
 * scroll view of a custom class, and four included layouts, each exposed through its own nested
 * binding. bind looks the children up in a fixed order. For every included layout, it hands the
 * found view to that layout's bind before moving on, so a failure inside an include stops the
 * whole binding. Either overload of inflate builds the view tree and then delegates to bind.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;
import com.fennotra.news.mixin.FixRequestFocusNestedScrollView;

/**
 * A view binding for {@link com.fennotra.news.R.layout#fragment_spelling}.
 */
public final class FragmentSpellingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding whose own fields are resolved from the included view, so callers go through
   * feedbackLayout to reach the views inside it.
   */
  @NonNull
  public final LayoutActivityLabFeedbackBinding feedbackLayout;

  @NonNull
  public final LayoutActivityLabHeaderBinding header;

  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final FrameLayout loadingProgress;

  @NonNull
  public final LayoutSpellingMainAreaBinding mainAreaLayout;

  /**
   * Declared with the custom scroll view class, so the lookup needs that exact type or a subclass.
   */
  @NonNull
  public final FixRequestFocusNestedScrollView scrollView;

  @NonNull
  public final LayoutActivityLabTaskProgressToolbarBinding taskProgressToolbar;

  @NonNull
  public final LayoutSpellingWordHintBinding wordHint;

  /**
   * All nine arguments come from bind, which passes the nested bindings in place of the raw
   * included views.
   */
  private FragmentSpellingBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutActivityLabFeedbackBinding feedbackLayout,
      @NonNull LayoutActivityLabHeaderBinding header, @NonNull EditText inputEditText,
      @NonNull FrameLayout loadingProgress, @NonNull LayoutSpellingMainAreaBinding mainAreaLayout,
      @NonNull FixRequestFocusNestedScrollView scrollView,
      @NonNull LayoutActivityLabTaskProgressToolbarBinding taskProgressToolbar,
      @NonNull LayoutSpellingWordHintBinding wordHint) {
    this.rootView = rootView;
    this.feedbackLayout = feedbackLayout;
    this.header = header;
    this.inputEditText = inputEditText;
    this.loadingProgress = loadingProgress;
    this.mainAreaLayout = mainAreaLayout;
    this.scrollView = scrollView;
    this.taskProgressToolbar = taskProgressToolbar;
    this.wordHint = wordHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpellingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are derived and the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpellingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attachment is done below, and only when requested.
    View root = inflater.inflate(R.layout.fragment_spelling, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpellingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.feedback_layout;
      View feedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLayout == null) {
        break missingId;
      }
      // The included layout's bind checks that layout's own children and may throw for one of
      // them, so its ids are reported before any later lookup here runs.
      LayoutActivityLabFeedbackBinding binding_feedbackLayout =
              LayoutActivityLabFeedbackBinding.bind(feedbackLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutActivityLabHeaderBinding binding_header =
              LayoutActivityLabHeaderBinding.bind(header);

      id = R.id.input_edit_text;
      EditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      FrameLayout loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.main_area_layout;
      View mainAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainAreaLayout == null) {
        break missingId;
      }
      LayoutSpellingMainAreaBinding binding_mainAreaLayout =
                LayoutSpellingMainAreaBinding.bind(mainAreaLayout);

      id = R.id.scroll_view;
      // Lookups that are not includes are passed on as found, with no wrapping.
      FixRequestFocusNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.task_progress_toolbar;
      View taskProgressToolbar = ViewBindings.findChildViewById(rootView, id);
      if (taskProgressToolbar == null) {
        break missingId;
      }
      LayoutActivityLabTaskProgressToolbarBinding binding_taskProgressToolbar =
              LayoutActivityLabTaskProgressToolbarBinding.bind(taskProgressToolbar);

      id = R.id.word_hint;
      View wordHint = ViewBindings.findChildViewById(rootView, id);
      if (wordHint == null) {
        break missingId;
      }
      LayoutSpellingWordHintBinding binding_wordHint =
                LayoutSpellingWordHintBinding.bind(wordHint);

      // Only reached when all eight lookups succeed. rootView must be a FrameLayout or the cast
      // throws.
      return new FragmentSpellingBinding((FrameLayout) rootView, binding_feedbackLayout,
              binding_header, inputEditText, loadingProgress, binding_mainAreaLayout,
              scrollView, binding_taskProgressToolbar, binding_wordHint);
    }
    // id still holds the lookup that failed. For example, a missing header leaves id as
    // R.id.header, while feedback_layout has already been bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
