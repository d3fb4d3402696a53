/*
 * Holds direct references to the views of the listening-quiz fragment layout: an answer list, a
 * question text, a loading overlay and four included sub-layouts under a FrameLayout root. Callers
 * get an instance from inflate, which builds the tree from R.layout.fragment_listening_quiz and
 * passes its root to bind, or from bind on a root they already have. bind looks up each child by
 * ID in a fixed order and wraps each included layout in its own binding. It throws on the first ID
 * it cannot find, so every instance it returns has all fields set.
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

public final class FragmentListeningQuizBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView answers;

  /**
   * Holds the binding of the included footer, not the raw view, so its inner views are reached
   * through that binding's own fields.
   */
  @NonNull
  public final FooterActivityLabBinding footer;

  @NonNull
  public final LayoutActivityLabHeaderBinding header;

  @NonNull
  public final FrameLayout loadingProgress;

  @NonNull
  public final TextView question;

  @NonNull
  public final LayoutActivityLabQuizResourceContentBinding resourceContent;

  @NonNull
  public final LayoutActivityLabTaskProgressToolbarBinding taskProgressToolbar;

  private FragmentListeningQuizBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView answers, @NonNull FooterActivityLabBinding footer,
      @NonNull LayoutActivityLabHeaderBinding header, @NonNull FrameLayout loadingProgress,
      @NonNull TextView question, @NonNull LayoutActivityLabQuizResourceContentBinding resourceContent,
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
    // Returns the same root that bind cast to FrameLayout, so callers need no cast of their own.
    return rootView;
  }

  @NonNull
  public static FragmentListeningQuizBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has nothing to derive layout params from, and the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListeningQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes in only so the inflater can build layout params for the root. Attachment is
    // always false here and is done by hand below, so the view can never be added twice.
    View root = inflater.inflate(R.layout.fragment_listening_quiz, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListeningQuizBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block to the error path after it. The
    // constructor call at the end runs only when all seven lookups have succeeded.
    missingId: {
      id = R.id.answers;
      RecyclerView answers = ViewBindings.findChildViewById(rootView, id);
      if (answers == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own children, and it can throw in the same
      // way for a view missing there.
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
      LayoutActivityLabQuizResourceContentBinding binding_resourceContent = LayoutActivityLabQuizResourceContentBinding.bind(resourceContent);

      id = R.id.task_progress_toolbar;
      View taskProgressToolbar = ViewBindings.findChildViewById(rootView, id);
      if (taskProgressToolbar == null) {
        break missingId;
      }
      LayoutActivityLabTaskProgressToolbarBinding binding_taskProgressToolbar = LayoutActivityLabTaskProgressToolbarBinding.bind(taskProgressToolbar);

      // The cast assumes the layout's root element is a FrameLayout; a different root type fails
      // here with ClassCastException.
      return new FragmentListeningQuizBinding((FrameLayout) rootView, answers, binding_footer,
          binding_header, loadingProgress, question, binding_resourceContent,
          binding_taskProgressToolbar);
    }
    // id still holds the ID that was just tried and not found. For example, a layout without the
    // question view reports "com.fennotra.news:id/question".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
