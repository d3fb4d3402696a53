/*
 * Gives typed access to the close icon, title text and instructions container of the
 * fragment_dialog_activity_lab_instructions layout. A caller either calls inflate, which creates
 * the view tree and hands it to bind, or passes an existing tree to bind directly. Either way, all
 * three children are resolved before the constructor runs.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

/**
 * Binds R.layout.fragment_dialog_activity_lab_instructions: a LinearLayout root with close, title, instructions_container.
 */
public final class FragmentDialogActivityLabInstructionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout instructionsContainer;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so the fields never hold
   * null.
   */
  private FragmentDialogActivityLabInstructionsBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull TextView title, @NonNull LinearLayout instructionsContainer) {
    this.rootView = rootView;
    this.close = close;
    this.title = title;
    this.instructionsContainer = instructionsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogActivityLabInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogActivityLabInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the root. addView then does it, adding the
    // root as the parent's last child, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dialog_activity_lab_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogActivityLabInstructionsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order close, title, instructions_container and stop at the first absent
    // one. The id left in id is the one turned into a full resource name for the exception.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.instructions_container;
      LinearLayout instructionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (instructionsContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the passed tree is not a LinearLayout,
      // even when all three children were found.
      return new FragmentDialogActivityLabInstructionsBinding((LinearLayout) rootView, close, title, instructionsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
