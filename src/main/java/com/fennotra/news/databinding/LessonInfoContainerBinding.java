/*
 * Holds typed references to the lesson_info_container layout, a LinearLayout root holding a left
 * and a right FrameLayout pane. inflate builds the tree and calls bind, which finds leftPane then
 * rightPane by ID and throws naming the first absent one. The binding is built only when both
 * panes are found.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class LessonInfoContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout leftPane;

  @NonNull
  public final FrameLayout rightPane;

  private LessonInfoContainerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout leftPane, @NonNull FrameLayout rightPane) {
    this.rootView = rootView;
    this.leftPane = leftPane;
    this.rightPane = rightPane;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LessonInfoContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LessonInfoContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for the root's layout parameters only; adding to it happens after, when
    // attachToParent is true, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.lesson_info_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LessonInfoContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With both panes missing, only leftPane is reported, since it is checked first and the
      // break skips the rest.
      id = R.id.leftPane;
      FrameLayout leftPane = ViewBindings.findChildViewById(rootView, id);
      if (leftPane == null) {
        break missingId;
      }

      id = R.id.rightPane;
      FrameLayout rightPane = ViewBindings.findChildViewById(rootView, id);
      if (rightPane == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException if the root is another class, even
      // when both panes exist.
      return new LessonInfoContainerBinding((LinearLayout) rootView, leftPane, rightPane);
    }
    // The resource name gives a readable form such as ending in id/rightPane in place of the
    // numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
