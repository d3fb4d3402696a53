/*
 * Binds R.layout.fragment_time_zone to four views under a LinearLayout root: a change-time-zone
 * text, a close image, and time and timezone texts. Both inflate overloads end in bind. bind
 * checks the four ids in order and throws a NullPointerException naming the first one it cannot
 * find.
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
 * Holds direct references to the views of R.layout.fragment_time_zone, whose root must be a LinearLayout.
 */
public final class FragmentTimeZoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView changeTimeZone;

  /**
   * Typed ImageView, so the layout may use an ImageView or any subclass of it, such as
   * ImageButton, under this id.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timezone;

  private FragmentTimeZoneBinding(@NonNull LinearLayout rootView, @NonNull TextView changeTimeZone, @NonNull ImageView close, @NonNull TextView time, @NonNull TextView timezone) {
    this.rootView = rootView;
    this.changeTimeZone = changeTimeZone;
    this.close = close;
    this.time = time;
    this.timezone = timezone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attachment. The root is added to parent only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_time_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeZoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order matters only for error reporting: if both change_time_zone and timezone are
      // missing, the message names change_time_zone.
      id = R.id.change_time_zone;
      TextView changeTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (changeTimeZone == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timezone;
      TextView timezone = ViewBindings.findChildViewById(rootView, id);
      if (timezone == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new FragmentTimeZoneBinding((LinearLayout) rootView, changeTimeZone, close, time, timezone);
    }
    // getResourceName turns the failing int id into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
