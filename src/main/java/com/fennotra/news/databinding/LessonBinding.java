/*
 * Holds typed references to the lesson layout, which combines a WebView for lesson content, a
 * media3 PlayerControlView, instruction and question text, four answer buttons inside an answer
 * wrapper, and start-quiz and don't-know buttons. The inflate overloads produce the view tree and
 * pass it to bind, which resolves all twelve children by ID in a fixed order and constructs the
 * binding only after every lookup succeeds. The root is kept as a plain View, so bind accepts a
 * root of any class without a cast.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerControlView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class LessonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout answerWrapper;

  /**
   * The four answer buttons are separate fields numbered 1 to 4 rather than an array, so code that
   * handles answers as a group has to collect them itself.
   */
  @NonNull
  public final Button btnAnswer1;

  @NonNull
  public final Button btnAnswer2;

  @NonNull
  public final Button btnAnswer3;

  @NonNull
  public final Button btnAnswer4;

  @NonNull
  public final TextView compQuestion;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final LinearLayout lessonContainer;

  @NonNull
  public final WebView lessonWebview;

  @NonNull
  public final Button startQuizButton;

  @NonNull
  public final Button vDontKnowButton;

  /**
   * The media3 player control view; bind only checks that it exists, so connecting a player to it
   * is left to the caller.
   */
  @NonNull
  public final PlayerControlView vPlayer;

  private LessonBinding(@NonNull View rootView, @NonNull LinearLayout answerWrapper,
      @NonNull Button btnAnswer1, @NonNull Button btnAnswer2, @NonNull Button btnAnswer3,
      @NonNull Button btnAnswer4, @NonNull TextView compQuestion, @NonNull TextView instructions,
      @NonNull LinearLayout lessonContainer, @NonNull WebView lessonWebview,
      @NonNull Button startQuizButton, @NonNull Button vDontKnowButton,
      @NonNull PlayerControlView vPlayer) {
    this.rootView = rootView;
    this.answerWrapper = answerWrapper;
    this.btnAnswer1 = btnAnswer1;
    this.btnAnswer2 = btnAnswer2;
    this.btnAnswer3 = btnAnswer3;
    this.btnAnswer4 = btnAnswer4;
    this.compQuestion = compQuestion;
    this.instructions = instructions;
    this.lessonContainer = lessonContainer;
    this.lessonWebview = lessonWebview;
    this.startQuizButton = startQuizButton;
    this.vDontKnowButton = vDontKnowButton;
    this.vPlayer = vPlayer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LessonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LessonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent gives the root its layout parameters while attach stays false, and the root is
    // added by addView only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LessonBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is answerWrapper, btn_answer_1 to btn_answer_4, compQuestion, instructions,
    // lessonContainer, lessonWebview, startQuizButton, vDontKnowButton, vPlayer; id is set before
    // each lookup so a break leaves it on the failing one.
    missingId: {
      id = R.id.answerWrapper;
      LinearLayout answerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (answerWrapper == null) {
        break missingId;
      }

      id = R.id.btn_answer_1;
      Button btnAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (btnAnswer1 == null) {
        break missingId;
      }

      id = R.id.btn_answer_2;
      Button btnAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (btnAnswer2 == null) {
        break missingId;
      }

      id = R.id.btn_answer_3;
      Button btnAnswer3 = ViewBindings.findChildViewById(rootView, id);
      if (btnAnswer3 == null) {
        break missingId;
      }

      id = R.id.btn_answer_4;
      Button btnAnswer4 = ViewBindings.findChildViewById(rootView, id);
      if (btnAnswer4 == null) {
        break missingId;
      }

      id = R.id.compQuestion;
      TextView compQuestion = ViewBindings.findChildViewById(rootView, id);
      if (compQuestion == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.lessonContainer;
      LinearLayout lessonContainer = ViewBindings.findChildViewById(rootView, id);
      if (lessonContainer == null) {
        break missingId;
      }

      id = R.id.lessonWebview;
      WebView lessonWebview = ViewBindings.findChildViewById(rootView, id);
      if (lessonWebview == null) {
        break missingId;
      }

      id = R.id.startQuizButton;
      Button startQuizButton = ViewBindings.findChildViewById(rootView, id);
      if (startQuizButton == null) {
        break missingId;
      }

      id = R.id.vDontKnowButton;
      Button vDontKnowButton = ViewBindings.findChildViewById(rootView, id);
      if (vDontKnowButton == null) {
        break missingId;
      }

      id = R.id.vPlayer;
      PlayerControlView vPlayer = ViewBindings.findChildViewById(rootView, id);
      if (vPlayer == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null, which is what backs the NonNull
      // annotations on every field.
      return new LessonBinding(rootView, answerWrapper, btnAnswer1, btnAnswer2, btnAnswer3,
          btnAnswer4, compQuestion, instructions, lessonContainer, lessonWebview, startQuizButton,
          vDontKnowButton, vPlayer);
    }
    // For example, if the layout lacks vPlayer but has every other view, eleven lookups pass, id
    // is R.id.vPlayer, and the message ends with id/vPlayer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
