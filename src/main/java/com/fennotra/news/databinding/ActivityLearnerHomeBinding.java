/*
 * Binds the activity_learner_home layout: a DrawerLayout root wrapping a FragmentContainerView
 * with id nav_host_fragment. bind looks up only that child; the drawer field is the root itself.
 * The only way bind can fail with the missing-view error is a missing nav_host_fragment.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class ActivityLearnerHomeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  /**
   * Refers to the same object as rootView and getRoot(), exposed under its own name.
   */
  @NonNull
  public final DrawerLayout vDrawer;

  private ActivityLearnerHomeBinding(@NonNull DrawerLayout rootView,
      @NonNull FragmentContainerView navHostFragment, @NonNull DrawerLayout vDrawer) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
    this.vDrawer = vDrawer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLearnerHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLearnerHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the DrawerLayout that bind casts, not the parent.
    View root = inflater.inflate(R.layout.activity_learner_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLearnerHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // Taken from rootView by cast instead of a lookup, since the drawer is the root and the
      // child search does not examine the root itself. This step cannot break out of the block.
      DrawerLayout vDrawer = (DrawerLayout) rootView;

      // Passes the same DrawerLayout twice, once as the root and once as vDrawer.
      return new ActivityLearnerHomeBinding((DrawerLayout) rootView, navHostFragment, vDrawer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
