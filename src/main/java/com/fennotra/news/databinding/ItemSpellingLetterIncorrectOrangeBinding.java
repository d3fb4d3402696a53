/*
 * Wraps item_spelling_letter_incorrect_orange, a layout made of one TextView that is both the root
 * and the title. bind, reached from both inflate overloads, checks for null, casts the view to
 * TextView and passes it twice to the private constructor. As a result getRoot and title return
 * one object.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennotra.news.R;

/**
 * Binding whose root is the only view: rootView and title are the same TextView.
 */
public final class ItemSpellingLetterIncorrectOrangeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView; as the layout's only view, its text is all the item shows.
   */
  @NonNull
  public final TextView title;

  private ItemSpellingLetterIncorrectOrangeBinding(@NonNull TextView rootView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpellingLetterIncorrectOrangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the view is inflated without parent layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpellingLetterIncorrectOrangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_spelling_letter_incorrect_orange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpellingLetterIncorrectOrangeBinding bind(@NonNull View rootView) {
    // A null root fails with message "rootView"; a non-TextView root fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast needs the layout's root to be a TextView or a subclass; any other root type throws
    // ClassCastException here.
    TextView title = (TextView) rootView;

    return new ItemSpellingLetterIncorrectOrangeBinding((TextView) rootView, title);
  }
}
