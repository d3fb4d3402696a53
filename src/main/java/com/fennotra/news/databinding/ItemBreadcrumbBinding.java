/*
 * Gives typed access to the divider and text views of the item_breadcrumb layout, both required.
 * bind resolves breadcrumb_divider, then breadcrumb_text, and throws a NullPointerException naming
 * the first one missing. The root must be a LinearLayout, which getRoot then returns with that
 * type.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class ItemBreadcrumbBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View, so any view class under breadcrumb_divider is accepted without a cast
   * error.
   */
  @NonNull
  public final View breadcrumbDivider;

  @NonNull
  public final TextView breadcrumbText;

  private ItemBreadcrumbBinding(@NonNull LinearLayout rootView,
      @NonNull View breadcrumbDivider, @NonNull TextView breadcrumbText) {
    this.rootView = rootView;
    this.breadcrumbDivider = breadcrumbDivider;
    this.breadcrumbText = breadcrumbText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBreadcrumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBreadcrumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_breadcrumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBreadcrumbBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which the error path turns into a resource name.
    int id;
    missingId: {
      id = R.id.breadcrumb_divider;
      View breadcrumbDivider = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbDivider == null) {
        break missingId;
      }

      id = R.id.breadcrumb_text;
      TextView breadcrumbText = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbText == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the LinearLayout cast still throws
      // ClassCastException for another root type.
      return new ItemBreadcrumbBinding((LinearLayout) rootView, breadcrumbDivider, breadcrumbText);
    }
    // If breadcrumb_divider is found but breadcrumb_text is not, id is R.id.breadcrumb_text at
    // this point, so the exception names the text view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
