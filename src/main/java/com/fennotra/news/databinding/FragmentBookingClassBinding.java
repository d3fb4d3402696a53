/*
 * Binds the fragment_booking_class layout's views to fields: a calendar, a footer and a toolbar
 * kept as nested bindings of included layouts, plus a lessons-durations list and three text views.
 * Instances come from inflate, which inflates the layout and passes its root to bind, or from bind
 * directly. bind checks ids in declaration order and throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FragmentBookingClassBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutCalendarBookingClassBinding calendarView;

  @NonNull
  public final FooterBookingClassBinding footer;

  @NonNull
  public final RecyclerView lessonsDurations;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timezone;

  @NonNull
  public final TextView title;

  @NonNull
  public final ToolbarBackCancelButtonBinding toolbar;

  private FragmentBookingClassBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutCalendarBookingClassBinding calendarView, @NonNull FooterBookingClassBinding footer,
      @NonNull RecyclerView lessonsDurations, @NonNull TextView time, @NonNull TextView timezone,
      @NonNull TextView title, @NonNull ToolbarBackCancelButtonBinding toolbar) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.footer = footer;
    this.lessonsDurations = lessonsDurations;
    this.time = time;
    this.timezone = timezone;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookingClassBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent-derived layout params; the
    // caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookingClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only shapes layout params, and attaching
    // happens below through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_booking_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookingClassBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed check breaks out of this block past the constructor, so id is left on the failing
    // lookup when the error path runs.
    missingId: {
      id = R.id.calendar_view;
      View calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }
      // Built right after its lookup, so the calendar's nested bind runs before footer or any
      // later view is looked up.
      LayoutCalendarBookingClassBinding binding_calendarView = LayoutCalendarBookingClassBinding.bind(calendarView);

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      FooterBookingClassBinding binding_footer = FooterBookingClassBinding.bind(footer);

      id = R.id.lessons_durations;
      RecyclerView lessonsDurations = ViewBindings.findChildViewById(rootView, id);
      if (lessonsDurations == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBackCancelButtonBinding binding_toolbar = ToolbarBackCancelButtonBinding.bind(toolbar);

      // This cast succeeds only if the layout's root is a FrameLayout.
      return new FragmentBookingClassBinding((FrameLayout) rootView, binding_calendarView,
          binding_footer, lessonsDurations, time, timezone, title, binding_toolbar);
    }
    // For example, if calendar_view and footer are present but lessons_durations is absent, id
    // holds R.id.lessons_durations and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
