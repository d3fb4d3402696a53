/*
 * Gives typed access to the three RecyclerViews of the fragment_filter_flexible layout, for day
 * parts, lesson durations and week days. bind resolves them by id in that order and throws on the
 * first absent one. inflate builds the tree and then defers to bind. Because every field is a
 * RecyclerView, the compiler cannot catch a swapped argument, so constructor order matters.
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
 * Holds direct references to the views of R.layout.fragment_filter_flexible, whose root must be a LinearLayout.
 */
public final class FragmentFilterFlexibleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView dayParts;

  @NonNull
  public final RecyclerView lessonsDurations;

  @NonNull
  public final RecyclerView weekDays;

  /**
   * Parameter order is dayParts, lessonsDurations, weekDays, and the call in bind must follow it
   * exactly.
   */
  private FragmentFilterFlexibleBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView dayParts, @NonNull RecyclerView lessonsDurations, @NonNull RecyclerView weekDays) {
    this.rootView = rootView;
    this.dayParts = dayParts;
    this.lessonsDurations = lessonsDurations;
    this.weekDays = weekDays;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterFlexibleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterFlexibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout parameters; addView below performs the
    // attachment when requested.
    View root = inflater.inflate(R.layout.fragment_filter_flexible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterFlexibleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.day_parts;
      RecyclerView dayParts = ViewBindings.findChildViewById(rootView, id);
      if (dayParts == null) {
        break missingId;
      }

      id = R.id.lessons_durations;
      RecyclerView lessonsDurations = ViewBindings.findChildViewById(rootView, id);
      if (lessonsDurations == null) {
        break missingId;
      }

      // This is the last lookup. With day_parts and lessons_durations found but week_days absent,
      // id still holds week_days when the block breaks, and that name goes into the exception.
      id = R.id.week_days;
      RecyclerView weekDays = ViewBindings.findChildViewById(rootView, id);
      if (weekDays == null) {
        break missingId;
      }

      return new FragmentFilterFlexibleBinding((LinearLayout) rootView, dayParts, lessonsDurations, weekDays);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
