/*
 * Holds the inflated catalog_course_header_item tree and a direct reference to its vHeader
 * TextView, so callers never search by id again. Both inflate overloads end in bind, which finds
 * the required child once and throws with the missing id's resource name if the layout lacks it.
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

/**
 * View binding for catalog_course_header_item, the title row of a group of courses.
 */
public final class CatalogCourseHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vHeader;

  private CatalogCourseHeaderItemBinding(@NonNull LinearLayout rootView, @NonNull TextView vHeader) {
    this.rootView = rootView;
    this.vHeader = vHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogCourseHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogCourseHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so parent only supplies layout params; the view is then
    // added by addView, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.catalog_course_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogCourseHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the id that was
    // tried, so the exception below names the view that is actually absent.
    missingId: {
      id = R.id.vHeader;
      TextView vHeader = ViewBindings.findChildViewById(rootView, id);
      if (vHeader == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; passing any other root view throws
      // ClassCastException.
      return new CatalogCourseHeaderItemBinding((LinearLayout) rootView, vHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
