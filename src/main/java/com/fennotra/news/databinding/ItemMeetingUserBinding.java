/*
 * Binds R.layout.item_meeting_user, whose root is a FrameLayout holding a ZoomVideoSDKVideoView,
 * an initials text, a name, three indicator images and an included progress layout. bind resolves
 * the ids in a fixed order. It wraps the include in a LayoutMeetingUserProgressBinding as soon as
 * that view is found. Only a fully resolved set of views reaches the private constructor. Any miss
 * throws a NullPointerException naming the id.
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
import us.zoom.sdk.ZoomVideoSDKVideoView;

/**
 * Holds the views of item_meeting_user. Each field is set once in the private constructor and is never null.
 */
public final class ItemMeetingUserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ZoomVideoSDKVideoView video;

  @NonNull
  public final TextView initials;

  /**
   * This holds a nested binding for the included progress layout rather than a View. Its views are
   * reached through that binding's fields.
   */
  @NonNull
  public final LayoutMeetingUserProgressBinding progress;

  /**
   * indicators is a LinearLayout looked up by its own id. muted, talking and hand are each looked
   * up separately, whether or not they sit inside indicators.
   */
  @NonNull
  public final LinearLayout indicators;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView muted;

  @NonNull
  public final ImageView talking;

  @NonNull
  public final ImageView hand;

  private ItemMeetingUserBinding(@NonNull FrameLayout rootView, @NonNull ZoomVideoSDKVideoView video, @NonNull TextView initials, @NonNull LayoutMeetingUserProgressBinding progress, @NonNull LinearLayout indicators, @NonNull TextView name, @NonNull ImageView muted, @NonNull ImageView talking, @NonNull ImageView hand) {
    this.rootView = rootView;
    this.video = video;
    this.initials = initials;
    this.progress = progress;
    this.indicators = indicators;
    this.name = name;
    this.muted = muted;
    this.talking = talking;
    this.hand = hand;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetingUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetingUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToParent false, the root gets the parent's layout params but is not
    // added. This suits a RecyclerView, which adds item views itself. Passing true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_meeting_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetingUserBinding bind(@NonNull View rootView) {
    int id;
    // The video view is checked first, so a layout missing it reports R.id.video before any other
    // id is tried.
    missingId: {
      id = R.id.video;
      ZoomVideoSDKVideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.initials;
      TextView initials = ViewBindings.findChildViewById(rootView, id);
      if (initials == null) {
        break missingId;
      }

      id = R.id.progress;
      // The include is found as a plain View. The null check comes before the nested bind, so a
      // missing include reports R.id.progress.
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // The nested bind runs before indicators is looked up. An exception it throws leaves this
      // method unchanged, and the later ids are not checked.
      LayoutMeetingUserProgressBinding binding_progress = LayoutMeetingUserProgressBinding.bind(progress);

      id = R.id.indicators;
      LinearLayout indicators = ViewBindings.findChildViewById(rootView, id);
      if (indicators == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.muted;
      ImageView muted = ViewBindings.findChildViewById(rootView, id);
      if (muted == null) {
        break missingId;
      }

      id = R.id.talking;
      ImageView talking = ViewBindings.findChildViewById(rootView, id);
      if (talking == null) {
        break missingId;
      }

      id = R.id.hand;
      ImageView hand = ViewBindings.findChildViewById(rootView, id);
      if (hand == null) {
        break missingId;
      }

      // The constructor stores binding_progress, not the raw view. The root must be a FrameLayout,
      // or this cast throws a ClassCastException.
      return new ItemMeetingUserBinding((FrameLayout) rootView, video, initials, binding_progress, indicators, name, muted, talking, hand);
    }
    // id still holds the id whose lookup failed, so the message points at that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
