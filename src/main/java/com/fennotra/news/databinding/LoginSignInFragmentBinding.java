/*
 * Looks up the sign-in screen's views, which are the email and password fields and a button for
 * each sign-in route, and keeps them in final fields for the fragment that owns the layout.
 * inflate creates the tree from login_sign_in_fragment and always hands its root to bind. bind
 * searches below the root for each required id in a fixed order and stops at the first one that is
 * absent. An absent view ends the whole lookup with a NullPointerException that names that id, so
 * no binding is ever built from a partial tree. The root must be a LinearLayout because bind casts
 * it.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fennotra.news.R;

/**
 * View binding for login_sign_in_fragment: the password form and one button for each sign-in provider.
 */
public final class LoginSignInFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText vEmailText;

  @NonNull
  public final LinearLayout vPasswordContainer;

  @NonNull
  public final TextInputLayout vPasswordInput;

  @NonNull
  public final TextInputEditText vPasswordText;

  @NonNull
  public final MaterialButton vSignIn;

  @NonNull
  public final MaterialButton vSignInSaml;

  @NonNull
  public final MaterialButton vSignInOIDC;

  @NonNull
  public final MaterialButton vSignInTerra;

  @NonNull
  public final MaterialButton vSignInPartner;

  @NonNull
  public final MaterialButton vSignInLTI;

  @NonNull
  public final MaterialButton vTextCode;

  @NonNull
  public final MaterialButton vEmailLink;

  @NonNull
  public final MaterialButton vForgotPassword;

  /**
   * Private, so the only way in is bind, which guarantees every argument was found and is
   * non-null.
   */
  private LoginSignInFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText vEmailText, @NonNull LinearLayout vPasswordContainer, @NonNull TextInputLayout vPasswordInput, @NonNull TextInputEditText vPasswordText, @NonNull MaterialButton vSignIn, @NonNull MaterialButton vSignInSaml, @NonNull MaterialButton vSignInOIDC, @NonNull MaterialButton vSignInTerra, @NonNull MaterialButton vSignInPartner, @NonNull MaterialButton vSignInLTI, @NonNull MaterialButton vTextCode, @NonNull MaterialButton vEmailLink, @NonNull MaterialButton vForgotPassword) {
    this.rootView = rootView;
    this.vEmailText = vEmailText;
    this.vPasswordContainer = vPasswordContainer;
    this.vPasswordInput = vPasswordInput;
    this.vPasswordText = vPasswordText;
    this.vSignIn = vSignIn;
    this.vSignInSaml = vSignInSaml;
    this.vSignInOIDC = vSignInOIDC;
    this.vSignInTerra = vSignInTerra;
    this.vSignInPartner = vSignInPartner;
    this.vSignInLTI = vSignInLTI;
    this.vTextCode = vTextCode;
    this.vEmailLink = vEmailLink;
    this.vForgotPassword = vForgotPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received; nothing here copies or wraps it.
    return rootView;
  }

  @NonNull
  public static LoginSignInFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginSignInFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that its layout params apply. attachToRoot is always false
    // here, so the inflater returns the layout's own root rather than the parent, which is the
    // view bind must receive.
    View root = inflater.inflate(R.layout.login_sign_in_fragment, parent, false);
    // Attaching by hand after inflation keeps that root correct. When attachToParent is true,
    // parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding uses the freshly inflated root, so a view missing from the layout fails here rather
    // than later.
    return bind(root);
  }

  @NonNull
  public static LoginSignInFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so once a lookup breaks out it still names the view
    // that was not found.
    int id;
    // The labeled block works as an early exit: any failed lookup breaks out, skips the
    // constructor, and falls through to the error path below.
    missingId: {
      id = R.id.vEmailText;
      // ViewBindings.findChildViewById searches the views below rootView for this id. A null
      // result means the layout has no such view.
      TextInputEditText vEmailText = ViewBindings.findChildViewById(rootView, id);
      if (vEmailText == null) {
        break missingId;
      }

      id = R.id.vPasswordContainer;
      LinearLayout vPasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (vPasswordContainer == null) {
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

      id = R.id.vSignInSaml;
      MaterialButton vSignInSaml = ViewBindings.findChildViewById(rootView, id);
      if (vSignInSaml == null) {
        break missingId;
      }

      id = R.id.vSignInOIDC;
      MaterialButton vSignInOIDC = ViewBindings.findChildViewById(rootView, id);
      if (vSignInOIDC == null) {
        break missingId;
      }

      id = R.id.vSignInTerra;
      MaterialButton vSignInTerra = ViewBindings.findChildViewById(rootView, id);
      if (vSignInTerra == null) {
        break missingId;
      }

      id = R.id.vSignInPartner;
      MaterialButton vSignInPartner = ViewBindings.findChildViewById(rootView, id);
      if (vSignInPartner == null) {
        break missingId;
      }

      id = R.id.vSignInLTI;
      MaterialButton vSignInLTI = ViewBindings.findChildViewById(rootView, id);
      if (vSignInLTI == null) {
        break missingId;
      }

      id = R.id.vTextCode;
      MaterialButton vTextCode = ViewBindings.findChildViewById(rootView, id);
      if (vTextCode == null) {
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

      // Reached only after all thirteen lookups succeed. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new LoginSignInFragmentBinding((LinearLayout) rootView, vEmailText, vPasswordContainer, vPasswordInput, vPasswordText, vSignIn, vSignInSaml, vSignInOIDC, vSignInTerra, vSignInPartner, vSignInLTI, vTextCode, vEmailLink, vForgotPassword);
    }
    // id still holds the failing lookup's id. For example, if vSignInOIDC is absent, lookup stops
    // after vSignInSaml succeeds, and the message names the resource name of R.id.vSignInOIDC.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
