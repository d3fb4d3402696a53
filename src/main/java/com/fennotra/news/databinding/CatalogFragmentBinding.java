/*
 * Holds typed references to the views of the catalog_fragment layout, whose root must be a
 * ConstraintLayout. Either inflate method creates the layout and passes it to bind, which looks up
 * each required child by id and builds the holder. If any child is missing, bind fails with an
 * exception naming that id. The toolbar child is wrapped in its own ToolbarWhiteBinding.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.fennotra.news.R;
import com.fennotra.news.view.custom.LoadingView;

/**
 * All view fields are final and set once in the private constructor, which only bind calls.
 */
public final class CatalogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarWhiteBinding toolbar;

  @NonNull
  public final AppBarLayout vAppBar;

  @NonNull
  public final FragmentContainerView vChildFragmentContainer;

  @NonNull
  public final LoadingView vLoading;

  @NonNull
  public final FragmentContainerView vRecommendedLessonsFragment;

  @NonNull
  public final TabLayout vSlidingTabs;

  @NonNull
  public final ViewPager2 vViewPager;

  private CatalogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarWhiteBinding toolbar, @NonNull AppBarLayout vAppBar,
      @NonNull FragmentContainerView vChildFragmentContainer, @NonNull LoadingView vLoading,
      @NonNull FragmentContainerView vRecommendedLessonsFragment, @NonNull TabLayout vSlidingTabs,
      @NonNull ViewPager2 vViewPager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vAppBar = vAppBar;
    this.vChildFragmentContainer = vChildFragmentContainer;
    this.vLoading = vLoading;
    this.vRecommendedLessonsFragment = vRecommendedLessonsFragment;
    this.vSlidingTabs = vSlidingTabs;
    this.vViewPager = vViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and added to the parent here only when asked, so the
    // returned binding is the same in both cases.
    View root = inflater.inflate(R.layout.catalog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the most recently looked-up id, so breaking out of the labeled block reports
    // exactly the view that was missing.
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar != null) {
        // A found toolbar is wrapped in its own nested binding; a missing one skips the whole
        // branch and is reported by its id.
        ToolbarWhiteBinding binding_toolbar = ToolbarWhiteBinding.bind(toolbar);
        id = R.id.vAppBar;
        AppBarLayout vAppBar = ViewBindings.findChildViewById(rootView, id);
        if (vAppBar == null) {
          break missingId;
        }

        id = R.id.vChildFragmentContainer;
        FragmentContainerView vChildFragmentContainer = ViewBindings.findChildViewById(rootView, id);
        if (vChildFragmentContainer == null) {
          break missingId;
        }

        id = R.id.vLoading;
        LoadingView vLoading = ViewBindings.findChildViewById(rootView, id);
        if (vLoading == null) {
          break missingId;
        }

        id = R.id.vRecommendedLessonsFragment;
        FragmentContainerView vRecommendedLessonsFragment = ViewBindings.findChildViewById(rootView, id);
        if (vRecommendedLessonsFragment == null) {
          break missingId;
        }

        id = R.id.vSlidingTabs;
        TabLayout vSlidingTabs = ViewBindings.findChildViewById(rootView, id);
        if (vSlidingTabs == null) {
          break missingId;
        }

        id = R.id.vViewPager;
        ViewPager2 vViewPager = ViewBindings.findChildViewById(rootView, id);
        if (vViewPager == null) {
          break missingId;
        }

        // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
        // with a ClassCastException.
        return new CatalogFragmentBinding((ConstraintLayout) rootView, binding_toolbar, vAppBar,
            vChildFragmentContainer, vLoading, vRecommendedLessonsFragment, vSlidingTabs,
            vViewPager);
      }
    }
    // Turns the numeric id into its resource name for the message, and the method then throws a
    // NullPointerException rather than returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
