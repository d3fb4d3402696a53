/*
 * Gives typed access to the all-teachers screen views: availability text, teacher list, loading
 * spinner, no-timezone layout and open-profile button. inflate produces the tree and bind resolves
 * the five children in order. The result is either a complete instance or a NullPointerException
 * naming the first missing id.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

/**
 * Holds direct references to the views of R.layout.fragment_all_teachers, whose root must be a LinearLayout.
 */
public final class FragmentAllTeachersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView atAvailability;

  /**
   * No adapter is set here, so the owner of this binding must attach one before the teacher list
   * shows items.
   */
  @NonNull
  public final RecyclerView atTeachers;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final LinearLayout noTimezoneLayout;

  @NonNull
  public final Button openProfile;

  private FragmentAllTeachersBinding(@NonNull LinearLayout rootView, @NonNull TextView atAvailability, @NonNull RecyclerView atTeachers, @NonNull ProgressBar loadingProgress, @NonNull LinearLayout noTimezoneLayout, @NonNull Button openProfile) {
    this.rootView = rootView;
    this.atAvailability = atAvailability;
    this.atTeachers = atTeachers;
    this.loadingProgress = loadingProgress;
    this.noTimezoneLayout = noTimezoneLayout;
    this.openProfile = openProfile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllTeachersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllTeachersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout parameters come from parent when one is
    // given.
    View root = inflater.inflate(R.layout.fragment_all_teachers, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllTeachersBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup searches only descendants of rootView, and the block exits at the first absent
    // one. For example, a missing no_timezone_layout leaves id equal to R.id.no_timezone_layout,
    // and open_profile is never looked up.
    missingId: {
      id = R.id.at_availability;
      TextView atAvailability = ViewBindings.findChildViewById(rootView, id);
      if (atAvailability == null) {
        break missingId;
      }

      id = R.id.at_teachers;
      RecyclerView atTeachers = ViewBindings.findChildViewById(rootView, id);
      if (atTeachers == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.no_timezone_layout;
      LinearLayout noTimezoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (noTimezoneLayout == null) {
        break missingId;
      }

      id = R.id.open_profile;
      Button openProfile = ViewBindings.findChildViewById(rootView, id);
      if (openProfile == null) {
        break missingId;
      }

      // Only reached when all five views resolved; the cast throws ClassCastException for a
      // non-LinearLayout root.
      return new FragmentAllTeachersBinding((LinearLayout) rootView, atAvailability, atTeachers, loadingProgress, noTimezoneLayout, openProfile);
    }
    // Uses the id left by the failed lookup to build a message naming that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
