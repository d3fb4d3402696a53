/*
 * Holds typed references to the learner_home_shared layout: a FrameLayout root carrying the shared
 * ID, containing a title text view, a lessons container and a more button. Both inflate overloads
 * build the view tree and hand it to bind, which resolves the three children by ID and throws on
 * the first one missing. The shared field and getRoot end up referring to the same FrameLayout
 * object.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.fennotra.news.R;

public final class LearnerHomeSharedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout lessonsContainer;

  @NonNull
  public final MaterialButton moreButton;

  /**
   * The same object as rootView; the layout's root carries the shared ID, so it is exposed under
   * that name as well.
   */
  @NonNull
  public final FrameLayout shared;

  @NonNull
  public final MaterialTextView title;

  private LearnerHomeSharedBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout lessonsContainer, @NonNull MaterialButton moreButton,
      @NonNull FrameLayout shared, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.lessonsContainer = lessonsContainer;
    this.moreButton = moreButton;
    this.shared = shared;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LearnerHomeSharedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LearnerHomeSharedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the parent is used for layout parameters and addView runs
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.learner_home_shared, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LearnerHomeSharedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lessons_container;
      LinearLayout lessonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (lessonsContainer == null) {
        break missingId;
      }

      id = R.id.more_button;
      MaterialButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      // Taken by casting the root rather than by lookup, because findChildViewById searches the
      // root's children and would not match the root itself; it therefore needs no null check.
      FrameLayout shared = (FrameLayout) rootView;

      // Checks run lessons_container, more_button, then title, and id holds the one being looked
      // up, so the exception names the first missing view, for example id/more_button when only
      // the button is absent.
      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LearnerHomeSharedBinding((FrameLayout) rootView, lessonsContainer, moreButton,
          shared, title);
    }
    // Reached only through a break, after which id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
