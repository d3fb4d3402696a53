/*
 * Binds the item_indexed_string layout, a LinearLayout root with two required TextViews, one for
 * an index and one for the text. Both inflate overloads inflate the layout and hand its root to
 * bind. bind looks up index, then text, and throws a NullPointerException naming the first missing
 * view, so every returned binding has both fields non-null.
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

public final class ItemIndexedStringBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView index;

  @NonNull
  public final TextView text;

  private ItemIndexedStringBinding(@NonNull LinearLayout rootView, @NonNull TextView index,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.index = index;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexedStringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndexedStringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root rather than the parent; attaching
    // happens manually below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_indexed_string, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexedStringBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found.
    int id;
    missingId: {
      id = R.id.index;
      TextView index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Both lookups succeeded; rootView must itself be a LinearLayout for this cast.
      return new ItemIndexedStringBinding((LinearLayout) rootView, index, text);
    }
    // For example, a root lacking index fails on the first check, so id stays R.id.index and text
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
