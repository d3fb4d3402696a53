/*
 * Holds typed references to the cancel dialog's views. inflate builds the tree from
 * R.layout.private_classes_cancel_dialog and passes its root to bind. bind looks up seven views by
 * id in a fixed order and returns a holder only when every one is found; otherwise it throws with
 * the first missing id. The root must be a LinearLayout, and getRoot returns it as that type.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.fennotra.news.R;

public final class PrivateClassesCancelDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton vCancelClassButton;

  @NonNull
  public final MaterialButton vDiscardButton;

  @NonNull
  public final MaterialRadioButton vDontWantTeacherRadio;

  @NonNull
  public final MaterialRadioButton vOtherButton;

  @NonNull
  public final EditText vOtherText;

  @NonNull
  public final RadioGroup vRadioGroup;

  @NonNull
  public final TextView vRefundText;

  /**
   * Private, so a holder is only obtained through bind or inflate after all seven lookups have
   * succeeded; every field is final and set once.
   */
  private PrivateClassesCancelDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton vCancelClassButton, @NonNull MaterialButton vDiscardButton,
      @NonNull MaterialRadioButton vDontWantTeacherRadio,
      @NonNull MaterialRadioButton vOtherButton, @NonNull EditText vOtherText,
      @NonNull RadioGroup vRadioGroup, @NonNull TextView vRefundText) {
    this.rootView = rootView;
    this.vCancelClassButton = vCancelClassButton;
    this.vDiscardButton = vDiscardButton;
    this.vDontWantTeacherRadio = vDontWantTeacherRadio;
    this.vOtherButton = vOtherButton;
    this.vOtherText = vOtherText;
    this.vRadioGroup = vRadioGroup;
    this.vRefundText = vRefundText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateClassesCancelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateClassesCancelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root from the parent's
    // layout params, while attachment stays under this method's control.
    View root = inflater.inflate(R.layout.private_classes_cancel_dialog, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; a null parent with true fails here before bind is
      // called.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateClassesCancelDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order, and nothing found before a break is kept, since the method
      // then throws instead of returning.
      id = R.id.vCancelClassButton;
      MaterialButton vCancelClassButton = ViewBindings.findChildViewById(rootView, id);
      if (vCancelClassButton == null) {
        break missingId;
      }

      id = R.id.vDiscardButton;
      MaterialButton vDiscardButton = ViewBindings.findChildViewById(rootView, id);
      if (vDiscardButton == null) {
        break missingId;
      }

      id = R.id.vDontWantTeacherRadio;
      MaterialRadioButton vDontWantTeacherRadio = ViewBindings.findChildViewById(rootView, id);
      if (vDontWantTeacherRadio == null) {
        break missingId;
      }

      id = R.id.vOtherButton;
      MaterialRadioButton vOtherButton = ViewBindings.findChildViewById(rootView, id);
      if (vOtherButton == null) {
        break missingId;
      }

      id = R.id.vOtherText;
      EditText vOtherText = ViewBindings.findChildViewById(rootView, id);
      if (vOtherText == null) {
        break missingId;
      }

      id = R.id.vRadioGroup;
      RadioGroup vRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (vRadioGroup == null) {
        break missingId;
      }

      id = R.id.vRefundText;
      TextView vRefundText = ViewBindings.findChildViewById(rootView, id);
      if (vRefundText == null) {
        break missingId;
      }

      // Because the cast comes after the lookups, a root of the wrong type surfaces as
      // ClassCastException only when all seven children exist.
      return new PrivateClassesCancelDialogBinding((LinearLayout) rootView, vCancelClassButton,
          vDiscardButton, vDontWantTeacherRadio, vOtherButton, vOtherText, vRadioGroup,
          vRefundText);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the layout's id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
