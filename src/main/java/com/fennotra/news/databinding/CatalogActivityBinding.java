/*
 * Creates typed handles for catalog_activity: the drawer root and the FrameLayout vContainer
 * inside it. inflate attaches the root itself instead of leaving that to LayoutInflater. bind then
 * looks up vContainer, the only child it searches for, and throws a NullPointerException naming
 * that id when it is absent.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

/**
 * View binding for catalog_activity: the drawer with the container the catalog fragment goes in.
 */
public final class CatalogActivityBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout vContainer;

  @NonNull
  public final DrawerLayout vDrawer;

  private CatalogActivityBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout vContainer, @NonNull DrawerLayout vDrawer) {
    this.rootView = rootView;
    this.vContainer = vContainer;
    this.vDrawer = vDrawer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.catalog_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vContainer;
      FrameLayout vContainer = ViewBindings.findChildViewById(rootView, id);
      if (vContainer == null) {
        break missingId;
      }

      // vDrawer is not searched for; it is the root cast a second time. vDrawer and getRoot()
      // therefore always return the same DrawerLayout, and vDrawer can never be the missing view
      // reported below.
      return new CatalogActivityBinding((DrawerLayout) rootView, vContainer, (DrawerLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
