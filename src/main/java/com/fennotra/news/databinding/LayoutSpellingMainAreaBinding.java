/*
 * Binds the spelling task's main area, a LinearLayout root with ten required children:
 * ConstraintLayout, FlexboxLayout, LinearLayout and FrameLayout containers, a plain View, a
 * SwitchCompat, a Button, a TextView and a RecyclerView. inflate builds the tree from the layout
 * resource and hands it to bind, and bind also accepts a tree inflated elsewhere. Lookups run in
 * field order. The first null stops binding with a NullPointerException naming that id, so a
 * returned binding never holds a null field.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.fennotra.news.R;

public final class LayoutSpellingMainAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout answerInputContainer;

  @NonNull
  public final FlexboxLayout charsOptions;

  /**
   * Declared as plain View, so whatever widget class carries this id satisfies the lookup, and
   * callers get only View methods without casting.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout dividersContainer;

  @NonNull
  public final FrameLayout doBetter;

  @NonNull
  public final SwitchCompat keyboardSwitch;

  @NonNull
  public final Button next;

  @NonNull
  public final LinearLayout optionsSwitchLayout;

  @NonNull
  public final TextView taskHint;

  @NonNull
  public final RecyclerView userInput;

  /**
   * Private, so the only way to get an instance is bind, which passes eleven views that it has
   * already checked in the same order as these parameters.
   */
  private LayoutSpellingMainAreaBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout answerInputContainer, @NonNull FlexboxLayout charsOptions,
      @NonNull View divider, @NonNull LinearLayout dividersContainer, @NonNull FrameLayout doBetter,
      @NonNull SwitchCompat keyboardSwitch, @NonNull Button next,
      @NonNull LinearLayout optionsSwitchLayout, @NonNull TextView taskHint,
      @NonNull RecyclerView userInput) {
    this.rootView = rootView;
    this.answerInputContainer = answerInputContainer;
    this.charsOptions = charsOptions;
    this.divider = divider;
    this.dividersContainer = dividersContainer;
    this.doBetter = doBetter;
    this.keyboardSwitch = keyboardSwitch;
    this.next = next;
    this.optionsSwitchLayout = optionsSwitchLayout;
    this.taskHint = taskHint;
    this.userInput = userInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpellingMainAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false gives the root no parent layout params and adds it nowhere;
    // the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpellingMainAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent so it can build layout params for the root, but attach is always
    // false; adding happens below only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_spelling_main_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpellingMainAreaBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by its resource name.
    int id;
    missingId: {
      // findChildViewById is generic, so a view of the wrong class under an id fails with
      // ClassCastException at its assignment, not with the missing-view message.
      id = R.id.answer_input_container;
      ConstraintLayout answerInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (answerInputContainer == null) {
        break missingId;
      }

      id = R.id.chars_options;
      FlexboxLayout charsOptions = ViewBindings.findChildViewById(rootView, id);
      if (charsOptions == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dividers_container;
      LinearLayout dividersContainer = ViewBindings.findChildViewById(rootView, id);
      if (dividersContainer == null) {
        break missingId;
      }

      id = R.id.do_better;
      FrameLayout doBetter = ViewBindings.findChildViewById(rootView, id);
      if (doBetter == null) {
        break missingId;
      }

      // Checked sixth of ten: a layout missing both keyboard_switch and user_input reports only
      // keyboard_switch, because the break skips the remaining lookups.
      id = R.id.keyboard_switch;
      SwitchCompat keyboardSwitch = ViewBindings.findChildViewById(rootView, id);
      if (keyboardSwitch == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.options_switch_layout;
      LinearLayout optionsSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsSwitchLayout == null) {
        break missingId;
      }

      id = R.id.task_hint;
      TextView taskHint = ViewBindings.findChildViewById(rootView, id);
      if (taskHint == null) {
        break missingId;
      }

      id = R.id.user_input;
      RecyclerView userInput = ViewBindings.findChildViewById(rootView, id);
      if (userInput == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a LinearLayout, which is the type getRoot
      // returns.
      return new LayoutSpellingMainAreaBinding((LinearLayout) rootView, answerInputContainer,
          charsOptions, divider, dividersContainer, doBetter, keyboardSwitch, next,
          optionsSwitchLayout, taskHint, userInput);
    }
    // id holds whichever id was assigned just before the break, so the message names that view in
    // the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
