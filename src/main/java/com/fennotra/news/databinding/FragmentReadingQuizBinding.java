/*
 * Turns the reading-quiz layout, rooted in a FrameLayout, into typed references to an answers
 * RecyclerView, a question text and a loading frame. It also holds four included layouts as their
 * own bindings: the footer, the header, the quiz resource content and the task progress toolbar.
 * Both inflate overloads delegate to bind, which looks up the seven ids in a fixed order. It
 * either returns a complete instance or throws a NullPointerException with the name of the first
 * id that is missing.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FragmentReadingQuizBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound as found; nothing in this binding sets an adapter or a layout manager on it.
   */
  @NonNull
  public final RecyclerView answers;

  @NonNull
  public final FooterActivityLabBinding footer;

  @NonNull
  public final LayoutActivityLabHeaderBinding header;

  @NonNull
  public final FrameLayout loadingProgress;

  @NonNull
  public final TextView question;

  /**
   * Binding of the included quiz resource content layout; its inner views are reached through this
   * object rather than directly.
   */
  @NonNull
  public final LayoutActivityLabQuizResourceContentBinding resourceContent;

  @NonNull
  public final LayoutActivityLabTaskProgressToolbarBinding taskProgressToolbar;

  private FragmentReadingQuizBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView answers, @NonNull FooterActivityLabBinding footer,
      @NonNull LayoutActivityLabHeaderBinding header, @NonNull FrameLayout loadingProgress,
      @NonNull TextView question,
      @NonNull LayoutActivityLabQuizResourceContentBinding resourceContent,
      @NonNull LayoutActivityLabTaskProgressToolbarBinding taskProgressToolbar) {
    this.rootView = rootView;
    this.answers = answers;
    this.footer = footer;
    this.header = header;
    this.loadingProgress = loadingProgress;
    this.question = question;
    this.resourceContent = resourceContent;
    this.taskProgressToolbar = taskProgressToolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReadingQuizBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is returned unattached and without parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadingQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; attaching, when requested, is done by addView below, after
    // inflation and before bind.
    View root = inflater.inflate(R.layout.fragment_reading_quiz, parent, false);
    // attachToParent set to true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReadingQuizBinding bind(@NonNull View rootView) {
    // Leaves the missingId block with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.answers;
      // A view under this id that is not a RecyclerView makes the assignment throw
      // ClassCastException, which is distinct from the missing-view path.
      RecyclerView answers = ViewBindings.findChildViewById(rootView, id);
      if (answers == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      FooterActivityLabBinding binding_footer = FooterActivityLabBinding.bind(footer);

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

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.resource_content;
      View resourceContent = ViewBindings.findChildViewById(rootView, id);
      if (resourceContent == null) {
        break missingId;
      }
      // Wraps the found view in its own binding right away, before the toolbar id is checked.
      LayoutActivityLabQuizResourceContentBinding binding_resourceContent = LayoutActivityLabQuizResourceContentBinding.bind(resourceContent);

      id = R.id.task_progress_toolbar;
      View taskProgressToolbar = ViewBindings.findChildViewById(rootView, id);
      if (taskProgressToolbar == null) {
        break missingId;
      }
      LayoutActivityLabTaskProgressToolbarBinding binding_taskProgressToolbar = LayoutActivityLabTaskProgressToolbarBinding.bind(taskProgressToolbar);

      // Succeeds only for a FrameLayout root; any other root type throws ClassCastException here.
      return new FragmentReadingQuizBinding((FrameLayout) rootView, answers, binding_footer,
          binding_header, loadingProgress, question, binding_resourceContent,
          binding_taskProgressToolbar);
    }
    // For example, if only question is absent, this yields com.fennotra.news:id/question for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
