/*
 * Binds the fragment_ai_chat layout, rooted in a FrameLayout, to its chat, recording, feedback and
 * progress views. It also holds three nested bindings for the footer, header and task progress
 * toolbar. inflate builds the tree and calls bind. bind looks up twenty-four child ids in a fixed
 * order. For each nested part it finds the child view and passes it to that part's own bind, so a
 * failure inside a nested part surfaces as that part's exception. Construction happens only after
 * every lookup has succeeded.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FragmentAiChatBinding implements ViewBinding {
  /**
   * The view handed to bind, returned by getRoot; bind's cast ensures it is a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout audioMessageInputLayout;

  @NonNull
  public final ImageView deleteAudio;

  @NonNull
  public final RecyclerView feedbackItems;

  @NonNull
  public final FrameLayout feedbackLoadingProgress;

  /**
   * Built by FooterActivityLabBinding.bind on the child with id footer, so its ten views are
   * already checked when this object exists.
   */
  @NonNull
  public final FooterActivityLabBinding footer;

  @NonNull
  public final LinearLayout generatedFeedback;

  @NonNull
  public final TextView goalDescription;

  /**
   * Made by passing the header child view to LayoutActivityLabHeaderBinding.bind.
   */
  @NonNull
  public final LayoutActivityLabHeaderBinding header;

  @NonNull
  public final TextView helpMeAnswer;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final TextView lessonTitle;

  @NonNull
  public final TextView lessonTitleDescription;

  @NonNull
  public final FrameLayout loadingProgress;

  @NonNull
  public final RecyclerView messages;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageView playRecord;

  @NonNull
  public final ImageView postMessage;

  @NonNull
  public final TextView recordTimer;

  @NonNull
  public final TextView scenarioDescription;

  /**
   * Typed as plain View, so any view carrying the spacer_view id satisfies the lookup.
   */
  @NonNull
  public final View spacerView;

  @NonNull
  public final ImageView subtitlesMode;

  /**
   * Made by passing the task_progress_toolbar child view to that type's bind.
   */
  @NonNull
  public final LayoutActivityLabTaskProgressToolbarBinding taskProgressToolbar;

  @NonNull
  public final EditText textMessageInput;

  @NonNull
  public final TextView userInputLimitFeedback;

  /**
   * Private; bind is the only caller and has null-checked every argument, including the three
   * nested bindings.
   */
  private FragmentAiChatBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout audioMessageInputLayout, @NonNull ImageView deleteAudio,
      @NonNull RecyclerView feedbackItems, @NonNull FrameLayout feedbackLoadingProgress,
      @NonNull FooterActivityLabBinding footer, @NonNull LinearLayout generatedFeedback,
      @NonNull TextView goalDescription, @NonNull LayoutActivityLabHeaderBinding header,
      @NonNull TextView helpMeAnswer, @NonNull LinearLayout inputContainer,
      @NonNull TextView lessonTitle, @NonNull TextView lessonTitleDescription,
      @NonNull FrameLayout loadingProgress, @NonNull RecyclerView messages,
      @NonNull NestedScrollView nestedScrollView, @NonNull ImageView playRecord,
      @NonNull ImageView postMessage, @NonNull TextView recordTimer,
      @NonNull TextView scenarioDescription, @NonNull View spacerView,
      @NonNull ImageView subtitlesMode,
      @NonNull LayoutActivityLabTaskProgressToolbarBinding taskProgressToolbar,
      @NonNull EditText textMessageInput, @NonNull TextView userInputLimitFeedback) {
    this.rootView = rootView;
    this.audioMessageInputLayout = audioMessageInputLayout;
    this.deleteAudio = deleteAudio;
    this.feedbackItems = feedbackItems;
    this.feedbackLoadingProgress = feedbackLoadingProgress;
    this.footer = footer;
    this.generatedFeedback = generatedFeedback;
    this.goalDescription = goalDescription;
    this.header = header;
    this.helpMeAnswer = helpMeAnswer;
    this.inputContainer = inputContainer;
    this.lessonTitle = lessonTitle;
    this.lessonTitleDescription = lessonTitleDescription;
    this.loadingProgress = loadingProgress;
    this.messages = messages;
    this.nestedScrollView = nestedScrollView;
    this.playRecord = playRecord;
    this.postMessage = postMessage;
    this.recordTimer = recordTimer;
    this.scenarioDescription = scenarioDescription;
    this.spacerView = spacerView;
    this.subtitlesMode = subtitlesMode;
    this.taskProgressToolbar = taskProgressToolbar;
    this.textMessageInput = textMessageInput;
    this.userInputLimitFeedback = userInputLimitFeedback;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiChatBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are ignored and the result is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below rather than by the inflater. This avoids a
    // double attach, but a true value with a null parent throws in addView.
    View root = inflater.inflate(R.layout.fragment_ai_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiChatBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Checks run in field order, and the first failure wins. For example, if delete_audio and
    // messages are both absent, the message names delete_audio, and none of the nested bindings
    // are created.
    missingId: {
      id = R.id.audio_message_input_layout;
      LinearLayout audioMessageInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioMessageInputLayout == null) {
        break missingId;
      }

      id = R.id.delete_audio;
      ImageView deleteAudio = ViewBindings.findChildViewById(rootView, id);
      if (deleteAudio == null) {
        break missingId;
      }

      id = R.id.feedback_items;
      RecyclerView feedbackItems = ViewBindings.findChildViewById(rootView, id);
      if (feedbackItems == null) {
        break missingId;
      }

      // The same id is also required inside the footer as a CircularProgressIndicator. Here the
      // match found from the fragment root is assigned to a FrameLayout, so that match must be a
      // FrameLayout or the assignment throws ClassCastException.
      id = R.id.feedback_loading_progress;
      FrameLayout feedbackLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLoadingProgress == null) {
        break missingId;
      }

      // Only the footer's root is found here. Its children are checked next by
      // FooterActivityLabBinding.bind.
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // A nested failure throws from inside FooterActivityLabBinding.bind and does not break this
      // block. If the footer lacks its next button, for example, the exception names next, and
      // lookups from generated_feedback onward never run.
      FooterActivityLabBinding binding_footer = FooterActivityLabBinding.bind(footer);

      id = R.id.generated_feedback;
      LinearLayout generatedFeedback = ViewBindings.findChildViewById(rootView, id);
      if (generatedFeedback == null) {
        break missingId;
      }

      id = R.id.goal_description;
      TextView goalDescription = ViewBindings.findChildViewById(rootView, id);
      if (goalDescription == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // As with the footer, any error raised inside this nested bind propagates directly, and id
      // here stays R.id.header.
      LayoutActivityLabHeaderBinding binding_header = LayoutActivityLabHeaderBinding.bind(header);

      id = R.id.help_me_answer;
      TextView helpMeAnswer = ViewBindings.findChildViewById(rootView, id);
      if (helpMeAnswer == null) {
        break missingId;
      }

      id = R.id.input_container;
      LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.lesson_title;
      TextView lessonTitle = ViewBindings.findChildViewById(rootView, id);
      if (lessonTitle == null) {
        break missingId;
      }

      id = R.id.lesson_title_description;
      TextView lessonTitleDescription = ViewBindings.findChildViewById(rootView, id);
      if (lessonTitleDescription == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      FrameLayout loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.messages;
      RecyclerView messages = ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.play_record;
      ImageView playRecord = ViewBindings.findChildViewById(rootView, id);
      if (playRecord == null) {
        break missingId;
      }

      id = R.id.post_message;
      ImageView postMessage = ViewBindings.findChildViewById(rootView, id);
      if (postMessage == null) {
        break missingId;
      }

      id = R.id.record_timer;
      TextView recordTimer = ViewBindings.findChildViewById(rootView, id);
      if (recordTimer == null) {
        break missingId;
      }

      id = R.id.scenario_description;
      TextView scenarioDescription = ViewBindings.findChildViewById(rootView, id);
      if (scenarioDescription == null) {
        break missingId;
      }

      // Even a view used only for spacing is required; its absence aborts binding like any other
      // view.
      id = R.id.spacer_view;
      View spacerView = ViewBindings.findChildViewById(rootView, id);
      if (spacerView == null) {
        break missingId;
      }

      id = R.id.subtitles_mode;
      ImageView subtitlesMode = ViewBindings.findChildViewById(rootView, id);
      if (subtitlesMode == null) {
        break missingId;
      }

      id = R.id.task_progress_toolbar;
      View taskProgressToolbar = ViewBindings.findChildViewById(rootView, id);
      if (taskProgressToolbar == null) {
        break missingId;
      }
      // This is the last nested bind. Only text_message_input and user_input_limit_feedback remain
      // to be checked after it.
      LayoutActivityLabTaskProgressToolbarBinding binding_taskProgressToolbar = LayoutActivityLabTaskProgressToolbarBinding.bind(taskProgressToolbar);

      id = R.id.text_message_input;
      EditText textMessageInput = ViewBindings.findChildViewById(rootView, id);
      if (textMessageInput == null) {
        break missingId;
      }

      id = R.id.user_input_limit_feedback;
      TextView userInputLimitFeedback = ViewBindings.findChildViewById(rootView, id);
      if (userInputLimitFeedback == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups and the three nested binds have succeeded. A
      // root that is not a FrameLayout throws ClassCastException here.
      return new FragmentAiChatBinding((FrameLayout) rootView, audioMessageInputLayout, deleteAudio,
          feedbackItems, feedbackLoadingProgress, binding_footer, generatedFeedback, goalDescription,
          binding_header, helpMeAnswer, inputContainer, lessonTitle, lessonTitleDescription,
          loadingProgress, messages, nestedScrollView, playRecord, postMessage, recordTimer,
          scenarioDescription, spacerView, subtitlesMode, binding_taskProgressToolbar,
          textMessageInput, userInputLimitFeedback);
    }
    // Only failures from this block's own lookups reach here, because nested binds throw on their
    // own; the id is rendered as its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
