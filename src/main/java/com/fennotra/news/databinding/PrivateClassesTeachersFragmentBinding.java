/*
 * Binds the private_classes_teachers_fragment layout, rooted at a CoordinatorLayout, to
 * thirty-five typed child views. They include nine LinearLayouts, eleven TextViews, four
 * CheckBoxes, five ImageViews, an ImageButton, a CalendarView, an AppBarLayout, the app's
 * FiltersView, a RecyclerView and a SwipeRefreshLayout. Both inflate overloads inflate the layout
 * and hand its root to bind. bind resolves every child by id in a fixed order and throws on the
 * first one absent, so a returned binding always has all thirty-five references set. The class
 * only holds the views: it sets no listeners, adapters or visibility itself.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.fennotra.news.R;
import com.fennotra.news.view.custom.FiltersView;

public final class PrivateClassesTeachersFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * v15min, v30min, v45min and v60min share one pattern: a LinearLayout plus a matching ...Creds
   * TextView and ...Time TextView, so each of the four groups is reached through three fields with
   * a common prefix.
   */
  @NonNull
  public final LinearLayout v15min;

  @NonNull
  public final TextView v15minCreds;

  @NonNull
  public final TextView v15minTime;

  @NonNull
  public final LinearLayout v30min;

  @NonNull
  public final TextView v30minCreds;

  @NonNull
  public final TextView v30minTime;

  @NonNull
  public final LinearLayout v45min;

  @NonNull
  public final TextView v45minCreds;

  @NonNull
  public final TextView v45minTime;

  @NonNull
  public final LinearLayout v60min;

  @NonNull
  public final TextView v60minCreds;

  @NonNull
  public final TextView v60minTime;

  /**
   * vAnyTimeChecker is a lone CheckBox. vDay, vMorning and vNight each come as a LinearLayout, a
   * ...Checker CheckBox and an ...Image ImageView that share the prefix.
   */
  @NonNull
  public final CheckBox vAnyTimeChecker;

  @NonNull
  public final AppBarLayout vAppBar;

  /**
   * This is the framework android.widget.CalendarView, not an AndroidX or Material widget, so only
   * its API is available through this field.
   */
  @NonNull
  public final CalendarView vCalendar;

  @NonNull
  public final TextView vChosenDate;

  @NonNull
  public final TextView vChosenLength;

  @NonNull
  public final TextView vChosenTime;

  /**
   * vDateLeftButton and vDateRightButton are typed as ImageView, unlike vFilterButton, which is an
   * ImageButton, so only ImageView methods are reachable through them without a cast.
   */
  @NonNull
  public final ImageView vDateLeftButton;

  @NonNull
  public final ImageView vDateRightButton;

  @NonNull
  public final LinearLayout vDay;

  @NonNull
  public final CheckBox vDayChecker;

  @NonNull
  public final ImageView vDayImage;

  /**
   * vEmptyContent is held alongside vRecycler. This class sets visibility on neither, so choosing
   * which one shows is left to the code using the binding.
   */
  @NonNull
  public final LinearLayout vEmptyContent;

  @NonNull
  public final ImageButton vFilterButton;

  /**
   * FiltersView comes from com.fennotra.news.view.custom and is held as that class, so its own
   * methods can be called without a cast.
   */
  @NonNull
  public final FiltersView vFilters;

  @NonNull
  public final LinearLayout vFiltersLayout;

  @NonNull
  public final LinearLayout vMorning;

  @NonNull
  public final CheckBox vMorningChecker;

  @NonNull
  public final ImageView vMorningImage;

  @NonNull
  public final LinearLayout vNight;

  @NonNull
  public final CheckBox vNightChecker;

  @NonNull
  public final ImageView vNightImage;

  /**
   * The RecyclerView and SwipeRefreshLayout are separate fields. This class attaches no adapter,
   * layout manager or refresh listener, so any of these must come from the code using the binding.
   */
  @NonNull
  public final RecyclerView vRecycler;

  @NonNull
  public final SwipeRefreshLayout vRefresher;

  /**
   * Private, so instances come only from bind, which has already found every argument. The
   * thirty-six parameters are the root followed by the children in field order.
   */
  private PrivateClassesTeachersFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout v15min, @NonNull TextView v15minCreds, @NonNull TextView v15minTime,
      @NonNull LinearLayout v30min, @NonNull TextView v30minCreds, @NonNull TextView v30minTime,
      @NonNull LinearLayout v45min, @NonNull TextView v45minCreds, @NonNull TextView v45minTime,
      @NonNull LinearLayout v60min, @NonNull TextView v60minCreds, @NonNull TextView v60minTime,
      @NonNull CheckBox vAnyTimeChecker, @NonNull AppBarLayout vAppBar,
      @NonNull CalendarView vCalendar, @NonNull TextView vChosenDate,
      @NonNull TextView vChosenLength, @NonNull TextView vChosenTime,
      @NonNull ImageView vDateLeftButton, @NonNull ImageView vDateRightButton,
      @NonNull LinearLayout vDay, @NonNull CheckBox vDayChecker, @NonNull ImageView vDayImage,
      @NonNull LinearLayout vEmptyContent, @NonNull ImageButton vFilterButton,
      @NonNull FiltersView vFilters, @NonNull LinearLayout vFiltersLayout,
      @NonNull LinearLayout vMorning, @NonNull CheckBox vMorningChecker,
      @NonNull ImageView vMorningImage, @NonNull LinearLayout vNight,
      @NonNull CheckBox vNightChecker, @NonNull ImageView vNightImage,
      @NonNull RecyclerView vRecycler, @NonNull SwipeRefreshLayout vRefresher) {
    // Each reference is stored as given. The fields are final, so a binding keeps pointing at the
    // same views for as long as it lives.
    this.rootView = rootView;
    this.v15min = v15min;
    this.v15minCreds = v15minCreds;
    this.v15minTime = v15minTime;
    this.v30min = v30min;
    this.v30minCreds = v30minCreds;
    this.v30minTime = v30minTime;
    this.v45min = v45min;
    this.v45minCreds = v45minCreds;
    this.v45minTime = v45minTime;
    this.v60min = v60min;
    this.v60minCreds = v60minCreds;
    this.v60minTime = v60minTime;
    this.vAnyTimeChecker = vAnyTimeChecker;
    this.vAppBar = vAppBar;
    this.vCalendar = vCalendar;
    this.vChosenDate = vChosenDate;
    this.vChosenLength = vChosenLength;
    this.vChosenTime = vChosenTime;
    this.vDateLeftButton = vDateLeftButton;
    this.vDateRightButton = vDateRightButton;
    this.vDay = vDay;
    this.vDayChecker = vDayChecker;
    this.vDayImage = vDayImage;
    this.vEmptyContent = vEmptyContent;
    this.vFilterButton = vFilterButton;
    this.vFilters = vFilters;
    this.vFiltersLayout = vFiltersLayout;
    this.vMorning = vMorning;
    this.vMorningChecker = vMorningChecker;
    this.vMorningImage = vMorningImage;
    this.vNight = vNight;
    this.vNightChecker = vNightChecker;
    this.vNightImage = vNightImage;
    this.vRecycler = vRecycler;
    this.vRefresher = vRefresher;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout that was passed to bind, typed so callers need no cast.
    return rootView;
  }

  @NonNull
  public static PrivateClassesTeachersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater builds no layout params for the root from a container.
    // The three-argument overload keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateClassesTeachersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns this layout's root rather than the parent.
    // Attaching, when asked for, happens through addView below and then needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.private_classes_teachers_fragment, parent, false);
    if (attachToParent) {
      // Appends the root as the last child of parent, using the layout params built during
      // inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateClassesTeachersFragmentBinding bind(@NonNull View rootView) {
    // Holds the id currently being resolved; it is read after the labeled block only when a lookup
    // fails.
    int id;
    // Each of the thirty-five lookups sets id, searches the descendants of rootView for it, and
    // breaks out on null. The field order decides which id is reported when several are absent:
    // with vCalendar and vRecycler both missing, vCalendar is reported.
    missingId: {
      id = R.id.v15min;
      // findChildViewById is generic, so the view's type comes from the assignment. A view with
      // this id but of another class fails here with ClassCastException, not with the missing-id
      // error.
      LinearLayout v15min = ViewBindings.findChildViewById(rootView, id);
      if (v15min == null) {
        break missingId;
      }

      id = R.id.v15minCreds;
      TextView v15minCreds = ViewBindings.findChildViewById(rootView, id);
      if (v15minCreds == null) {
        break missingId;
      }

      id = R.id.v15minTime;
      TextView v15minTime = ViewBindings.findChildViewById(rootView, id);
      if (v15minTime == null) {
        break missingId;
      }

      id = R.id.v30min;
      LinearLayout v30min = ViewBindings.findChildViewById(rootView, id);
      if (v30min == null) {
        break missingId;
      }

      id = R.id.v30minCreds;
      TextView v30minCreds = ViewBindings.findChildViewById(rootView, id);
      if (v30minCreds == null) {
        break missingId;
      }

      id = R.id.v30minTime;
      TextView v30minTime = ViewBindings.findChildViewById(rootView, id);
      if (v30minTime == null) {
        break missingId;
      }

      id = R.id.v45min;
      LinearLayout v45min = ViewBindings.findChildViewById(rootView, id);
      if (v45min == null) {
        break missingId;
      }

      id = R.id.v45minCreds;
      TextView v45minCreds = ViewBindings.findChildViewById(rootView, id);
      if (v45minCreds == null) {
        break missingId;
      }

      id = R.id.v45minTime;
      TextView v45minTime = ViewBindings.findChildViewById(rootView, id);
      if (v45minTime == null) {
        break missingId;
      }

      id = R.id.v60min;
      LinearLayout v60min = ViewBindings.findChildViewById(rootView, id);
      if (v60min == null) {
        break missingId;
      }

      id = R.id.v60minCreds;
      TextView v60minCreds = ViewBindings.findChildViewById(rootView, id);
      if (v60minCreds == null) {
        break missingId;
      }

      id = R.id.v60minTime;
      TextView v60minTime = ViewBindings.findChildViewById(rootView, id);
      if (v60minTime == null) {
        break missingId;
      }

      id = R.id.vAnyTimeChecker;
      CheckBox vAnyTimeChecker = ViewBindings.findChildViewById(rootView, id);
      if (vAnyTimeChecker == null) {
        break missingId;
      }

      id = R.id.vAppBar;
      AppBarLayout vAppBar = ViewBindings.findChildViewById(rootView, id);
      if (vAppBar == null) {
        break missingId;
      }

      id = R.id.vCalendar;
      CalendarView vCalendar = ViewBindings.findChildViewById(rootView, id);
      if (vCalendar == null) {
        break missingId;
      }

      id = R.id.vChosenDate;
      TextView vChosenDate = ViewBindings.findChildViewById(rootView, id);
      if (vChosenDate == null) {
        break missingId;
      }

      id = R.id.vChosenLength;
      TextView vChosenLength = ViewBindings.findChildViewById(rootView, id);
      if (vChosenLength == null) {
        break missingId;
      }

      id = R.id.vChosenTime;
      TextView vChosenTime = ViewBindings.findChildViewById(rootView, id);
      if (vChosenTime == null) {
        break missingId;
      }

      id = R.id.vDateLeftButton;
      ImageView vDateLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (vDateLeftButton == null) {
        break missingId;
      }

      id = R.id.vDateRightButton;
      ImageView vDateRightButton = ViewBindings.findChildViewById(rootView, id);
      if (vDateRightButton == null) {
        break missingId;
      }

      id = R.id.vDay;
      LinearLayout vDay = ViewBindings.findChildViewById(rootView, id);
      if (vDay == null) {
        break missingId;
      }

      id = R.id.vDayChecker;
      CheckBox vDayChecker = ViewBindings.findChildViewById(rootView, id);
      if (vDayChecker == null) {
        break missingId;
      }

      id = R.id.vDayImage;
      ImageView vDayImage = ViewBindings.findChildViewById(rootView, id);
      if (vDayImage == null) {
        break missingId;
      }

      id = R.id.vEmptyContent;
      LinearLayout vEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyContent == null) {
        break missingId;
      }

      id = R.id.vFilterButton;
      ImageButton vFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (vFilterButton == null) {
        break missingId;
      }

      id = R.id.vFilters;
      FiltersView vFilters = ViewBindings.findChildViewById(rootView, id);
      if (vFilters == null) {
        break missingId;
      }

      id = R.id.vFiltersLayout;
      LinearLayout vFiltersLayout = ViewBindings.findChildViewById(rootView, id);
      if (vFiltersLayout == null) {
        break missingId;
      }

      id = R.id.vMorning;
      LinearLayout vMorning = ViewBindings.findChildViewById(rootView, id);
      if (vMorning == null) {
        break missingId;
      }

      id = R.id.vMorningChecker;
      CheckBox vMorningChecker = ViewBindings.findChildViewById(rootView, id);
      if (vMorningChecker == null) {
        break missingId;
      }

      id = R.id.vMorningImage;
      ImageView vMorningImage = ViewBindings.findChildViewById(rootView, id);
      if (vMorningImage == null) {
        break missingId;
      }

      id = R.id.vNight;
      LinearLayout vNight = ViewBindings.findChildViewById(rootView, id);
      if (vNight == null) {
        break missingId;
      }

      id = R.id.vNightChecker;
      CheckBox vNightChecker = ViewBindings.findChildViewById(rootView, id);
      if (vNightChecker == null) {
        break missingId;
      }

      id = R.id.vNightImage;
      ImageView vNightImage = ViewBindings.findChildViewById(rootView, id);
      if (vNightImage == null) {
        break missingId;
      }

      id = R.id.vRecycler;
      RecyclerView vRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vRecycler == null) {
        break missingId;
      }

      id = R.id.vRefresher;
      SwipeRefreshLayout vRefresher = ViewBindings.findChildViewById(rootView, id);
      if (vRefresher == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after all children are found. A root of another
      // type fails here with ClassCastException.
      return new PrivateClassesTeachersFragmentBinding((CoordinatorLayout) rootView, v15min,
          v15minCreds, v15minTime, v30min, v30minCreds, v30minTime, v45min, v45minCreds, v45minTime,
          v60min, v60minCreds, v60minTime, vAnyTimeChecker, vAppBar, vCalendar, vChosenDate,
          vChosenLength, vChosenTime, vDateLeftButton, vDateRightButton, vDay, vDayChecker, vDayImage,
          vEmptyContent, vFilterButton, vFilters, vFiltersLayout, vMorning, vMorningChecker,
          vMorningImage, vNight, vNightChecker, vNightImage, vRecycler, vRefresher);
    }
    // Reached only through a break. getResourceName turns the failing id into its package:id/name
    // form, so a missing vChosenTime gives a message ending in id/vChosenTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
