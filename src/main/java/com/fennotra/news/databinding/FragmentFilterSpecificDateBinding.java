/*
 * Binds fragment_filter_specific_date: a nested calendar binding plus RecyclerViews for daytime
 * slots, evening slots and lesson durations. bind finds the calendar view, wraps it with
 * LayoutCalendarBookingClassBinding.bind, then resolves the three lists. The first absent id ends
 * the search with a NullPointerException naming it. The calendar field holds a binding object
 * rather than a view, so its own children are reached through it.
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
 * Holds direct references to the views of R.layout.fragment_filter_specific_date, whose root must be a LinearLayout.
 */
public final class FragmentFilterSpecificDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under the id calendar_view, not calendar, so renaming that id in the layout means
   * changing the lookup in bind.
   */
  @NonNull
  public final LayoutCalendarBookingClassBinding calendar;

  @NonNull
  public final RecyclerView dayTimeSlots;

  @NonNull
  public final RecyclerView eveningTimeSlots;

  @NonNull
  public final RecyclerView lessonsDurations;

  private FragmentFilterSpecificDateBinding(@NonNull LinearLayout rootView, @NonNull LayoutCalendarBookingClassBinding calendar, @NonNull RecyclerView dayTimeSlots, @NonNull RecyclerView eveningTimeSlots, @NonNull RecyclerView lessonsDurations) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.dayTimeSlots = dayTimeSlots;
    this.eveningTimeSlots = eveningTimeSlots;
    this.lessonsDurations = lessonsDurations;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterSpecificDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterSpecificDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_filter_specific_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterSpecificDateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.calendar_view;
      // Kept as a plain View here; only the nested binding's bind works with its contents.
      View calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }
      // The nested bind runs right after this lookup and before the remaining ones. Any exception
      // it raises about the calendar's contents surfaces before day_time_slots is checked.
      LayoutCalendarBookingClassBinding binding_calendar = LayoutCalendarBookingClassBinding.bind(calendar);

      id = R.id.day_time_slots;
      RecyclerView dayTimeSlots = ViewBindings.findChildViewById(rootView, id);
      if (dayTimeSlots == null) {
        break missingId;
      }

      id = R.id.evening_time_slots;
      RecyclerView eveningTimeSlots = ViewBindings.findChildViewById(rootView, id);
      if (eveningTimeSlots == null) {
        break missingId;
      }

      id = R.id.lessons_durations;
      RecyclerView lessonsDurations = ViewBindings.findChildViewById(rootView, id);
      if (lessonsDurations == null) {
        break missingId;
      }

      return new FragmentFilterSpecificDateBinding((LinearLayout) rootView, binding_calendar, dayTimeSlots, eveningTimeSlots, lessonsDurations);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
