/*
 * Wraps layout_calendar_booking_class: a LinearLayout root with previous and next ImageViews, a
 * week range TextView, a week-day RecyclerView, a calendar LinearLayout, four slot RecyclerViews
 * and a ProgressBar. bind finds all ten below the root in alphabetical order of ID. The first
 * missing one ends the search with a NullPointerException naming it; otherwise bind builds the
 * binding through the private constructor. The inflate overloads only produce the root and call
 * bind.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Holds direct references to the views of R.layout.layout_calendar_booking_class, whose root must be a LinearLayout.
 */
public final class LayoutCalendarBookingClassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView afternoonSlots;

  @NonNull
  public final LinearLayout calendar;

  @NonNull
  public final RecyclerView eveningSlots;

  @NonNull
  public final RecyclerView morningSlots;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final RecyclerView nightSlots;

  @NonNull
  public final ImageView prevButton;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final RecyclerView weekDays;

  @NonNull
  public final TextView weekRange;

  /**
   * Private, so instances come only from bind after all ten lookups have returned non-null, which
   * is what keeps every field non-null.
   */
  private LayoutCalendarBookingClassBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView afternoonSlots, @NonNull LinearLayout calendar, @NonNull RecyclerView eveningSlots, @NonNull RecyclerView morningSlots, @NonNull ImageView nextButton, @NonNull RecyclerView nightSlots, @NonNull ImageView prevButton, @NonNull ProgressBar spinner, @NonNull RecyclerView weekDays, @NonNull TextView weekRange) {
    this.rootView = rootView;
    this.afternoonSlots = afternoonSlots;
    this.calendar = calendar;
    this.eveningSlots = eveningSlots;
    this.morningSlots = morningSlots;
    this.nextButton = nextButton;
    this.nightSlots = nightSlots;
    this.prevButton = prevButton;
    this.spinner = spinner;
    this.weekDays = weekDays;
    this.weekRange = weekRange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCalendarBookingClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCalendarBookingClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_calendar_booking_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCalendarBookingClassBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; after a break it names the view that was missing.
    int id;
    missingId: {
      // Lookups stop at the first missing view, so if calendar and spinner were both absent the
      // message would name only calendar.
      id = R.id.afternoon_slots;
      RecyclerView afternoonSlots = ViewBindings.findChildViewById(rootView, id);
      if (afternoonSlots == null) {
        break missingId;
      }

      id = R.id.calendar;
      LinearLayout calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.evening_slots;
      RecyclerView eveningSlots = ViewBindings.findChildViewById(rootView, id);
      if (eveningSlots == null) {
        break missingId;
      }

      id = R.id.morning_slots;
      RecyclerView morningSlots = ViewBindings.findChildViewById(rootView, id);
      if (morningSlots == null) {
        break missingId;
      }

      id = R.id.next_button;
      // The found view is cast to the declared type at this assignment, so a view with this ID
      // that is not an ImageView throws ClassCastException rather than breaking out.
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.night_slots;
      RecyclerView nightSlots = ViewBindings.findChildViewById(rootView, id);
      if (nightSlots == null) {
        break missingId;
      }

      id = R.id.prev_button;
      ImageView prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.spinner;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.week_days;
      RecyclerView weekDays = ViewBindings.findChildViewById(rootView, id);
      if (weekDays == null) {
        break missingId;
      }

      id = R.id.week_range;
      TextView weekRange = ViewBindings.findChildViewById(rootView, id);
      if (weekRange == null) {
        break missingId;
      }

      // Five arguments are RecyclerViews, so swapping two of them still compiles but binds the
      // wrong list; the order must match the constructor's parameters. The LinearLayout cast of
      // the root happens only here.
      return new LayoutCalendarBookingClassBinding((LinearLayout) rootView, afternoonSlots, calendar, eveningSlots, morningSlots, nextButton, nightSlots, prevButton, spinner, weekDays, weekRange);
    }
    // getResourceName turns the int ID into package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
