/*
 * Binds the achievementsequence layout: a LinearLayout root with an included toolbar, a
 * RelativeLayout container and a circular progress indicator. bind looks up the toolbar view first
 * and wraps it in its own ToolbarBinding, then finds the other two views. A returned binding
 * therefore holds the nested binding rather than the raw toolbar view.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.fennotra.news.R;

public final class AchievementsequenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a view; the toolbar's own children are reached through its fields.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final RelativeLayout vContainer;

  @NonNull
  public final CircularProgressIndicator vProgress;

  private AchievementsequenceBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding toolbar, @NonNull RelativeLayout vContainer,
      @NonNull CircularProgressIndicator vProgress) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vContainer = vContainer;
    this.vProgress = vProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AchievementsequenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AchievementsequenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.achievementsequence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AchievementsequenceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.toolbar;
      // Looked up as a plain View; its concrete type is left to ToolbarBinding.bind, which
      // receives it next.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before vContainer and vProgress are checked, so the nested bind happens even when a
      // later lookup then fails. Any exception thrown inside ToolbarBinding.bind propagates from
      // this line and bypasses the missingId message.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.vContainer;
      RelativeLayout vContainer = ViewBindings.findChildViewById(rootView, id);
      if (vContainer == null) {
        break missingId;
      }

      id = R.id.vProgress;
      CircularProgressIndicator vProgress = ViewBindings.findChildViewById(rootView, id);
      if (vProgress == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; the toolbar argument is the
      // nested binding, not the found view.
      return new AchievementsequenceBinding((LinearLayout) rootView, binding_toolbar, vContainer,
          vProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
