/*
 * Binds activity_picture_hunt. Its header and task progress toolbar are included layouts with
 * bindings of their own, and its navigation host is a plain child. bind looks the three up in a
 * fixed order: header, task_progress_toolbar, nav_host_fragment. The two included roots are found
 * as plain Views and handed to their own bind methods. The nested bindings are therefore built
 * before the outer one and refer to views in the same tree.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fennotra.news.R;

/**
 * Holds the views of activity_picture_hunt. Each field is set once in the private constructor and is never null.
 */
public final class ActivityPictureHuntBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutActivityLabHeaderBinding header;

  @NonNull
  public final LayoutActivityLabTaskProgressToolbarBinding taskProgressToolbar;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private ActivityPictureHuntBinding(@NonNull FrameLayout rootView, @NonNull LayoutActivityLabHeaderBinding header, @NonNull LayoutActivityLabTaskProgressToolbarBinding taskProgressToolbar, @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.header = header;
    this.taskProgressToolbar = taskProgressToolbar;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureHuntBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureHuntBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_picture_hunt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureHuntBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // This method only checks that the included root exists. Checking the header's own children
      // is left to LayoutActivityLabHeaderBinding.bind, which runs before task_progress_toolbar is
      // searched.
      LayoutActivityLabHeaderBinding binding_header = LayoutActivityLabHeaderBinding.bind(header);

      id = R.id.task_progress_toolbar;
      View taskProgressToolbar = ViewBindings.findChildViewById(rootView, id);
      if (taskProgressToolbar == null) {
        break missingId;
      }
      LayoutActivityLabTaskProgressToolbarBinding binding_taskProgressToolbar = LayoutActivityLabTaskProgressToolbarBinding.bind(taskProgressToolbar);

      // Example: if header and task_progress_toolbar are found but nav_host_fragment is not, the
      // two nested bindings already built are dropped. The message names nav_host_fragment,
      // because id was last set to it.
      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      return new ActivityPictureHuntBinding((FrameLayout) rootView, binding_header, binding_taskProgressToolbar, navHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
