/*
 * Binds the post_word_pop layout: a LinearLayout root holding two text views, a ListView and a
 * Button. inflate inflates detached, adds the root to the parent when asked, and passes it to
 * bind. bind finds the four children by ID and throws a NullPointerException naming the first one
 * absent.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class PostWordPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView learning;

  @NonNull
  public final ListView list;

  @NonNull
  public final Button next;

  @NonNull
  public final TextView points;

  private PostWordPopBinding(@NonNull final LinearLayout rootView, @NonNull final TextView learning,
      @NonNull final ListView list, @NonNull final Button next, @NonNull final TextView points) {
    this.rootView = rootView;
    this.learning = learning;
    this.list = list;
    this.next = next;
    this.points = points;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostWordPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostWordPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes the returned view the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.post_word_pop, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostWordPopBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    // The lookup order is learning, list, next, points, so with several views absent the message
    // names the earliest in that order.
    missingId: {
      id = R.id.learning;
      TextView learning = ViewBindings.findChildViewById(rootView, id);
      if (learning == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      // The LinearLayout cast happens last, after every child lookup has succeeded.
      return new PostWordPopBinding((LinearLayout) rootView, learning, list, next, points);
    }
    // Maps the failing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
