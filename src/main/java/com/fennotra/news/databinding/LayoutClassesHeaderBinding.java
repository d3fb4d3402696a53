/*
 * Wraps layout_classes_header: a LinearLayout root with two TextViews, one for available credits
 * and one with the id title. bind finds both below the root, available_credits first, and throws a
 * NullPointerException naming the first missing ID. Otherwise it casts the root and builds the
 * binding.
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
 * Holds direct references to the views of R.layout.layout_classes_header, whose root must be a LinearLayout.
 */
public final class LayoutClassesHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView availableCredits;

  @NonNull
  public final TextView title;

  private LayoutClassesHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView availableCredits, @NonNull TextView title) {
    this.rootView = rootView;
    this.availableCredits = availableCredits;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClassesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the returned root lacks parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClassesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_classes_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClassesHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.available_credits;
      TextView availableCredits = ViewBindings.findChildViewById(rootView, id);
      if (availableCredits == null) {
        break missingId;
      }

      // R.id.title is also used by other layouts, but the search covers only views below this
      // root, so it finds this layout's title.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // availableCredits and title share a type, so swapping them would compile but bind the wrong
      // views; the LinearLayout cast runs only here.
      return new LayoutClassesHeaderBinding((LinearLayout) rootView, availableCredits, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
