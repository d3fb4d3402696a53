/*
 * Binds the private_classes_teacher_times_card layout to typed references: a LinearLayout root
 * holding two TextViews and a Material ChipGroup. Both inflate overloads end in bind, and callers
 * can also pass an already inflated view to bind directly. bind looks up each child by id and
 * throws if any is absent, so every public field of a returned instance is non-null.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.fennotra.news.R;

public final class PrivateClassesTeacherTimesCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vDate;

  @NonNull
  public final TextView vDayOfWeek;

  @NonNull
  public final ChipGroup vTimeGroup;

  private PrivateClassesTeacherTimesCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView vDate, @NonNull TextView vDayOfWeek, @NonNull ChipGroup vTimeGroup) {
    this.rootView = rootView;
    this.vDate = vDate;
    this.vDayOfWeek = vDayOfWeek;
    this.vTimeGroup = vTimeGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateClassesTeacherTimesCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateClassesTeacherTimesCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by the next lines instead, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.private_classes_teacher_times_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateClassesTeacherTimesCardBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break out of this block leaves it holding the id
    // that failed. For a missing vDayOfWeek the exception message ends in that id's resource name,
    // in package:id/vDayOfWeek form.
    missingId: {
      id = R.id.vDate;
      TextView vDate = ViewBindings.findChildViewById(rootView, id);
      if (vDate == null) {
        break missingId;
      }

      id = R.id.vDayOfWeek;
      TextView vDayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (vDayOfWeek == null) {
        break missingId;
      }

      id = R.id.vTimeGroup;
      ChipGroup vTimeGroup = ViewBindings.findChildViewById(rootView, id);
      if (vTimeGroup == null) {
        break missingId;
      }

      return new PrivateClassesTeacherTimesCardBinding((LinearLayout) rootView, vDate, vDayOfWeek,
          vTimeGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
