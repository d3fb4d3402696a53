/*
 * Binds the item_chat_message_self layout, a ConstraintLayout root whose required children are
 * date, sender name and message text views and a start Guideline. Each inflate overload inflates
 * the layout, optionally adds it to a parent, and passes the root to bind. bind resolves the
 * children in a fixed order. The first one absent aborts with a NullPointerException carrying its
 * resource name, so no partly filled binding is ever returned.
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

public final class ItemChatMessageSelfBinding implements ViewBinding {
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

  private ItemChatMessageSelfBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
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
  public static ItemChatMessageSelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated root bind expects; manual
    // attachment below requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_chat_message_self, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageSelfBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress so that, after a break, it names the missing child.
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

      // Guideline is a View, so it is looked up and required just like the text views.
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

      // Only reached when all four lookups succeeded; rootView must be a ConstraintLayout for this
      // cast.
      return new ItemChatMessageSelfBinding((ConstraintLayout) rootView, date, senderName,
          startGuideline, text);
    }
    // For example, a root lacking only text passes the first three checks, leaves id at R.id.text,
    // and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
