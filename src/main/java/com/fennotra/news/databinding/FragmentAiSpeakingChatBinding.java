/*
 * Binds the views of the fragment_ai_speaking_chat layout to typed final fields, so callers reach
 * them without their own lookups. A caller gets an instance from one of the inflate overloads,
 * which inflate the layout and hand its root to bind, or calls bind directly on a root inflated
 * elsewhere. bind looks up every required id in a fixed order and builds the instance only when
 * all of them are found. The first absent id stops the work and is reported by name in a
 * NullPointerException. Three fields hold nested bindings for included layouts, each built from
 * its own container view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FragmentAiSpeakingChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView feedbackItems;

  @NonNull
  public final FrameLayout feedbackLoadingProgress;

  /**
   * Nested binding for the included footer layout, built by FooterActivityLabBinding.bind from the
   * view with id footer rather than holding that raw view.
   */
  @NonNull
  public final FooterActivityLabBinding footer;

  @NonNull
  public final LinearLayout generatedFeedback;

  @NonNull
  public final TextView goalDescription;

  /**
   * Nested binding for the included header, produced the same way as footer from the view with id
   * header.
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
  public final ImageView postMessage;

  @NonNull
  public final TextView scenarioDescription;

  @NonNull
  public final View spacerView;

  /**
   * Nested binding for the included task progress toolbar, taken from the view with id
   * task_progress_toolbar.
   */
  @NonNull
  public final LayoutActivityLabTaskProgressToolbarBinding taskProgressToolbar;

  @NonNull
  public final EditText textMessageInput;

  @NonNull
  public final TextView userInputLimitFeedback;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup has
   * returned a view.
   */
  private FragmentAiSpeakingChatBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView feedbackItems, @NonNull FrameLayout feedbackLoadingProgress,
      @NonNull FooterActivityLabBinding footer, @NonNull LinearLayout generatedFeedback,
      @NonNull TextView goalDescription, @NonNull LayoutActivityLabHeaderBinding header,
      @NonNull TextView helpMeAnswer, @NonNull LinearLayout inputContainer,
      @NonNull TextView lessonTitle, @NonNull TextView lessonTitleDescription,
      @NonNull FrameLayout loadingProgress, @NonNull RecyclerView messages,
      @NonNull ImageView postMessage, @NonNull TextView scenarioDescription,
      @NonNull View spacerView,
      @NonNull LayoutActivityLabTaskProgressToolbarBinding taskProgressToolbar,
      @NonNull EditText textMessageInput, @NonNull TextView userInputLimitFeedback) {
    this.rootView = rootView;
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
    this.postMessage = postMessage;
    this.scenarioDescription = scenarioDescription;
    this.spacerView = spacerView;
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
  public static FragmentAiSpeakingChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached anywhere and gets no layout params from a
    // container; the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiSpeakingChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params and
    // attaching happens in the next step. Passing true for attachToParent needs a non-null parent,
    // because the root is then added with parent.addView.
    View root = inflater.inflate(R.layout.fragment_ai_speaking_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view throws after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentAiSpeakingChatBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the constructor and landing on
    // the error path with id still holding the id that failed; reaching the return means every
    // view was found.
    missingId: {
      id = R.id.feedback_items;
      RecyclerView feedbackItems = ViewBindings.findChildViewById(rootView, id);
      if (feedbackItems == null) {
        break missingId;
      }

      id = R.id.feedback_loading_progress;
      FrameLayout feedbackLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLoadingProgress == null) {
        break missingId;
      }

      id = R.id.footer;
      // Included layouts are fetched as a plain View and wrapped at once, so any failure inside
      // the footer's own binding surfaces before the ids after it are checked here.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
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

      id = R.id.post_message;
      ImageView postMessage = ViewBindings.findChildViewById(rootView, id);
      if (postMessage == null) {
        break missingId;
      }

      id = R.id.scenario_description;
      TextView scenarioDescription = ViewBindings.findChildViewById(rootView, id);
      if (scenarioDescription == null) {
        break missingId;
      }

      id = R.id.spacer_view;
      View spacerView = ViewBindings.findChildViewById(rootView, id);
      if (spacerView == null) {
        break missingId;
      }

      id = R.id.task_progress_toolbar;
      View taskProgressToolbar = ViewBindings.findChildViewById(rootView, id);
      if (taskProgressToolbar == null) {
        break missingId;
      }
      // The toolbar's nested binding is built before text_message_input and
      // user_input_limit_feedback are looked up, keeping the same check order as the fields.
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

      // The cast requires the layout's root to be a FrameLayout; the constructor receives the
      // nested bindings, not the raw included views.
      return new FragmentAiSpeakingChatBinding((FrameLayout) rootView, feedbackItems,
          feedbackLoadingProgress, binding_footer, generatedFeedback, goalDescription, binding_header,
          helpMeAnswer, inputContainer, lessonTitle, lessonTitleDescription, loadingProgress,
          messages, postMessage, scenarioDescription, spacerView, binding_taskProgressToolbar,
          textMessageInput, userInputLimitFeedback);
    }
    // getResourceName turns the numeric id back into its full resource name for the message. For
    // example, if feedback_items is found but feedback_loading_progress is not, id still equals
    // R.id.feedback_loading_progress here, so that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
