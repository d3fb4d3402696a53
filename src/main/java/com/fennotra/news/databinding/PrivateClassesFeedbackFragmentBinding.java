/*
 * Binds the feedback list layout. inflate builds the tree from
 * R.layout.private_classes_feedback_fragment, and bind looks up three children, vEmptyContent,
 * vRecycler and vRefresher, in that order. It returns a holder only if all three exist and
 * otherwise throws with the first missing id. The root must be a FrameLayout.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class PrivateClassesFeedbackFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout vEmptyContent;

  @NonNull
  public final RecyclerView vRecycler;

  @NonNull
  public final SwipeRefreshLayout vRefresher;

  /**
   * Reached only from bind, after all three lookups have succeeded.
   */
  private PrivateClassesFeedbackFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout vEmptyContent, @NonNull RecyclerView vRecycler,
      @NonNull SwipeRefreshLayout vRefresher) {
    this.rootView = rootView;
    this.vEmptyContent = vEmptyContent;
    this.vRecycler = vRecycler;
    this.vRefresher = vRefresher;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateClassesFeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateClassesFeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the addView below does the attaching and requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.private_classes_feedback_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateClassesFeedbackFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.vEmptyContent;
      LinearLayout vEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyContent == null) {
        break missingId;
      }

      id = R.id.vRecycler;
      RecyclerView vRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vRecycler == null) {
        break missingId;
      }

      id = R.id.vRefresher;
      SwipeRefreshLayout vRefresher = ViewBindings.findChildViewById(rootView, id);
      if (vRefresher == null) {
        break missingId;
      }

      // The root cast runs after the lookups, so a non-FrameLayout root throws ClassCastException
      // only once all three children are found.
      return new PrivateClassesFeedbackFragmentBinding((FrameLayout) rootView, vEmptyContent,
          vRecycler, vRefresher);
    }
    // id is the last one assigned: with vRecycler missing, the message names vRecycler even if
    // vRefresher is absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
