/*
 * Connects the views of the fragment_info_match layout to typed fields so callers reach them
 * without lookups of their own. Either inflate builds the view tree and hands it to bind, or a
 * caller passes an already inflated tree straight to bind. bind looks up each required child by id
 * in a fixed order and wraps the four included sub-layouts in their own binding classes. Only when
 * every lookup succeeds does it call the private constructor, whose final fields are set once; the
 * first absent id ends the process with an exception naming it.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.fennotra.news.R;

public final class FragmentInfoMatchBinding implements ViewBinding {
  /**
   * Root of the bound tree; kept private and exposed through getRoot, so callers receive it typed
   * as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout answerDropLayout;

  @NonNull
  public final FlexboxLayout answerOptions;

  /**
   * Holds the binding of an included layout rather than a view, so the footer's own children are
   * reached through this object's fields.
   */
  @NonNull
  public final FooterActivityLabBinding footer;

  @NonNull
  public final LayoutActivityLabHeaderBinding header;

  @NonNull
  public final TextView hint;

  @NonNull
  public final FrameLayout loadingProgress;

  @NonNull
  public final TextView question;

  @NonNull
  public final LayoutActivityLabQuizResourceContentBinding resourceContent;

  @NonNull
  public final LinearLayout selectedAnswerContainer;

  @NonNull
  public final LayoutActivityLabTaskProgressToolbarBinding taskProgressToolbar;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found; the constructor stores them without checks.
   */
  private FragmentInfoMatchBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout answerDropLayout, @NonNull FlexboxLayout answerOptions,
      @NonNull FooterActivityLabBinding footer, @NonNull LayoutActivityLabHeaderBinding header,
      @NonNull TextView hint, @NonNull FrameLayout loadingProgress, @NonNull TextView question,
      @NonNull LayoutActivityLabQuizResourceContentBinding resourceContent,
      @NonNull LinearLayout selectedAnswerContainer,
      @NonNull LayoutActivityLabTaskProgressToolbarBinding taskProgressToolbar) {
    this.rootView = rootView;
    this.answerDropLayout = answerDropLayout;
    this.answerOptions = answerOptions;
    this.footer = footer;
    this.header = header;
    this.hint = hint;
    this.loadingProgress = loadingProgress;
    this.question = question;
    this.resourceContent = resourceContent;
    this.selectedAnswerContainer = selectedAnswerContainer;
    this.taskProgressToolbar = taskProgressToolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build fitting layout params for the root,
    // never to attach it; that way the returned view is the inflated root itself rather than the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_info_match, parent, false);
    // Attaching is done here instead, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoMatchBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below with the last looked-up id.
    int id;
    // The block's only normal exit is the return at its end, so the code after it runs only when
    // some lookup failed.
    missingId: {
      id = R.id.answer_drop_layout;
      FrameLayout answerDropLayout = ViewBindings.findChildViewById(rootView, id);
      if (answerDropLayout == null) {
        break missingId;
      }

      id = R.id.answer_options;
      FlexboxLayout answerOptions = ViewBindings.findChildViewById(rootView, id);
      if (answerOptions == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The included layout's root is found as a plain View and handed to that layout's binding
      // class before the next id is looked up.
      FooterActivityLabBinding binding_footer = FooterActivityLabBinding.bind(footer);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutActivityLabHeaderBinding binding_header = LayoutActivityLabHeaderBinding.bind(header);

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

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

      id = R.id.selected_answer_container;
      LinearLayout selectedAnswerContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedAnswerContainer == null) {
        break missingId;
      }

      id = R.id.task_progress_toolbar;
      View taskProgressToolbar = ViewBindings.findChildViewById(rootView, id);
      if (taskProgressToolbar == null) {
        break missingId;
      }
      LayoutActivityLabTaskProgressToolbarBinding binding_taskProgressToolbar = LayoutActivityLabTaskProgressToolbarBinding.bind(taskProgressToolbar);

      // Reached only after all ten lookups succeeded; the cast assumes the layout's root is a
      // FrameLayout, so a tree with another root type throws ClassCastException here even though
      // every child was found.
      return new FragmentInfoMatchBinding((FrameLayout) rootView, answerDropLayout, answerOptions,
          binding_footer, binding_header, hint, loadingProgress, question, binding_resourceContent,
          selectedAnswerContainer, binding_taskProgressToolbar);
    }
    // For example, a layout without the question view stops with id = R.id.question, and the
    // message ends with that id's full resource name; only the first missing view in lookup order
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
