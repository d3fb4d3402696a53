/*
 * Binds the item_chat_message_ended_info layout, whose root is itself a TextView. There are no
 * children to look up, so bind only null-checks the root and casts it, and the same view is
 * exposed both as the root and as chatEndedAt.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennotra.news.R;

public final class ItemChatMessageEndedInfoBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView chatEndedAt;

  private ItemChatMessageEndedInfoBinding(@NonNull TextView rootView,
      @NonNull TextView chatEndedAt) {
    this.rootView = rootView;
    this.chatEndedAt = chatEndedAt;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageEndedInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageEndedInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root TextView itself is returned; a true attachToParent then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_message_ended_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageEndedInfoBinding bind(@NonNull View rootView) {
    // Null input throws NullPointerException with the message rootView rather than failing later
    // in the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // chatEndedAt is the root cast again, not a child, so setting text through it or through
    // getRoot changes the same view.
    TextView chatEndedAt = (TextView) rootView;

    return new ItemChatMessageEndedInfoBinding((TextView) rootView, chatEndedAt);
  }
}
