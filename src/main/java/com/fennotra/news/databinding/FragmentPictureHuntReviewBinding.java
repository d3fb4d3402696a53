/*
 * Binds the picture-hunt review layout, a LinearLayout root holding a footer include and a keyword
 * RecyclerView. inflate builds the tree from R.layout.fragment_picture_hunt_review and defers to
 * bind, which checks the footer first, then the keyword list, and throws naming the first ID it
 * cannot find.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FragmentPictureHuntReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FooterActivityLabBinding footer;

  /**
   * Only the RecyclerView itself is held; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView keywords;

  private FragmentPictureHuntReviewBinding(@NonNull LinearLayout rootView,
      @NonNull FooterActivityLabBinding footer, @NonNull RecyclerView keywords) {
    this.rootView = rootView;
    this.footer = footer;
    this.keywords = keywords;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPictureHuntReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPictureHuntReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the addView below is the only place the root joins parent.
    View root = inflater.inflate(R.layout.fragment_picture_hunt_review, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPictureHuntReviewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // If the footer is missing, the block exits before keywords is looked up, so only the footer's
    // ID is reported.
    missingId: {
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      FooterActivityLabBinding binding_footer = FooterActivityLabBinding.bind(footer);

      id = R.id.keywords;
      RecyclerView keywords = ViewBindings.findChildViewById(rootView, id);
      if (keywords == null) {
        break missingId;
      }

      // Reached only after both IDs resolve, and the cast requires a LinearLayout root.
      return new FragmentPictureHuntReviewBinding((LinearLayout) rootView, binding_footer,
          keywords);
    }
    // For a missing list, the message names "com.fennotra.news:id/keywords".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
