/*
 * Gives typed access to the root LinearLayout of layout_learner_home_activity_fluentify. No child
 * views are looked up, so bind only checks for null and casts. Both inflate overloads funnel into
 * bind.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fennotra.news.R;

/**
 * Binding for layout_learner_home_activity_fluentify: the tutoring banner of the legacy learner home; only its root is used.
 */
public final class LayoutLearnerHomeActivityFluentifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutLearnerHomeActivityFluentifyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLearnerHomeActivityFluentifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the root comes back detached. With true it is added to parent, which
   * must then be non-null.
   */
  @NonNull
  public static LayoutLearnerHomeActivityFluentifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_learner_home_activity_fluentify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a LinearLayout fails the cast with ClassCastException rather than the
   * NullPointerException below.
   */
  @NonNull
  public static LayoutLearnerHomeActivityFluentifyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LayoutLearnerHomeActivityFluentifyBinding((LinearLayout) rootView);
  }
}
