/*
 * Binds private_classes_booking_class_focus_fragment: a ScrollView root holding a continue button,
 * five radio buttons, their RadioGroup and an EditText. inflate inflates detached, adds the root
 * to the parent when asked, and passes it to bind. bind resolves each child by ID in the order of
 * the fields and throws a NullPointerException naming the first one missing. The root ScrollView
 * is exposed twice, through getRoot and through vFocusFragment.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.fennotra.news.R;

public final class PrivateClassesBookingClassFocusFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton vContinueButton;

  @NonNull
  public final MaterialRadioButton vConversation;

  @NonNull
  public final MaterialRadioButton vFluency;

  @NonNull
  public final ScrollView vFocusFragment;

  @NonNull
  public final MaterialRadioButton vGrammar;

  @NonNull
  public final RadioGroup vRadioGroup;

  @NonNull
  public final MaterialRadioButton vRolePlay;

  @NonNull
  public final EditText vTopicToReviewEdit;

  @NonNull
  public final MaterialRadioButton vWriting;

  private PrivateClassesBookingClassFocusFragmentBinding(@NonNull final ScrollView rootView,
      @NonNull final MaterialButton vContinueButton,
      @NonNull final MaterialRadioButton vConversation,
      @NonNull final MaterialRadioButton vFluency, @NonNull final ScrollView vFocusFragment,
      @NonNull final MaterialRadioButton vGrammar, @NonNull final RadioGroup vRadioGroup,
      @NonNull final MaterialRadioButton vRolePlay, @NonNull final EditText vTopicToReviewEdit,
      @NonNull final MaterialRadioButton vWriting) {
    this.rootView = rootView;
    this.vContinueButton = vContinueButton;
    this.vConversation = vConversation;
    this.vFluency = vFluency;
    this.vFocusFragment = vFocusFragment;
    this.vGrammar = vGrammar;
    this.vRadioGroup = vRadioGroup;
    this.vRolePlay = vRolePlay;
    this.vTopicToReviewEdit = vTopicToReviewEdit;
    this.vWriting = vWriting;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateClassesBookingClassFocusFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateClassesBookingClassFocusFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the ScrollView root that bind casts.
    View root = inflater.inflate(R.layout.private_classes_booking_class_focus_fragment, parent, 
        false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateClassesBookingClassFocusFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    // id is overwritten before each lookup, so a break always leaves it at the view that was not
    // found.
    missingId: {
      id = R.id.vContinueButton;
      MaterialButton vContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (vContinueButton == null) {
        break missingId;
      }

      id = R.id.vConversation;
      // If vConversation and vWriting are both absent, the search stops here and the message names
      // vConversation.
      MaterialRadioButton vConversation = ViewBindings.findChildViewById(rootView, id);
      if (vConversation == null) {
        break missingId;
      }

      id = R.id.vFluency;
      MaterialRadioButton vFluency = ViewBindings.findChildViewById(rootView, id);
      if (vFluency == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a ScrollView throws
      // ClassCastException only after the first three children are found.
      ScrollView vFocusFragment = (ScrollView) rootView;

      id = R.id.vGrammar;
      MaterialRadioButton vGrammar = ViewBindings.findChildViewById(rootView, id);
      if (vGrammar == null) {
        break missingId;
      }

      id = R.id.vRadioGroup;
      // The RadioGroup must be present under its own ID, in addition to the five radio buttons.
      RadioGroup vRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (vRadioGroup == null) {
        break missingId;
      }

      id = R.id.vRolePlay;
      MaterialRadioButton vRolePlay = ViewBindings.findChildViewById(rootView, id);
      if (vRolePlay == null) {
        break missingId;
      }

      id = R.id.vTopicToReviewEdit;
      EditText vTopicToReviewEdit = ViewBindings.findChildViewById(rootView, id);
      if (vTopicToReviewEdit == null) {
        break missingId;
      }

      id = R.id.vWriting;
      MaterialRadioButton vWriting = ViewBindings.findChildViewById(rootView, id);
      if (vWriting == null) {
        break missingId;
      }

      // The root is passed both as rootView and as vFocusFragment, so the two always refer to the
      // same view.
      return new PrivateClassesBookingClassFocusFragmentBinding((ScrollView) rootView,
          vContinueButton, vConversation, vFluency, vFocusFragment, vGrammar, vRadioGroup,
          vRolePlay, vTopicToReviewEdit, vWriting);
    }
    // Resolves the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
