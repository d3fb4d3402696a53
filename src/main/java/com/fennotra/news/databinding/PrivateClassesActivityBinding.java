/*
 * Binds private_classes_activity, whose root is a DrawerLayout holding two buttons, a toolbar,
 * tabs and a ViewPager. inflate inflates detached, adds the root to the parent when asked, and
 * calls bind. bind resolves the children by ID; the toolbar is found as a plain View and wrapped
 * by ToolbarBinding.bind, so that nested binding runs inside this one. The DrawerLayout is exposed
 * twice, through getRoot and through vDrawer.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fennotra.news.R;

public final class PrivateClassesActivityBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final Button launchTestUI;

  @NonNull
  public final Button testClassButton;

  /**
   * A nested binding object rather than a view; the toolbar's own views are reached through it.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final DrawerLayout vDrawer;

  @NonNull
  public final TabLayout vSlidingTabs;

  @NonNull
  public final ViewPager vViewPager;

  private PrivateClassesActivityBinding(@NonNull final DrawerLayout rootView,
      @NonNull final Button launchTestUI, @NonNull final Button testClassButton,
      @NonNull final ToolbarBinding toolbar, @NonNull final DrawerLayout vDrawer,
      @NonNull final TabLayout vSlidingTabs, @NonNull final ViewPager vViewPager) {
    this.rootView = rootView;
    this.launchTestUI = launchTestUI;
    this.testClassButton = testClassButton;
    this.toolbar = toolbar;
    this.vDrawer = vDrawer;
    this.vSlidingTabs = vSlidingTabs;
    this.vViewPager = vViewPager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateClassesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateClassesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view as the DrawerLayout root that bind casts.
    View root = inflater.inflate(R.layout.private_classes_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateClassesActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.launchTestUI;
      Button launchTestUI = ViewBindings.findChildViewById(rootView, id);
      if (launchTestUI == null) {
        break missingId;
      }

      id = R.id.testClassButton;
      Button testClassButton = ViewBindings.findChildViewById(rootView, id);
      if (testClassButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View, and typed by ToolbarBinding.bind on the next step.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Any exception from ToolbarBinding.bind propagates out unchanged; only a missing toolbar
      // view itself takes the break path.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

      // Cast partway through the sequence, so a root that is not a DrawerLayout fails with
      // ClassCastException only after the first three lookups succeed.
      DrawerLayout vDrawer = (DrawerLayout) rootView;

      id = R.id.vSlidingTabs;
      TabLayout vSlidingTabs = ViewBindings.findChildViewById(rootView, id);
      if (vSlidingTabs == null) {
        break missingId;
      }

      id = R.id.vViewPager;
      ViewPager vViewPager = ViewBindings.findChildViewById(rootView, id);
      if (vViewPager == null) {
        break missingId;
      }

      // The root is passed twice, as rootView for getRoot and as the public vDrawer field.
      return new PrivateClassesActivityBinding((DrawerLayout) rootView, launchTestUI,
          testClassButton, toolbar, vDrawer, vSlidingTabs, vViewPager);
    }
    // Names the missing view using the last ID assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
