/*
 * Wraps layout_class_topic: a LinearLayout root holding two TextViews and an EditText. bind finds
 * each child below the root by ID, class_focus first, and throws a NullPointerException naming the
 * first one that is missing. If all three exist, it casts the root and builds the binding. The
 * inflate overloads create the root and hand it to bind.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

/**
 * Holds direct references to the views of R.layout.layout_class_topic, whose root must be a LinearLayout.
 */
public final class LayoutClassTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView classFocus;

  /**
   * The one editable field; declared as EditText, so the layout's view with this ID must be an
   * EditText or a subclass.
   */
  @NonNull
  public final EditText focusPreferences;

  @NonNull
  public final TextView showClassFocuses;

  private LayoutClassTopicBinding(@NonNull LinearLayout rootView, @NonNull TextView classFocus, @NonNull EditText focusPreferences, @NonNull TextView showClassFocuses) {
    this.rootView = rootView;
    this.classFocus = classFocus;
    this.focusPreferences = focusPreferences;
    this.showClassFocuses = showClassFocuses;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClassTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClassTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; addView is called separately, and a null parent with
    // attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.layout_class_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClassTopicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.class_focus;
      TextView classFocus = ViewBindings.findChildViewById(rootView, id);
      if (classFocus == null) {
        break missingId;
      }

      id = R.id.focus_preferences;
      EditText focusPreferences = ViewBindings.findChildViewById(rootView, id);
      if (focusPreferences == null) {
        break missingId;
      }

      id = R.id.show_class_focuses;
      TextView showClassFocuses = ViewBindings.findChildViewById(rootView, id);
      if (showClassFocuses == null) {
        break missingId;
      }

      // Argument order matches the constructor: classFocus and showClassFocuses are both
      // TextViews, so swapping them compiles but binds the wrong views.
      return new LayoutClassTopicBinding((LinearLayout) rootView, classFocus, focusPreferences, showClassFocuses);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
