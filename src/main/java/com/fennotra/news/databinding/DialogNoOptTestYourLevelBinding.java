/*
 * Gives typed access to the no-opt test-your-level dialog views so callers avoid repeated id
 * lookups. inflate builds the view tree and passes it to bind. bind resolves each required child
 * in a fixed order, then either returns a complete instance or throws, naming the first view it
 * could not find.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

/**
 * Binds R.layout.dialog_no_opt_test_your_level: a LinearLayout root with a close button, the
 * message, the contact-support link and an OK button.
 */
public final class DialogNoOptTestYourLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView noOptCloseButton;

  @NonNull
  public final TextView noOptMessage;

  @NonNull
  public final Button noOptOk;

  @NonNull
  public final TextView vContactSupport;

  private DialogNoOptTestYourLevelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView noOptCloseButton, @NonNull TextView noOptMessage, @NonNull Button noOptOk,
      @NonNull TextView vContactSupport) {
    this.rootView = rootView;
    this.noOptCloseButton = noOptCloseButton;
    this.noOptMessage = noOptMessage;
    this.noOptOk = noOptOk;
    this.vContactSupport = vContactSupport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoOptTestYourLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoOptTestYourLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters from
    // parent, while the step below decides whether to attach.
    View root = inflater.inflate(R.layout.dialog_no_opt_test_your_level, parent, false);
    // A true attachToParent needs a non-null parent, because parent.addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoOptTestYourLevelBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out of this block at the first null, leaving id set to that view's id.
    // For example, if noOptMessage is absent, the block exits with id equal to R.id.noOptMessage.
    missingId: {
      id = R.id.noOptCloseButton;
      ImageView noOptCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (noOptCloseButton == null) {
        break missingId;
      }

      id = R.id.noOptMessage;
      TextView noOptMessage = ViewBindings.findChildViewById(rootView, id);
      if (noOptMessage == null) {
        break missingId;
      }

      id = R.id.noOptOk;
      Button noOptOk = ViewBindings.findChildViewById(rootView, id);
      if (noOptOk == null) {
        break missingId;
      }

      id = R.id.vContactSupport;
      TextView vContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (vContactSupport == null) {
        break missingId;
      }

      // Reached only when all four views were found. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new DialogNoOptTestYourLevelBinding((LinearLayout) rootView, noOptCloseButton,
          noOptMessage, noOptOk, vContactSupport);
    }
    // Converts the failing id to its resource name so the exception message names the view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
