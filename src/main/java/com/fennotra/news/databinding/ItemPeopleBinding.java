/*
 * Binds the seven views of R.layout.item_people under a LinearLayout root: initials and name
 * texts, microphone, camera, signal and expand images, and a signalDetails text. The inflate
 * overloads create the tree and delegate to bind. bind looks up each id in a fixed order and
 * constructs the binding only when none is missing. Whether signalDetails is shown, or what the
 * images display, is left to callers.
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
 * Holds the views of item_people. Each field is set once in the private constructor and is never null.
 */
public final class ItemPeopleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView initials;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView microphone;

  @NonNull
  public final ImageView camera;

  @NonNull
  public final ImageView signal;

  /**
   * expand and signalDetails are both required views: bind throws if either is absent, even though
   * callers may keep one hidden.
   */
  @NonNull
  public final ImageView expand;

  @NonNull
  public final TextView signalDetails;

  private ItemPeopleBinding(@NonNull LinearLayout rootView, @NonNull TextView initials, @NonNull TextView name, @NonNull ImageView microphone, @NonNull ImageView camera, @NonNull ImageView signal, @NonNull ImageView expand, @NonNull TextView signalDetails) {
    this.rootView = rootView;
    this.initials = initials;
    this.name = name;
    this.microphone = microphone;
    this.camera = camera;
    this.signal = signal;
    this.expand = expand;
    this.signalDetails = signalDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching, so the inflated root is what gets
    // returned and bound. The root is added only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPeopleBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it holds the id that failed, and the
    // error below can name it.
    missingId: {
      // The lookups stop at the first missing id. For example, a layout without camera or signal
      // reports only camera.
      id = R.id.initials;
      TextView initials = ViewBindings.findChildViewById(rootView, id);
      if (initials == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.microphone;
      // The result is cast to ImageView on assignment, so a view with this id that is not an
      // ImageView throws a ClassCastException instead of the missing-view error.
      ImageView microphone = ViewBindings.findChildViewById(rootView, id);
      if (microphone == null) {
        break missingId;
      }

      id = R.id.camera;
      ImageView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.signal;
      ImageView signal = ViewBindings.findChildViewById(rootView, id);
      if (signal == null) {
        break missingId;
      }

      id = R.id.expand;
      ImageView expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.signalDetails;
      TextView signalDetails = ViewBindings.findChildViewById(rootView, id);
      if (signalDetails == null) {
        break missingId;
      }

      // This is reached only after all seven lookups succeed. The root must be a LinearLayout, or
      // this cast throws a ClassCastException.
      return new ItemPeopleBinding((LinearLayout) rootView, initials, name, microphone, camera, signal, expand, signalDetails);
    }
    // getResourceName gives the "package:type/entry" name of the failing id. If the id is unknown
    // to these resources, that call throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
