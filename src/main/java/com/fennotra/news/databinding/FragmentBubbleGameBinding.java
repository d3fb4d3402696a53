/*
 * Wraps one inflated copy of the fragment_bubble_game layout, whose root is a FrameLayout. It
 * holds direct views plus three nested bindings for the footer, header and task progress toolbar.
 * inflate creates the tree and hands it to bind. bind finds each child by id in a fixed order. For
 * the three nested parts, it locates their root view and then builds the nested binding from it,
 * throwing a NullPointerException for the first missing id.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FragmentBubbleGameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView bubbles;

  /**
   * Holds a nested binding rather than a View, so the footer's own views are reached through this
   * field's members.
   */
  @NonNull
  public final FooterActivityLabBinding footer;

  @NonNull
  public final LayoutActivityLabHeaderBinding header;

  @NonNull
  public final FrameLayout loadingProgress;

  @NonNull
  public final TextView play;

  @NonNull
  public final ImageView soundMode;

  @NonNull
  public final LayoutActivityLabTaskProgressToolbarBinding taskProgressToolbar;

  @NonNull
  public final TextView wordHint;

  /**
   * Private, so every instance is created by bind after all eight lookups and the three nested
   * binds have completed.
   */
  private FragmentBubbleGameBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView bubbles, @NonNull FooterActivityLabBinding footer,
      @NonNull LayoutActivityLabHeaderBinding header, @NonNull FrameLayout loadingProgress,
      @NonNull TextView play, @NonNull ImageView soundMode,
      @NonNull LayoutActivityLabTaskProgressToolbarBinding taskProgressToolbar,
      @NonNull TextView wordHint) {
    this.rootView = rootView;
    this.bubbles = bubbles;
    this.footer = footer;
    this.header = header;
    this.loadingProgress = loadingProgress;
    this.play = play;
    this.soundMode = soundMode;
    this.taskProgressToolbar = taskProgressToolbar;
    this.wordHint = wordHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBubbleGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBubbleGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done separately by addView below. If attachToParent is true and parent
    // is null, that call throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_bubble_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBubbleGameBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bubbles;
      RecyclerView bubbles = ViewBindings.findChildViewById(rootView, id);
      if (bubbles == null) {
        break missingId;
      }

      id = R.id.footer;
      // Only the footer's root is looked up here, as a plain View. The nested binding is then
      // built from it by FooterActivityLabBinding.bind, and its result replaces the raw view in
      // the returned instance.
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
      // Same two-step pattern as the footer: the header's root is checked for presence here, then
      // its own binding is built.
      LayoutActivityLabHeaderBinding binding_header = LayoutActivityLabHeaderBinding.bind(header);

      id = R.id.loading_progress;
      FrameLayout loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.play;
      TextView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.sound_mode;
      ImageView soundMode = ViewBindings.findChildViewById(rootView, id);
      if (soundMode == null) {
        break missingId;
      }

      id = R.id.task_progress_toolbar;
      View taskProgressToolbar = ViewBindings.findChildViewById(rootView, id);
      if (taskProgressToolbar == null) {
        break missingId;
      }
      // The third nested binding, built only after the five earlier lookups and the two nested
      // binds succeed.
      LayoutActivityLabTaskProgressToolbarBinding binding_taskProgressToolbar = LayoutActivityLabTaskProgressToolbarBinding.bind(taskProgressToolbar);

      id = R.id.word_hint;
      TextView wordHint = ViewBindings.findChildViewById(rootView, id);
      if (wordHint == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. It runs only after every lookup passes, so a missing
      // id is reported before any ClassCastException.
      return new FragmentBubbleGameBinding((FrameLayout) rootView, bubbles, binding_footer,
          binding_header, loadingProgress, play, soundMode, binding_taskProgressToolbar, wordHint);
    }
    // id is the one whose lookup failed. For example, if word_hint is missing, the footer, header
    // and toolbar bindings have already been built but are dropped, and the exception names
    // R.id.word_hint by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
