/*
 * Binds the leave dialog layout: a LinearLayout root with three TextViews for title, leave and
 * stay. Inflation goes through bind. bind finds the three views in order and either builds the
 * binding with all of them or throws naming the first one missing.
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

public final class FragmentDialogLeaveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * These TextViews are non-null once construction succeeds, since bind checks each one first.
   */
  @NonNull
  public final TextView leave;

  @NonNull
  public final TextView stay;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance has passed bind's checks.
   */
  private FragmentDialogLeaveBinding(@NonNull LinearLayout rootView, @NonNull TextView leave,
      @NonNull TextView stay, @NonNull TextView title) {
    this.rootView = rootView;
    this.leave = leave;
    this.stay = stay;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogLeaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even with a parent, so the returned view is the dialog root; attaching
    // is done by addView below.
    View root = inflater.inflate(R.layout.fragment_dialog_leave, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogLeaveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run as leave, stay, title. If both stay and title are missing, only stay is
    // reported, because id still holds it at the break.
    missingId: {
      id = R.id.leave;
      TextView leave = ViewBindings.findChildViewById(rootView, id);
      if (leave == null) {
        break missingId;
      }

      id = R.id.stay;
      TextView stay = ViewBindings.findChildViewById(rootView, id);
      if (stay == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of another type throws ClassCastException.
      return new FragmentDialogLeaveBinding((LinearLayout) rootView, leave, stay, title);
    }
    // Resolves the remembered id to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
