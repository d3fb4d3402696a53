/*
 * Holds direct references to the login dialog's root frame and its five child views. bind looks up
 * each expected id under the root in a fixed order and throws, naming the missing resource, as
 * soon as one lookup fails. inflate creates the layout and then hands the new root to bind.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fennotra.news.R;

public final class LoginDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView vCloseButton;

  @NonNull
  public final MaterialButton vContactSupport;

  @NonNull
  public final TextView vMessage;

  @NonNull
  public final TextView vTitle;

  @NonNull
  public final Button vTryAgain;

  private LoginDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView vCloseButton,
      @NonNull MaterialButton vContactSupport, @NonNull TextView vMessage, @NonNull TextView vTitle,
      @NonNull Button vTryAgain) {
    this.rootView = rootView;
    this.vCloseButton = vCloseButton;
    this.vContactSupport = vContactSupport;
    this.vMessage = vMessage;
    this.vTitle = vTitle;
    this.vTryAgain = vTryAgain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params without adding the
    // view. When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.login_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first missing
    // view's id, which the code after the block reports.
    missingId: {
      id = R.id.vCloseButton;
      ImageView vCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (vCloseButton == null) {
        break missingId;
      }

      id = R.id.vContactSupport;
      MaterialButton vContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (vContactSupport == null) {
        break missingId;
      }

      id = R.id.vMessage;
      TextView vMessage = ViewBindings.findChildViewById(rootView, id);
      if (vMessage == null) {
        break missingId;
      }

      id = R.id.vTitle;
      TextView vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      id = R.id.vTryAgain;
      Button vTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (vTryAgain == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of any other type throws ClassCastException.
      return new LoginDialogBinding((FrameLayout) rootView, vCloseButton, vContactSupport, vMessage,
          vTitle, vTryAgain);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
