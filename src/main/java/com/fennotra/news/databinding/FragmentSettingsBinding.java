/*
 * Binds the eight views of R.layout.fragment_settings under a LinearLayout root. They are a close
 * button, title and date texts, a ZoomVideoSDKVideoView from us.zoom.sdk, a camera background
 * view, an initials text, a SwitchMaterial and an audio device text. The inflate overloads create
 * the tree and pass it to bind, which resolves the ids in order. bind returns a binding only when
 * every view exists; otherwise it throws a NullPointerException naming the first absent id.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fennotra.news.R;
import com.google.android.material.switchmaterial.SwitchMaterial;
import us.zoom.sdk.ZoomVideoSDKVideoView;

/**
 * Holds the views of fragment_settings. Each field is set once in the private constructor and is never null.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView date;

  @NonNull
  public final ZoomVideoSDKVideoView video;

  /**
   * Typed as plain View, so any view class under R.id.cameraBackground is accepted.
   */
  @NonNull
  public final View cameraBackground;

  @NonNull
  public final TextView initials;

  /**
   * SwitchMaterial comes from the Material Components library, so the layout must declare that
   * class, or a subclass, under this id.
   */
  @NonNull
  public final SwitchMaterial switchBlur;

  @NonNull
  public final TextView audioDevice;

  private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton close, @NonNull TextView title, @NonNull TextView date, @NonNull ZoomVideoSDKVideoView video, @NonNull View cameraBackground, @NonNull TextView initials, @NonNull SwitchMaterial switchBlur, @NonNull TextView audioDevice) {
    this.rootView = rootView;
    this.close = close;
    this.title = title;
    this.date = date;
    this.video = video;
    this.cameraBackground = cameraBackground;
    this.initials = initials;
    this.switchBlur = switchBlur;
    this.audioDevice = audioDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new root gets its layout params from parent without being attached. It is added only
    // when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups stop at the first missing id. The remaining views are never searched, so only
      // one missing view is reported per call.
      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.video;
      // The result is cast to ZoomVideoSDKVideoView on assignment, so a view of another class with
      // this id fails with a ClassCastException.
      ZoomVideoSDKVideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.cameraBackground;
      View cameraBackground = ViewBindings.findChildViewById(rootView, id);
      if (cameraBackground == null) {
        break missingId;
      }

      id = R.id.initials;
      TextView initials = ViewBindings.findChildViewById(rootView, id);
      if (initials == null) {
        break missingId;
      }

      id = R.id.switchBlur;
      SwitchMaterial switchBlur = ViewBindings.findChildViewById(rootView, id);
      if (switchBlur == null) {
        break missingId;
      }

      id = R.id.audioDevice;
      TextView audioDevice = ViewBindings.findChildViewById(rootView, id);
      if (audioDevice == null) {
        break missingId;
      }

      // This is reached only after all eight lookups succeed. The root must be a LinearLayout, or
      // this cast throws a ClassCastException.
      return new FragmentSettingsBinding((LinearLayout) rootView, close, title, date, video, cameraBackground, initials, switchBlur, audioDevice);
    }
    // The resource name of the last attempted id, in "package:type/entry" form, becomes the end of
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
