/*
 * Binds the fragment_video_quiz layout: a list of answers, a question text, a loading overlay, and
 * four included layouts, among them a resource content area, each wrapped in its own binding. bind
 * walks the ids in a fixed order and wraps each include as soon as its view is found. It builds
 * the instance only when every lookup succeeds; otherwise it throws naming the first missing id.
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

/**
 * A view binding for {@link com.fennotra.news.R.layout#fragment_video_quiz}.
 */
public final class FragmentVideoQuizBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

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
   * Binding of the included resource content layout; views inside it are reached through this
   * field.
   */
  @NonNull
  public final LayoutVideoQuizResourceContentBinding resourceContent;

  @NonNull
  public final LayoutActivityLabTaskProgressToolbarBinding taskProgressToolbar;

  /**
   * Only bind calls this, after checking every argument for null.
   */
  private FragmentVideoQuizBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView answers,
      @NonNull FooterActivityLabBinding footer, @NonNull LayoutActivityLabHeaderBinding header,
      @NonNull FrameLayout loadingProgress, @NonNull TextView question,
      @NonNull LayoutVideoQuizResourceContentBinding resourceContent,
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
  public static FragmentVideoQuizBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when a parent is supplied; the parent then contributes only layout
    // params.
    View root = inflater.inflate(R.layout.fragment_video_quiz, parent, false);
    if (attachToParent) {
      // Attaches the root before bind runs, so a missing view throws after the root has already
      // been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoQuizBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out skips the return, and after the block id names the failed lookup. With answers,
    // footer and header found but loading_progress missing, the message names loading_progress.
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
      FooterActivityLabBinding binding_footer = FooterActivityLabBinding.bind(footer);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutActivityLabHeaderBinding binding_header =
              LayoutActivityLabHeaderBinding.bind(header);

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
      // Wrapped before the toolbar lookup, so an error inside the resource content include is
      // raised first.
      LayoutVideoQuizResourceContentBinding binding_resourceContent =
              LayoutVideoQuizResourceContentBinding.bind(resourceContent);

      id = R.id.task_progress_toolbar;
      View taskProgressToolbar = ViewBindings.findChildViewById(rootView, id);
      if (taskProgressToolbar == null) {
        break missingId;
      }
      LayoutActivityLabTaskProgressToolbarBinding binding_taskProgressToolbar =
              LayoutActivityLabTaskProgressToolbarBinding.bind(taskProgressToolbar);

      // rootView is cast to FrameLayout; a root of another type throws a ClassCastException here.
      return new FragmentVideoQuizBinding((FrameLayout) rootView, answers, binding_footer,
              binding_header, loadingProgress, question, binding_resourceContent,
              binding_taskProgressToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so every field of a returned instance is set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
