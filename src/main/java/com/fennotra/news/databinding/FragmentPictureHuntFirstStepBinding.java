/*
 * Binds the first-step layout of the picture-hunt fragment: a LinearLayout root with a feedback
 * include, a description text, a footer include, two FrameLayout containers and a picture. inflate
 * builds the tree from R.layout.fragment_picture_hunt_first_step and hands it to bind. bind
 * resolves the six IDs in order, wraps the feedback and footer includes in their own bindings, and
 * throws on the first ID it cannot find, so a returned binding has no null fields.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FragmentPictureHuntFirstStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutActivityLabFeedbackBinding alertFeedbackLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final FooterActivityLabBinding footer;

  /**
   * hotSpotsContainer and imageContainer are separate FrameLayouts from separate IDs. This class
   * only holds them and adds no children to either.
   */
  @NonNull
  public final FrameLayout hotSpotsContainer;

  @NonNull
  public final FrameLayout imageContainer;

  /**
   * The picture view is only referenced here; loading an image into it is left to the caller.
   */
  @NonNull
  public final ImageView picture;

  private FragmentPictureHuntFirstStepBinding(@NonNull LinearLayout rootView,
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
  public LinearLayout getRoot() {
    // Returns the LinearLayout root that bind cast and stored.
    return rootView;
  }

  @NonNull
  public static FragmentPictureHuntFirstStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPictureHuntFirstStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the conditional addView below is the single attach
    // point, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_picture_hunt_first_step, parent, false);
    if (attachToParent) {
      // parent has to be non-null on this path, because addView is called on it without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPictureHuntFirstStepBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // The labelled block lets any missing ID skip straight to the error code after it, and the
    // return inside is reached only after all six lookups succeed.
    missingId: {
      id = R.id.alert_feedback_layout;
      View alertFeedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertFeedbackLayout == null) {
        break missingId;
      }
      // The feedback include is validated by its own bind, which may throw for a missing inner
      // view before the later IDs are checked.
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
      // The lookup result is cast to FrameLayout. A view of another class under
      // hot_spots_container would throw ClassCastException instead of taking the missing-ID path.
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

      // The cast assumes the layout's root element is a LinearLayout.
      return new FragmentPictureHuntFirstStepBinding((LinearLayout) rootView,
          binding_alertFeedbackLayout, description, binding_footer, hotSpotsContainer,
          imageContainer, picture);
    }
    // id still names the failed lookup, so for example a missing picture yields
    // "com.fennotra.news:id/picture" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
