/*
 * Binds the fragment_activity_lab layout, with a ConstraintLayout root, to four fields: the
 * activityLabs RecyclerView, the emptyContent LinearLayout and two TextViews. inflate builds the
 * tree and hands it to bind. bind returns a filled instance or throws a NullPointerException for
 * the first absent id.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FragmentActivityLabBinding implements ViewBinding {
  /**
   * Kept only to be returned by getRoot; bind casts it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView activityLabs;

  @NonNull
  public final LinearLayout emptyContent;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView welcomeTitle;

  private FragmentActivityLabBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView activityLabs, @NonNull LinearLayout emptyContent, @NonNull TextView hint,
      @NonNull TextView welcomeTitle) {
    this.rootView = rootView;
    this.activityLabs = activityLabs;
    this.emptyContent = emptyContent;
    this.hint = hint;
    this.welcomeTitle = welcomeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivityLabBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivityLabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView, which needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_activity_lab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivityLabBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Stops at the first absent view; with hint and welcome_title both absent, only hint is
    // reported.
    missingId: {
      id = R.id.activity_labs;
      RecyclerView activityLabs = ViewBindings.findChildViewById(rootView, id);
      if (activityLabs == null) {
        break missingId;
      }

      id = R.id.empty_content;
      LinearLayout emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.welcome_title;
      TextView welcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTitle == null) {
        break missingId;
      }

      // Every lookup has passed here; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new FragmentActivityLabBinding((ConstraintLayout) rootView, activityLabs, emptyContent,
          hint, welcomeTitle);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
