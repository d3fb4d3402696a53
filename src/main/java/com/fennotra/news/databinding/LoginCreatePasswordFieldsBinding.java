/*
 * Binds login_create_password_fields, which holds two password inputs with their edit texts, three
 * requirement labels, a mismatch label and a ProgressBar. Both inflate overloads produce the tree
 * and call bind, which resolves all nine children in field order and throws NullPointerException
 * for the first one absent. Code using the binding reads text from vEnterPasswordText and
 * vConfirmPasswordText and updates the labels and bar through the public fields. Nothing in this
 * class links them.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fennotra.news.R;

/**
 * View binding for login_create_password_fields: a new password, its confirmation, the requirement checks and the strength bar.
 */
public final class LoginCreatePasswordFieldsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The TextInputLayout and its edit text are separate fields. Errors and hints are set on the
   * TextInputLayout, while the entered text is read from the TextInputEditText.
   */
  @NonNull
  public final TextInputLayout vEnterPasswordInput;

  @NonNull
  public final TextInputEditText vEnterPasswordText;

  @NonNull
  public final TextInputLayout vConfirmPasswordInput;

  @NonNull
  public final TextInputEditText vConfirmPasswordText;

  @NonNull
  public final TextView vRequirementsLength;

  @NonNull
  public final TextView vRequirementsCase;

  @NonNull
  public final TextView vRequirementsNumber;

  @NonNull
  public final TextView vNotMatch;

  /**
   * This is a ProgressBar, not a SeekBar, so the user cannot drag it, and only code changes its
   * progress.
   */
  @NonNull
  public final ProgressBar vStraightSeek;

  private LoginCreatePasswordFieldsBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout vEnterPasswordInput, @NonNull TextInputEditText vEnterPasswordText, @NonNull TextInputLayout vConfirmPasswordInput, @NonNull TextInputEditText vConfirmPasswordText, @NonNull TextView vRequirementsLength, @NonNull TextView vRequirementsCase, @NonNull TextView vRequirementsNumber, @NonNull TextView vNotMatch, @NonNull ProgressBar vStraightSeek) {
    this.rootView = rootView;
    this.vEnterPasswordInput = vEnterPasswordInput;
    this.vEnterPasswordText = vEnterPasswordText;
    this.vConfirmPasswordInput = vConfirmPasswordInput;
    this.vConfirmPasswordText = vConfirmPasswordText;
    this.vRequirementsLength = vRequirementsLength;
    this.vRequirementsCase = vRequirementsCase;
    this.vRequirementsNumber = vRequirementsNumber;
    this.vNotMatch = vNotMatch;
    this.vStraightSeek = vStraightSeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginCreatePasswordFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater. Attachment happens through addView and
   * only when attachToParent is true, so a null parent must come with false.
   */
  @NonNull
  public static LoginCreatePasswordFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_create_password_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Nine lookups are guarded by the labelled block. For example, if vRequirementsCase is missing,
   * the five views before it were found, id holds R.id.vRequirementsCase at the break, and
   * vRequirementsNumber onward are never looked up.
   */
  @NonNull
  public static LoginCreatePasswordFieldsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vEnterPasswordInput;
      TextInputLayout vEnterPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (vEnterPasswordInput == null) {
        break missingId;
      }

      id = R.id.vEnterPasswordText;
      TextInputEditText vEnterPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (vEnterPasswordText == null) {
        break missingId;
      }

      id = R.id.vConfirmPasswordInput;
      TextInputLayout vConfirmPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (vConfirmPasswordInput == null) {
        break missingId;
      }

      id = R.id.vConfirmPasswordText;
      TextInputEditText vConfirmPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (vConfirmPasswordText == null) {
        break missingId;
      }

      id = R.id.vRequirementsLength;
      TextView vRequirementsLength = ViewBindings.findChildViewById(rootView, id);
      if (vRequirementsLength == null) {
        break missingId;
      }

      id = R.id.vRequirementsCase;
      TextView vRequirementsCase = ViewBindings.findChildViewById(rootView, id);
      if (vRequirementsCase == null) {
        break missingId;
      }

      id = R.id.vRequirementsNumber;
      TextView vRequirementsNumber = ViewBindings.findChildViewById(rootView, id);
      if (vRequirementsNumber == null) {
        break missingId;
      }

      id = R.id.vNotMatch;
      TextView vNotMatch = ViewBindings.findChildViewById(rootView, id);
      if (vNotMatch == null) {
        break missingId;
      }

      id = R.id.vStraightSeek;
      ProgressBar vStraightSeek = ViewBindings.findChildViewById(rootView, id);
      if (vStraightSeek == null) {
        break missingId;
      }

      // This line is reached only when all nine views were found, and the root must be a
      // LinearLayout for the cast.
      return new LoginCreatePasswordFieldsBinding((LinearLayout) rootView, vEnterPasswordInput, vEnterPasswordText, vConfirmPasswordInput, vConfirmPasswordText, vRequirementsLength, vRequirementsCase, vRequirementsNumber, vNotMatch, vStraightSeek);
    }
    // getResourceName gives the package:type/name form of id, so the exception names the missing
    // view by its resource entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
