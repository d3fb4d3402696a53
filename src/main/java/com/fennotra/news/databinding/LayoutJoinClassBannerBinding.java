/*
 * Wraps layout_join_class_banner: a LinearLayout root with a Button and a TextView. bind finds
 * join_class and then title below the root, throwing a NullPointerException naming the first one
 * that is missing. With both found, it casts the root and builds the binding. The inflate
 * overloads produce the root and call bind.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

/**
 * Holds direct references to the views of R.layout.layout_join_class_banner, whose root must be a LinearLayout.
 */
public final class LayoutJoinClassBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button joinClass;

  @NonNull
  public final TextView title;

  private LayoutJoinClassBannerBinding(@NonNull LinearLayout rootView, @NonNull Button joinClass, @NonNull TextView title) {
    this.rootView = rootView;
    this.joinClass = joinClass;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutJoinClassBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutJoinClassBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and calling addView afterwards means a null parent is fine unless
    // attachToParent is true, in which case addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_join_class_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutJoinClassBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.join_class;
      // Declared as Button, so a view with this ID of another type throws ClassCastException at
      // this assignment rather than the missing-view error.
      Button joinClass = ViewBindings.findChildViewById(rootView, id);
      if (joinClass == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutJoinClassBannerBinding((LinearLayout) rootView, joinClass, title);
    }
    // For example, a missing title gives a message ending in ":id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
