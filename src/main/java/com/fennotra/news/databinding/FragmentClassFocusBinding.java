/*
 * Binds the class-focus layout, whose three named children are all included layouts. The footer,
 * topic section and toolbar are each found under the FrameLayout root and wrapped in their own
 * binding types. Inflation routes through bind, which builds the instance only after all three are
 * found and wrapped, and otherwise throws naming the missing id.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FragmentClassFocusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FooterBookingClassBinding footer;

  /**
   * Found under R.id.layout_class_focus but wrapped as a LayoutClassTopicBinding.
   */
  @NonNull
  public final LayoutClassTopicBinding layoutClassFocus;

  @NonNull
  public final ToolbarBackCancelButtonBinding toolbar;

  /**
   * Private, so every instance passes through bind's lookups.
   */
  private FragmentClassFocusBinding(@NonNull FrameLayout rootView,
      @NonNull FooterBookingClassBinding footer,
      @NonNull LayoutClassTopicBinding layoutClassFocus,
      @NonNull ToolbarBackCancelButtonBinding toolbar) {
    this.rootView = rootView;
    this.footer = footer;
    this.layoutClassFocus = layoutClassFocus;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassFocusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the returned root is the layout's FrameLayout, never
    // the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_class_focus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassFocusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks run in the order footer, layout_class_focus, toolbar. The first absent id ends
    // the block with id still holding it.
    missingId: {
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so a footer missing its own children throws
      // from FooterBookingClassBinding before layout_class_focus is even checked.
      FooterBookingClassBinding binding_footer = FooterBookingClassBinding.bind(footer);

      id = R.id.layout_class_focus;
      View layoutClassFocus = ViewBindings.findChildViewById(rootView, id);
      if (layoutClassFocus == null) {
        break missingId;
      }
      LayoutClassTopicBinding binding_layoutClassFocus = LayoutClassTopicBinding.bind(layoutClassFocus);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBackCancelButtonBinding binding_toolbar = ToolbarBackCancelButtonBinding.bind(toolbar);

      // Casts the root to FrameLayout; a root of another type throws ClassCastException.
      return new FragmentClassFocusBinding((FrameLayout) rootView, binding_footer,
          binding_layoutClassFocus, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
