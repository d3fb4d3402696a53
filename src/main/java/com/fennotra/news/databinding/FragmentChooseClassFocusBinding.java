/*
 * Wraps the fragment_choose_class_focus layout so callers reach its RecyclerView and ImageView
 * through typed fields instead of repeated lookups. Both inflate overloads lead into bind. bind
 * finds each child by id, throws on the first one absent, and only then builds the instance, so no
 * object ever exists with only some of its views.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

/**
 * Holds direct references to the views of R.layout.fragment_choose_class_focus, whose root must be a LinearLayout.
 */
public final class FragmentChooseClassFocusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView classFocuses;

  @NonNull
  public final ImageView close;

  private FragmentChooseClassFocusBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView classFocuses, @NonNull ImageView close) {
    this.rootView = rootView;
    this.classFocuses = classFocuses;
    this.close = close;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseClassFocusBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater no container to resolve the root's layout_ attributes
    // against, so they are dropped; use the three-argument overload when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseClassFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here and is done by addView below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_choose_class_focus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseClassFocusBinding bind(@NonNull View rootView) {
    int id;
    // id holds whichever lookup is running when the block is left, so the message below names
    // exactly that view. For example, with class_focuses found and close absent, the error reports
    // close.
    missingId: {
      id = R.id.class_focuses;
      RecyclerView classFocuses = ViewBindings.findChildViewById(rootView, id);
      if (classFocuses == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      return new FragmentChooseClassFocusBinding((LinearLayout) rootView, classFocuses, close);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
