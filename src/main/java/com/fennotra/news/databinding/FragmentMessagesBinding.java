/*
 * Gives typed access to the four views of R.layout.fragment_messages: exit, the messages list, the
 * message text field and send. Either inflate overload builds the view tree and passes its root to
 * bind, which can also be called directly on a root that is already inflated. bind looks up each
 * view by id in a fixed order and calls the private constructor only when all four are found.
 * getRoot then returns the same root that bind received.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fennotra.news.R;

/**
 * Holds the views of fragment_messages. Each field is set once in the private constructor and is never null.
 */
public final class FragmentMessagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton exit;

  @NonNull
  public final RecyclerView messages;

  @NonNull
  public final EditText message;

  @NonNull
  public final ImageButton send;

  private FragmentMessagesBinding(@NonNull LinearLayout rootView, @NonNull ImageButton exit, @NonNull RecyclerView messages, @NonNull EditText message, @NonNull ImageButton send) {
    this.rootView = rootView;
    this.exit = exit;
    this.messages = messages;
    this.message = message;
    this.send = send;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the new root gets layout params from it, but attaching is left false
    // so inflate returns the new root rather than the parent. When attachToParent is true the root
    // is added on the next line, which needs a non-null parent or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessagesBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id that was
    // just tried. The exception below therefore names the first absent view; for example, if only
    // send is missing the message ends in ":id/send".
    missingId: {
      id = R.id.exit;
      ImageButton exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.messages;
      RecyclerView messages = ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      id = R.id.message;
      EditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.send;
      ImageButton send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      return new FragmentMessagesBinding((LinearLayout) rootView, exit, messages, message, send);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
