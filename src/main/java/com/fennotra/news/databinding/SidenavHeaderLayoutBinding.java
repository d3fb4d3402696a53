/*
 * Binds the sidenav_header_layout views to typed fields: a LinearLayout root, a branding image, a
 * cobranding container, a cobranding logo and one further image. inflate builds the view tree and
 * hands it to bind, which resolves the four children in order and throws with the name of the
 * first id it cannot find.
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

public final class SidenavHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sidenavBranding;

  @NonNull
  public final LinearLayout sidenavCobrandingContainer;

  @NonNull
  public final ImageView sidenavCobrandingLogo;

  @NonNull
  public final ImageView vPoweredByVoxy;

  private SidenavHeaderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView sidenavBranding, @NonNull LinearLayout sidenavCobrandingContainer,
      @NonNull ImageView sidenavCobrandingLogo, @NonNull ImageView vPoweredByVoxy) {
    this.rootView = rootView;
    this.sidenavBranding = sidenavBranding;
    this.sidenavCobrandingContainer = sidenavCobrandingContainer;
    this.sidenavCobrandingLogo = sidenavCobrandingLogo;
    this.vPoweredByVoxy = vPoweredByVoxy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SidenavHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SidenavHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since it receives the root through
    // addView after inflation.
    View root = inflater.inflate(R.layout.sidenav_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, because the constructor call casts it, and all four ids must
   * resolve under it.
   */
  @NonNull
  public static SidenavHeaderLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each id assignment comes before its lookup, so a break leaves id pointing at the view that
    // was null. If sidenav_branding is present but sidenav_cobranding_container is missing, the
    // error names sidenav_cobranding_container.
    missingId: {
      id = R.id.sidenav_branding;
      ImageView sidenavBranding = ViewBindings.findChildViewById(rootView, id);
      if (sidenavBranding == null) {
        break missingId;
      }

      id = R.id.sidenav_cobranding_container;
      LinearLayout sidenavCobrandingContainer = ViewBindings.findChildViewById(rootView, id);
      if (sidenavCobrandingContainer == null) {
        break missingId;
      }

      id = R.id.sidenav_cobranding_logo;
      ImageView sidenavCobrandingLogo = ViewBindings.findChildViewById(rootView, id);
      if (sidenavCobrandingLogo == null) {
        break missingId;
      }

      id = R.id.vPoweredByVoxy;
      ImageView vPoweredByVoxy = ViewBindings.findChildViewById(rootView, id);
      if (vPoweredByVoxy == null) {
        break missingId;
      }

      return new SidenavHeaderLayoutBinding((LinearLayout) rootView, sidenavBranding,
          sidenavCobrandingContainer, sidenavCobrandingLogo, vPoweredByVoxy);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
