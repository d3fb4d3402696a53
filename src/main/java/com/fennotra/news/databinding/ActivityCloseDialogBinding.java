/*
 * Binds the activity_close_dialog layout: a LinearLayout root with a title and two buttons. bind
 * finds the no button, the title and the yes button in that order and throws on the first one
 * missing. Otherwise it returns a binding whose fields hold all three.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fennotra.news.R;

public final class ActivityCloseDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain Button while vYesButton is a MaterialButton, so code using it has only
   * Button methods. A MaterialButton with this id would still bind, since it is a Button subclass.
   */
  @NonNull
  public final Button vNoButton;

  @NonNull
  public final TextView vTitle;

  @NonNull
  public final MaterialButton vYesButton;

  private ActivityCloseDialogBinding(@NonNull LinearLayout rootView, @NonNull Button vNoButton,
      @NonNull TextView vTitle, @NonNull MaterialButton vYesButton) {
    this.rootView = rootView;
    this.vNoButton = vNoButton;
    this.vTitle = vTitle;
    this.vYesButton = vYesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, so inflate returns the dialog's own
    // root for bind; the parent gets the view through addView below.
    View root = inflater.inflate(R.layout.activity_close_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloseDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If vNoButton is missing, id already equals R.id.vNoButton when the block exits, so the
    // message names it without checking the other two.
    missingId: {
      id = R.id.vNoButton;
      Button vNoButton = ViewBindings.findChildViewById(rootView, id);
      if (vNoButton == null) {
        break missingId;
      }

      id = R.id.vTitle;
      TextView vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      id = R.id.vYesButton;
      MaterialButton vYesButton = ViewBindings.findChildViewById(rootView, id);
      if (vYesButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException instead of the
      // missing-view error.
      return new ActivityCloseDialogBinding((LinearLayout) rootView, vNoButton, vTitle, vYesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
