/*
 * Binds the redesigned toolbar layout: inflate loads it and bind finds the single required child,
 * navDrawerMenu, beneath the LinearLayout root. A missing child raises an exception naming its id;
 * otherwise both views are kept in final fields.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

/**
 * Binds R.layout.toolbar_redesign, the redesigned toolbar: a LinearLayout root with the button
 * that opens the navigation drawer.
 */
public final class ToolbarRedesignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView navDrawerMenu;

  private ToolbarRedesignBinding(@NonNull LinearLayout rootView, @NonNull ImageView navDrawerMenu) {
    this.rootView = rootView;
    this.navDrawerMenu = navDrawerMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarRedesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation takes only layout params from parent; adding happens next, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar_redesign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarRedesignBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the labelled block by break means the lookup failed, with id still holding the id
    // that was searched.
    missingId: {
      id = R.id.navDrawerMenu;
      ImageView navDrawerMenu = ViewBindings.findChildViewById(rootView, id);
      if (navDrawerMenu == null) {
        break missingId;
      }

      return new ToolbarRedesignBinding((LinearLayout) rootView, navDrawerMenu);
    }
    // Converts the numeric id to its full resource name, so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
