/*
 * Turns the picture-hunt second-step layout into an object of typed, non-null references to its
 * required children. The two included layouts, the feedback alert and the footer, are held as
 * their own binding objects. Both inflate overloads end in bind, and bind can also be called on a
 * root that was inflated elsewhere. bind looks up each id in a fixed order and either returns a
 * complete instance or throws a NullPointerException naming the first id it could not find, so a
 * returned binding never carries a null field.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

/**
 * Every field is final and set once by the private constructor, so instances come only from
 * inflate or bind and never change afterwards.
 */
public final class FragmentPictureHuntSecondStepBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the included feedback layout's binding rather than a View; its inner views are reached
   * through this object.
   */
  @NonNull
  public final LayoutActivityLabFeedbackBinding alertFeedbackLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final FooterActivityLabBinding footer;

  @NonNull
  public final FrameLayout hotSpotsContainer;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final ImageView picture;

  private FragmentPictureHuntSecondStepBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutActivityLabFeedbackBinding alertFeedbackLayout,
      @NonNull TextView description, @NonNull FooterActivityLabBinding footer,
      @NonNull FrameLayout hotSpotsContainer, @NonNull FrameLayout imageContainer,
      @NonNull ImageView picture) {
    this.rootView = rootView;
    this.alertFeedbackLayout = alertFeedbackLayout;
    this.description = description;
    this.footer = footer;
    this.hotSpotsContainer = hotSpotsContainer;
    this.imageContainer = imageContainer;
    this.picture = picture;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPictureHuntSecondStepBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root comes back detached and without layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPictureHuntSecondStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false and is done by hand below; a non-null parent still supplies
    // the root's layout params.
    View root = inflater.inflate(R.layout.fragment_picture_hunt_second_step, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPictureHuntSecondStepBinding bind(@NonNull View rootView) {
    // Leaves the missingId block with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.alert_feedback_layout;
      // findChildViewById returns null rather than throwing when no view under the root carries
      // the id, which is what sends a missing view to the break.
      View alertFeedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertFeedbackLayout == null) {
        break missingId;
      }
      LayoutActivityLabFeedbackBinding binding_alertFeedbackLayout = LayoutActivityLabFeedbackBinding.bind(alertFeedbackLayout);

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      FooterActivityLabBinding binding_footer = FooterActivityLabBinding.bind(footer);

      id = R.id.hot_spots_container;
      FrameLayout hotSpotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (hotSpotsContainer == null) {
        break missingId;
      }

      id = R.id.image_container;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.picture;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      // The cast needs the root to be a FrameLayout; any other root type fails with
      // ClassCastException even after every child was found.
      return new FragmentPictureHuntSecondStepBinding((FrameLayout) rootView,
          binding_alertFeedbackLayout, description, binding_footer, hotSpotsContainer,
          imageContainer, picture);
    }
    // Turns the numeric id into its full resource name, for example com.fennotra.news:id/footer
    // when description was found but footer was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
