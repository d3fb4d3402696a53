/*
 * Binds the my-classes fragment layout, whose LinearLayout root holds two included sub-layouts (a
 * header and a toolbar) plus a TabLayout and a ViewPager2. inflate builds the tree from
 * R.layout.fragment_my_classes and then calls bind, which resolves the four IDs in order, wraps
 * the two includes in their own bindings, and throws on the first missing one.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.fennotra.news.R;

public final class FragmentMyClassesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutClassesHeaderBinding header;

  /**
   * tabLayout and viewPager are stored side by side, but nothing in this class links them, so any
   * tab-to-page wiring has to be done by the caller.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ToolbarRedesignBinding toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentMyClassesBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutClassesHeaderBinding header, @NonNull TabLayout tabLayout,
      @NonNull ToolbarRedesignBinding toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.header = header;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root is typed as LinearLayout here, unlike the FrameLayout roots of the other fragment
    // bindings.
    return rootView;
  }

  @NonNull
  public static FragmentMyClassesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyClassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater only uses parent for layout params, and the manual
    // addView below is the only attachment.
    View root = inflater.inflate(R.layout.fragment_my_classes, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true makes this call throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyClassesBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Each null result leaves the block early, so only the first missing of the four IDs is ever
    // reported.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutClassesHeaderBinding binding_header = LayoutClassesHeaderBinding.bind(header);

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is wrapped in ToolbarRedesignBinding, whose own bind can throw for a
      // child missing inside it.
      ToolbarRedesignBinding binding_toolbar = ToolbarRedesignBinding.bind(toolbar);

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException if the layout's root element is of
      // another type.
      return new FragmentMyClassesBinding((LinearLayout) rootView, binding_header, tabLayout,
          binding_toolbar, viewPager);
    }
    // Turns the failed ID into its resource name, for example "com.fennotra.news:id/view_pager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
