/*
 * Wraps one inflated catalog_course_lesson_item row and keeps typed references to its number and
 * text views. inflate always goes through bind, which checks both children in a fixed order and
 * fails on the first one it cannot find. Instances are immutable after construction, so a row's
 * binding can be kept in a view holder and reused.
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

import com.fennotra.news.R;

/**
 * View binding for catalog_course_lesson_item, one lesson line of a unit.
 */
public final class CatalogCourseLessonItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vLessonNumber;

  @NonNull
  public final TextView vLessonText;

  private CatalogCourseLessonItemBinding(@NonNull LinearLayout rootView, @NonNull TextView vLessonNumber, @NonNull TextView vLessonText) {
    this.rootView = rootView;
    this.vLessonNumber = vLessonNumber;
    this.vLessonText = vLessonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogCourseLessonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogCourseLessonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView after inflation; with attachToParent true and a null
    // parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.catalog_course_lesson_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogCourseLessonItemBinding bind(@NonNull View rootView) {
    int id;
    // vLessonNumber is checked before vLessonText, so if both ids are absent the exception reports
    // vLessonNumber.
    missingId: {
      id = R.id.vLessonNumber;
      TextView vLessonNumber = ViewBindings.findChildViewById(rootView, id);
      if (vLessonNumber == null) {
        break missingId;
      }

      id = R.id.vLessonText;
      TextView vLessonText = ViewBindings.findChildViewById(rootView, id);
      if (vLessonText == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root cast fails with ClassCastException if
      // the layout root is not a LinearLayout.
      return new CatalogCourseLessonItemBinding((LinearLayout) rootView, vLessonNumber, vLessonText);
    }
    // getResourceName returns the full package:type/entry name for the id left by the failed
    // lookup, which makes the message point at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
