/*
 * Binds the meaning-match fragment layout, a FrameLayout root holding an answer list, a play-audio
 * image, a question text, a loading overlay and three included sub-layouts. inflate builds the
 * tree from R.layout.fragment_meaning_match and passes it to bind; bind can also be called
 * directly on an existing root. Lookups run one at a time in declaration order, included layouts
 * are wrapped in their own bindings, and the first ID that cannot be found aborts with an
 * exception naming it.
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

public final class FragmentMeaningMatchBinding implements ViewBinding {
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

  /**
   * A plain ImageView; this class attaches no click handling, so any audio action must be wired by
   * the caller.
   */
  @NonNull
  public final ImageView playAudio;

  @NonNull
  public final TextView question;

  @NonNull
  public final LayoutActivityLabTaskProgressToolbarBinding taskProgressToolbar;

  private FragmentMeaningMatchBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView answers,
      @NonNull FooterActivityLabBinding footer, @NonNull LayoutActivityLabHeaderBinding header,
      @NonNull FrameLayout loadingProgress, @NonNull ImageView playAudio,
      @NonNull TextView question,
      @NonNull LayoutActivityLabTaskProgressToolbarBinding taskProgressToolbar) {
    this.rootView = rootView;
    this.answers = answers;
    this.footer = footer;
    this.header = header;
    this.loadingProgress = loadingProgress;
    this.playAudio = playAudio;
    this.question = question;
    this.taskProgressToolbar = taskProgressToolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Gives back the root captured at bind time, already typed as FrameLayout.
    return rootView;
  }

  @NonNull
  public static FragmentMeaningMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: no parent, so the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeaningMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so that the one attach below is the only one. The
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_meaning_match, parent, false);
    if (attachToParent) {
      // This throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeaningMatchBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // The labelled block acts as an early exit: each null lookup jumps past the return to the
    // error reporting at the end.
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
      // The footer is confirmed present before it is wrapped, so FooterActivityLabBinding.bind
      // never receives null from this method.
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

      id = R.id.play_audio;
      // The result is typed to the declared field class. If the view with this ID were of another
      // class, the assignment would fail with ClassCastException.
      ImageView playAudio = ViewBindings.findChildViewById(rootView, id);
      if (playAudio == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.task_progress_toolbar;
      View taskProgressToolbar = ViewBindings.findChildViewById(rootView, id);
      if (taskProgressToolbar == null) {
        break missingId;
      }
      LayoutActivityLabTaskProgressToolbarBinding binding_taskProgressToolbar = LayoutActivityLabTaskProgressToolbarBinding.bind(taskProgressToolbar);

      // The return is reached only after all seven IDs have resolved. The FrameLayout cast relies
      // on the layout's root element having that type.
      return new FragmentMeaningMatchBinding((FrameLayout) rootView, answers, binding_footer,
          binding_header, loadingProgress, playAudio, question, binding_taskProgressToolbar);
    }
    // id is left at the ID that failed, so getResourceName turns it into a readable name such as
    // "com.fennotra.news:id/play_audio".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
