/*
 * Gives typed access to the item_chat_message_not_self layout: a ConstraintLayout root with date,
 * sender name and message text views plus a start Guideline. Both inflate overloads inflate the
 * layout and delegate to bind, which can also take a root inflated elsewhere. bind looks the
 * children up in a fixed order and throws a NullPointerException naming the first missing one, so
 * a returned binding has all fields non-null.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class ItemChatMessageNotSelfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView senderName;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView text;

  private ItemChatMessageNotSelfBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull TextView senderName, @NonNull Guideline startGuideline, @NonNull TextView text) {
    this.rootView = rootView;
    this.date = date;
    this.senderName = senderName;
    this.startGuideline = startGuideline;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageNotSelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageNotSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so root is the layout root rather than the parent;
    // attaching is then done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_message_not_self, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageNotSelfBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path can report which view was missing.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.sender_name;
      TextView senderName = ViewBindings.findChildViewById(rootView, id);
      if (senderName == null) {
        break missingId;
      }

      // The Guideline is a View too, so it is found and required the same way as the text views; a
      // missing guideline fails binding just like a missing label.
      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Only reached when all four lookups succeeded; rootView must be a ConstraintLayout or this
      // cast throws.
      return new ItemChatMessageNotSelfBinding((ConstraintLayout) rootView, date, senderName,
          startGuideline, text);
    }
    // For example, if date is found but sender_name is not, id still equals R.id.sender_name,
    // which the message names, and startGuideline and text are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
