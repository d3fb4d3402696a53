/*
 * Holds typed references to the four views of the catalog_personalized_unit_adapter_item layout,
 * whose root is a CardView. The inflate methods create the layout and hand it to bind. bind finds
 * each child by id in a fixed order and stops at the first one that is missing, throwing an
 * exception that names it.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fennotra.news.R;

public final class CatalogPersonalizedUnitAdapterItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView vImage;

  @NonNull
  public final RelativeLayout vItem;

  @NonNull
  public final TextView vTitle;

  @NonNull
  public final FloatingActionButton vType;

  private CatalogPersonalizedUnitAdapterItemBinding(@NonNull CardView rootView,
      @NonNull ImageView vImage, @NonNull RelativeLayout vItem, @NonNull TextView vTitle,
      @NonNull FloatingActionButton vType) {
    this.rootView = rootView;
    this.vImage = vImage;
    this.vItem = vItem;
    this.vTitle = vTitle;
    this.vType = vType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogPersonalizedUnitAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogPersonalizedUnitAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the root afterwards gives the same binding whether or not
    // attachToParent is set.
    View root = inflater.inflate(R.layout.catalog_personalized_unit_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogPersonalizedUnitAdapterItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so the break leads to an error message for that view.
    missingId: {
      id = R.id.vImage;
      ImageView vImage = ViewBindings.findChildViewById(rootView, id);
      if (vImage == null) {
        break missingId;
      }

      id = R.id.vItem;
      RelativeLayout vItem = ViewBindings.findChildViewById(rootView, id);
      if (vItem == null) {
        break missingId;
      }

      id = R.id.vTitle;
      TextView vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      id = R.id.vType;
      FloatingActionButton vType = ViewBindings.findChildViewById(rootView, id);
      if (vType == null) {
        break missingId;
      }

      // Reached only when all four views were found; the root is cast to CardView as the layout
      // requires.
      return new CatalogPersonalizedUnitAdapterItemBinding((CardView) rootView, vImage, vItem,
          vTitle, vType);
    }
    // Reports the missing view by its resource name through a NullPointerException instead of
    // returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
