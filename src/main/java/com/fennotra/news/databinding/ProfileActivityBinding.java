/*
 * Binds the profile_activity layout, whose root is a DrawerLayout, to a MaterialToolbar, an
 * AppBarLayout, a FragmentContainerView and the app's UserScoreCircle. Both inflate overloads end
 * in bind, which resolves the children by id in order and throws on the first absent one. vDrawer
 * is taken from the root rather than looked up, so vDrawer and getRoot return the same object.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.fennotra.news.R;
import com.fennotra.news.view.custom.UserScoreCircle;

public final class ProfileActivityBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppBarLayout vAppBar;

  @NonNull
  public final FragmentContainerView vContainer;

  @NonNull
  public final DrawerLayout vDrawer;

  @NonNull
  public final UserScoreCircle vUserScore;

  private ProfileActivityBinding(@NonNull DrawerLayout rootView, @NonNull MaterialToolbar toolbar,
      @NonNull AppBarLayout vAppBar, @NonNull FragmentContainerView vContainer,
      @NonNull DrawerLayout vDrawer, @NonNull UserScoreCircle vUserScore) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vAppBar = vAppBar;
    this.vContainer = vContainer;
    this.vDrawer = vDrawer;
    this.vUserScore = vUserScore;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is this layout's root, which bind then
    // expects to be a DrawerLayout. Attaching to parent happens only through addView.
    View root = inflater.inflate(R.layout.profile_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so after a break the exception names exactly the id that was not
    // found among the descendants of rootView.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vAppBar;
      AppBarLayout vAppBar = ViewBindings.findChildViewById(rootView, id);
      if (vAppBar == null) {
        break missingId;
      }

      id = R.id.vContainer;
      FragmentContainerView vContainer = ViewBindings.findChildViewById(rootView, id);
      if (vContainer == null) {
        break missingId;
      }

      // The drawer is the root view itself.
      DrawerLayout vDrawer = (DrawerLayout) rootView;

      // The root is cast rather than searched for, because findChildViewById looks only among the
      // descendants of rootView. That cast runs before this lookup, so a root that is not a
      // DrawerLayout fails with ClassCastException even when vUserScore is also missing.
      id = R.id.vUserScore;
      UserScoreCircle vUserScore = ViewBindings.findChildViewById(rootView, id);
      if (vUserScore == null) {
        break missingId;
      }

      return new ProfileActivityBinding((DrawerLayout) rootView, toolbar, vAppBar, vContainer,
          vDrawer, vUserScore);
    }
    // Reached only when one of the three lookups breaks out. The message carries the resource name
    // of that id, such as one ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
