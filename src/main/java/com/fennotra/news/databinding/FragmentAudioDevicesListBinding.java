/*
 * Wraps the audio devices list layout, exposing its LinearLayout root and its single RecyclerView
 * after bind confirms the list exists.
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

/**
 * Holds the views of fragment_audio_devices_list. Each field is set once in the private constructor and is never null.
 */
public final class FragmentAudioDevicesListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView audioDevices;

  private FragmentAudioDevicesListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView audioDevices) {
    this.rootView = rootView;
    this.audioDevices = audioDevices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioDevicesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioDevicesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; the root is not attached by this call.
    View root = inflater.inflate(R.layout.fragment_audio_devices_list, parent, false);
    // Requires a non-null parent whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioDevicesListBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so the missing-id path can only ever report R.id.audioDevices.
    missingId: {
      id = R.id.audioDevices;
      RecyclerView audioDevices = ViewBindings.findChildViewById(rootView, id);
      if (audioDevices == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentAudioDevicesListBinding((LinearLayout) rootView, audioDevices);
    }
    // Converts the id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
