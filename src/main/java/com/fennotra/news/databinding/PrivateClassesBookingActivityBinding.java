/*
 * Binds private_classes_booking_activity: a LinearLayout root with a toolbar and a FrameLayout.
 * inflate inflates detached, adds the root to the parent when asked, and calls bind. bind first
 * finds the toolbar view and wraps it with ToolbarBinding.bind, then finds the FrameLayout. A
 * NullPointerException names whichever ID is missing first.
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

public final class PrivateClassesBookingActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final FrameLayout vBookingContainer;

  private PrivateClassesBookingActivityBinding(@NonNull final LinearLayout rootView,
      @NonNull final ToolbarBinding toolbar, @NonNull final FrameLayout vBookingContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vBookingContainer = vBookingContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateClassesBookingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateClassesBookingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the LinearLayout root itself; a parent, if given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.private_classes_booking_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateClassesBookingActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.toolbar;
      // Checked before the container, so when both are missing the message names the toolbar.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Exceptions from the nested bind leave this method directly instead of going through the
      // missing-ID path.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

      id = R.id.vBookingContainer;
      FrameLayout vBookingContainer = ViewBindings.findChildViewById(rootView, id);
      if (vBookingContainer == null) {
        break missingId;
      }

      // The LinearLayout cast of the root is done only once both lookups succeed.
      return new PrivateClassesBookingActivityBinding((LinearLayout) rootView, toolbar,
          vBookingContainer);
    }
    // Converts the ID left in id by the failed lookup into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
