/*
 * Wraps item_spelling_space and exposes only its root View, with no child fields. Both inflate
 * overloads end in bind, which rejects null and stores any other View as it is.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennotra.news.R;

/**
 * Binds item_spelling_space, which exposes no child views, only the root View.
 */
public final class ItemSpellingSpaceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemSpellingSpaceBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpellingSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root has no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpellingSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView makes both paths return the layout's root.
    // With attachToParent true, a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_spelling_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpellingSpaceBinding bind(@NonNull View rootView) {
    // No child lookup runs here, so a null root is rejected explicitly. A root that is not a
    // View throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemSpellingSpaceBinding(rootView);
  }
}
