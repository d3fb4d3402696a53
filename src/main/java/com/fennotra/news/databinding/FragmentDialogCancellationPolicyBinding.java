/*
 * Binds the fragment_dialog_cancellation_policy layout: a close icon, description text, a got-it
 * button and policy-link text. The two inflate methods build the tree and pass it to bind. bind
 * looks each id up in turn and throws a NullPointerException carrying the resource name of the
 * first one absent. Only a fully resolved tree reaches the private constructor, so every field is
 * set on a returned instance.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

/**
 * Holds direct references to the views of R.layout.fragment_dialog_cancellation_policy, whose root must be a LinearLayout.
 */
public final class FragmentDialogCancellationPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button gotIt;

  @NonNull
  public final TextView policyLink;

  private FragmentDialogCancellationPolicyBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull TextView description, @NonNull Button gotIt, @NonNull TextView policyLink) {
    this.rootView = rootView;
    this.close = close;
    this.description = description;
    this.gotIt = gotIt;
    this.policyLink = policyLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogCancellationPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root stays detached, and its layout_ attributes
    // are not applied because there is no parent to build parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogCancellationPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dialog_cancellation_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogCancellationPolicyBinding bind(@NonNull View rootView) {
    // Left unassigned until the first lookup. Each step overwrites it before searching, so it
    // always names the lookup in progress when the block breaks.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.got_it;
      Button gotIt = ViewBindings.findChildViewById(rootView, id);
      if (gotIt == null) {
        break missingId;
      }

      id = R.id.policy_link;
      TextView policyLink = ViewBindings.findChildViewById(rootView, id);
      if (policyLink == null) {
        break missingId;
      }

      // Reached only after all four lookups return non-null. A root that is not a LinearLayout
      // fails here with ClassCastException rather than with the missing-view error.
      return new FragmentDialogCancellationPolicyBinding((LinearLayout) rootView, close, description, gotIt, policyLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
