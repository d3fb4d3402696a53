/*
 * Wraps layout_class_focus: a LinearLayout root with an AutoCompleteTextView, a Material
 * TextInputLayout and two Buttons. bind looks up all four below the root in a fixed order and
 * stops at the first missing one, throwing a NullPointerException with its resource name. When all
 * four are found, it casts the root and builds the binding. Both inflate overloads produce the
 * root and call bind.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import com.fennotra.news.R;

/**
 * Holds direct references to the views of R.layout.layout_class_focus, whose root must be a LinearLayout.
 */
public final class LayoutClassFocusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelFocusChange;

  @NonNull
  public final AutoCompleteTextView chooseFocusMenu;

  /**
   * Typed as the Material TextInputLayout, so the layout must use that class or a subclass for
   * this ID.
   */
  @NonNull
  public final TextInputLayout chosenFocus;

  @NonNull
  public final Button saveFocus;

  private LayoutClassFocusBinding(@NonNull LinearLayout rootView, @NonNull Button cancelFocusChange, @NonNull AutoCompleteTextView chooseFocusMenu, @NonNull TextInputLayout chosenFocus, @NonNull Button saveFocus) {
    this.rootView = rootView;
    this.cancelFocusChange = cancelFocusChange;
    this.chooseFocusMenu = chooseFocusMenu;
    this.chosenFocus = chosenFocus;
    this.saveFocus = saveFocus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClassFocusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClassFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; with attachToParent true, a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_class_focus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClassFocusBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup breaks to the shared error path; because id is assigned before each lookup, it
    // names the failing view there.
    missingId: {
      id = R.id.cancel_focus_change;
      Button cancelFocusChange = ViewBindings.findChildViewById(rootView, id);
      if (cancelFocusChange == null) {
        break missingId;
      }

      id = R.id.choose_focus_menu;
      AutoCompleteTextView chooseFocusMenu = ViewBindings.findChildViewById(rootView, id);
      if (chooseFocusMenu == null) {
        break missingId;
      }

      id = R.id.chosen_focus;
      // A view with this ID of another type throws ClassCastException at this assignment instead
      // of taking the missing-view path.
      TextInputLayout chosenFocus = ViewBindings.findChildViewById(rootView, id);
      if (chosenFocus == null) {
        break missingId;
      }

      id = R.id.save_focus;
      Button saveFocus = ViewBindings.findChildViewById(rootView, id);
      if (saveFocus == null) {
        break missingId;
      }

      return new LayoutClassFocusBinding((LinearLayout) rootView, cancelFocusChange, chooseFocusMenu, chosenFocus, saveFocus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
