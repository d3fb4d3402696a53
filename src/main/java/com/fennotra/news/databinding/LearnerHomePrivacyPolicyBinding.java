/*
 * Gives typed access to the three views of learner_home_privacy_policy and their LinearLayout
 * root. Both inflate overloads build the tree and call bind, which resolves vPolicyText,
 * vAgreeButton and vLogoutButton in that order and throws NullPointerException naming the first
 * absent one. Only a full match yields an instance. Callers wire the buttons and text through the
 * public final fields and place getRoot on screen.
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

import com.google.android.material.button.MaterialButton;
import com.fennotra.news.R;

/**
 * View binding for learner_home_privacy_policy: the policy text with its links, agree and log out.
 */
public final class LearnerHomePrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vPolicyText;

  @NonNull
  public final MaterialButton vAgreeButton;

  @NonNull
  public final MaterialButton vLogoutButton;

  private LearnerHomePrivacyPolicyBinding(@NonNull LinearLayout rootView, @NonNull TextView vPolicyText, @NonNull MaterialButton vAgreeButton, @NonNull MaterialButton vLogoutButton) {
    this.rootView = rootView;
    this.vPolicyText = vPolicyText;
    this.vAgreeButton = vAgreeButton;
    this.vLogoutButton = vLogoutButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LearnerHomePrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with false sizes the root from parent's layout params without attaching it. The
   * explicit addView attaches only on request, so parent may be null only when attachToParent is
   * false.
   */
  @NonNull
  public static LearnerHomePrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.learner_home_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LearnerHomePrivacyPolicyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is stored before each lookup, so the break below leaves it naming the view that was
      // not found.
      id = R.id.vPolicyText;
      TextView vPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (vPolicyText == null) {
        break missingId;
      }

      id = R.id.vAgreeButton;
      MaterialButton vAgreeButton = ViewBindings.findChildViewById(rootView, id);
      if (vAgreeButton == null) {
        break missingId;
      }

      id = R.id.vLogoutButton;
      MaterialButton vLogoutButton = ViewBindings.findChildViewById(rootView, id);
      if (vLogoutButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new LearnerHomePrivacyPolicyBinding((LinearLayout) rootView, vPolicyText, vAgreeButton, vLogoutButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
