/*
 * Binds the sliding-tabs layout, whose root is a DrawerLayout, and exposes a nested
 * ToolbarBinding, a TabLayout and a ViewPager2. Both inflate overloads funnel into bind. bind
 * looks up each child, wraps the toolbar view in its own binding, and constructs the object only
 * after every required view is found. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.fennotra.news.R;

public final class LayoutSlidingTabsContainerWithSideNavBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Same object as rootView: bind casts the root rather than looking up a child, so the layout's
   * top view must be a DrawerLayout.
   */
  @NonNull
  public final DrawerLayout vDrawer;

  @NonNull
  public final TabLayout vSlidingTabs;

  @NonNull
  public final ViewPager2 viewpager;

  private LayoutSlidingTabsContainerWithSideNavBinding(@NonNull DrawerLayout rootView,
      @NonNull ToolbarBinding toolbar, @NonNull DrawerLayout vDrawer,
      @NonNull TabLayout vSlidingTabs, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vDrawer = vDrawer;
    this.vSlidingTabs = vSlidingTabs;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSlidingTabsContainerWithSideNavBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent and no attach, the returned root has no parent layout params and must be
    // added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSlidingTabsContainerWithSideNavBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it here rather
    // than by the inflater.
    View root = inflater.inflate(R.layout.layout_sliding_tabs_container_with_side_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSlidingTabsContainerWithSideNavBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound before the tab and pager lookups, so any exception thrown by
      // ToolbarBinding.bind propagates unchanged and does not pass through the missingId block
      // below.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Nothing is looked up or null-checked here, so id keeps R.id.toolbar until the next
      // assignment. A root that is not a DrawerLayout fails this cast with ClassCastException
      // instead of the missing-view message.
      DrawerLayout vDrawer = (DrawerLayout) rootView;

      id = R.id.vSlidingTabs;
      TabLayout vSlidingTabs = ViewBindings.findChildViewById(rootView, id);
      if (vSlidingTabs == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new LayoutSlidingTabsContainerWithSideNavBinding((DrawerLayout) rootView,
          binding_toolbar, vDrawer, vSlidingTabs, viewpager);
    }
    // If vSlidingTabs is found but viewpager is not, id holds R.id.viewpager, so the message names
    // package:id/viewpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
