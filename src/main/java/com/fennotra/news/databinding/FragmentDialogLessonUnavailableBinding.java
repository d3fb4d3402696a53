/*
 * Binds the lesson-unavailable dialog: a LinearLayout root holding a MaterialButton for contacting
 * support, a message TextView and an ok TextView. Every inflate path ends in bind. bind checks the
 * three children in order and either builds the binding or throws naming the first id it could not
 * find.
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
import com.fennotra.news.R;

public final class FragmentDialogLessonUnavailableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as MaterialButton, so the view under contact_support must be one for bind to succeed.
   */
  @NonNull
  public final MaterialButton contactSupport;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView ok;

  /**
   * Private, so instances exist only after all three lookups succeed.
   */
  private FragmentDialogLessonUnavailableBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton contactSupport, @NonNull TextView message, @NonNull TextView ok) {
    this.rootView = rootView;
    this.contactSupport = contactSupport;
    this.message = message;
    this.ok = ok;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogLessonUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogLessonUnavailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater returns the layout root; manual attaching follows if
    // asked.
    View root = inflater.inflate(R.layout.fragment_dialog_lesson_unavailable, parent, false);
    // A true attachToParent assumes a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogLessonUnavailableBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order: contact_support, message, ok. id is set before each search, so after a break it names
    // the view that was not found.
    missingId: {
      id = R.id.contact_support;
      // findChildViewById is generic, so a view under this id that is not a MaterialButton throws
      // ClassCastException here rather than taking the missing-id path.
      MaterialButton contactSupport = ViewBindings.findChildViewById(rootView, id);
      if (contactSupport == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      return new FragmentDialogLessonUnavailableBinding((LinearLayout) rootView, contactSupport,
          message, ok);
    }
    // Reached only by a break; builds the message from the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
