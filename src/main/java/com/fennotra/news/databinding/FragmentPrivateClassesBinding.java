/*
 * Turns the private-classes layout, rooted in a LinearLayout, into typed references to a fragment
 * container frame and three included layouts: the header, the join-class banner and the toolbar,
 * each wrapped in its own binding. The inflate overloads inflate the layout and delegate to bind.
 * bind checks the ids in a fixed order and either returns a complete instance or throws a
 * NullPointerException naming the first missing id.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FragmentPrivateClassesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike the other three fields this is a plain view, a FrameLayout found under the id
   * fragmentContainer.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LayoutClassesHeaderBinding header;

  @NonNull
  public final LayoutJoinClassBannerBinding joinClassBanner;

  @NonNull
  public final ToolbarRedesignBinding toolbar;

  private FragmentPrivateClassesBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull LayoutClassesHeaderBinding header,
      @NonNull LayoutJoinClassBannerBinding joinClassBanner,
      @NonNull ToolbarRedesignBinding toolbar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.header = header;
    this.joinClassBanner = joinClassBanner;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivateClassesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivateClassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when attachToParent is true, so a parent only affects
    // layout params here and the attach happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_private_classes, parent, false);
    // Passing attachToParent as true with a null parent fails with a NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivateClassesBinding bind(@NonNull View rootView) {
    // Leaves the missingId block with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.fragmentContainer;
      // If a view with this id exists but is not a FrameLayout, the assignment from the generic
      // lookup fails with ClassCastException instead of reporting a missing view.
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutClassesHeaderBinding binding_header = LayoutClassesHeaderBinding.bind(header);

      id = R.id.join_class_banner;
      View joinClassBanner = ViewBindings.findChildViewById(rootView, id);
      if (joinClassBanner == null) {
        break missingId;
      }
      // The banner is bound as soon as its view is found, so its nested binding is built before
      // the toolbar id is even checked.
      LayoutJoinClassBannerBinding binding_joinClassBanner = LayoutJoinClassBannerBinding.bind(joinClassBanner);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarRedesignBinding binding_toolbar = ToolbarRedesignBinding.bind(toolbar);

      // Requires a LinearLayout root; the cast throws ClassCastException for any other root type.
      return new FragmentPrivateClassesBinding((LinearLayout) rootView, fragmentContainer,
          binding_header, binding_joinClassBanner, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
