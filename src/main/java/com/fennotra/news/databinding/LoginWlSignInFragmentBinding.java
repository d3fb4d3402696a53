/*
 * Finds and holds the views of the email-and-password sign-in screen: an email hint, the email and
 * password input layouts with their edit texts, and the sign-in, email-link and forgot-password
 * buttons. inflate creates the tree from login_wl_sign_in_fragment and passes its root to bind.
 * bind checks each required id in order and stops at the first one it cannot find. That failure
 * throws a NullPointerException naming the id, so a binding exists only when all eight views were
 * found. Because the root is cast to LinearLayout, the layout's top view must be one.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fennotra.news.R;

/**
 * View binding for login_wl_sign_in_fragment: email (or username) and password sign-in.
 */
public final class LoginWlSignInFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vEmailHint;

  @NonNull
  public final TextInputLayout vEmailInput;

  @NonNull
  public final TextInputEditText vEmailText;

  @NonNull
  public final TextInputLayout vPasswordInput;

  @NonNull
  public final TextInputEditText vPasswordText;

  @NonNull
  public final MaterialButton vSignIn;

  @NonNull
  public final MaterialButton vEmailLink;

  @NonNull
  public final MaterialButton vForgotPassword;

  /**
   * Private, so every instance comes from bind with all views already checked for null.
   */
  private LoginWlSignInFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView vEmailHint, @NonNull TextInputLayout vEmailInput, @NonNull TextInputEditText vEmailText, @NonNull TextInputLayout vPasswordInput, @NonNull TextInputEditText vPasswordText, @NonNull MaterialButton vSignIn, @NonNull MaterialButton vEmailLink, @NonNull MaterialButton vForgotPassword) {
    this.rootView = rootView;
    this.vEmailHint = vEmailHint;
    this.vEmailInput = vEmailInput;
    this.vEmailText = vEmailText;
    this.vPasswordInput = vPasswordInput;
    this.vPasswordText = vPasswordText;
    this.vSignIn = vSignIn;
    this.vEmailLink = vEmailLink;
    this.vForgotPassword = vForgotPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginWlSignInFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginWlSignInFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so inflate returns the layout's root and not the parent.
    // Passing the parent still gives it the right layout params.
    View root = inflater.inflate(R.layout.login_wl_sign_in_fragment, parent, false);
    if (attachToParent) {
      // Added by hand once inflation is done. When attachToParent is true, parent must not be
      // null, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginWlSignInFragmentBinding bind(@NonNull View rootView) {
    // Records the id being looked up, so the failure message can name the missing view after the
    // block is left.
    int id;
    missingId: {
      id = R.id.vEmailHint;
      // Each lookup searches the views under rootView. Any null result breaks out of the labeled
      // block before the constructor can run.
      TextView vEmailHint = ViewBindings.findChildViewById(rootView, id);
      if (vEmailHint == null) {
        break missingId;
      }

      id = R.id.vEmailInput;
      TextInputLayout vEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (vEmailInput == null) {
        break missingId;
      }

      id = R.id.vEmailText;
      TextInputEditText vEmailText = ViewBindings.findChildViewById(rootView, id);
      if (vEmailText == null) {
        break missingId;
      }

      id = R.id.vPasswordInput;
      TextInputLayout vPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (vPasswordInput == null) {
        break missingId;
      }

      id = R.id.vPasswordText;
      TextInputEditText vPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (vPasswordText == null) {
        break missingId;
      }

      id = R.id.vSignIn;
      MaterialButton vSignIn = ViewBindings.findChildViewById(rootView, id);
      if (vSignIn == null) {
        break missingId;
      }

      id = R.id.vEmailLink;
      MaterialButton vEmailLink = ViewBindings.findChildViewById(rootView, id);
      if (vEmailLink == null) {
        break missingId;
      }

      id = R.id.vForgotPassword;
      MaterialButton vForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (vForgotPassword == null) {
        break missingId;
      }

      // Runs only when all eight lookups returned views. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new LoginWlSignInFragmentBinding((LinearLayout) rootView, vEmailHint, vEmailInput, vEmailText, vPasswordInput, vPasswordText, vSignIn, vEmailLink, vForgotPassword);
    }
    // id names the first missing view. For example, if vEmailInput is absent, lookup stops after
    // vEmailHint and the message names R.id.vEmailInput's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
