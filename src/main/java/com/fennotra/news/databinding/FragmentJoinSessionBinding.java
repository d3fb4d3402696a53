/*
 * Binds fragment_join_session, whose FrameLayout root holds two sections exposed as nested
 * bindings: a join-session container and a loading view. bind finds each section by id, wraps it
 * with that section's own bind, and throws naming the first id it cannot find. inflate creates the
 * tree and delegates to bind, so both paths yield the same fully resolved object.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fennotra.news.R;

/**
 * Holds the views of fragment_join_session. Each field is set once in the private constructor and is never null.
 */
public final class FragmentJoinSessionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutJoinSessionContainerBinding joinSessionContainer;

  @NonNull
  public final ViewLoadingBinding progress;

  private FragmentJoinSessionBinding(@NonNull FrameLayout rootView, @NonNull LayoutJoinSessionContainerBinding joinSessionContainer, @NonNull ViewLoadingBinding progress) {
    this.rootView = rootView;
    this.joinSessionContainer = joinSessionContainer;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The return type is FrameLayout, narrower than the View that ViewBinding.getRoot declares, so
    // callers can use FrameLayout methods without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentJoinSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoinSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_join_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoinSessionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id is camelCase in the layout, so the lookup uses R.id.joinSessionContainer and must
      // change if the layout id is renamed.
      id = R.id.joinSessionContainer;
      View joinSessionContainer = ViewBindings.findChildViewById(rootView, id);
      if (joinSessionContainer == null) {
        break missingId;
      }
      LayoutJoinSessionContainerBinding binding_joinSessionContainer = LayoutJoinSessionContainerBinding.bind(joinSessionContainer);

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // Each nested bind runs as soon as its view is found, so any exception from the container's
      // own bind surfaces before progress is looked up.
      ViewLoadingBinding binding_progress = ViewLoadingBinding.bind(progress);

      return new FragmentJoinSessionBinding((FrameLayout) rootView, binding_joinSessionContainer, binding_progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
