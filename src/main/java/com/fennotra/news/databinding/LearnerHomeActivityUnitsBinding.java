/*
 * Holds typed references to the views of the learner_home_activity_units layout: a FrameLayout
 * root with a catalog button, an empty-state card and a RecyclerView of units. Callers get an
 * instance from either inflate overload, which ends in bind, or by calling bind directly on a view
 * tree already inflated from this layout. bind looks up each required child by ID and either
 * returns a fully populated binding or throws, so an instance never holds a null view.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fennotra.news.R;

public final class LearnerHomeActivityUnitsBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed FrameLayout because bind casts the root view to that class, so a
   * root of any other class fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton catalogButton;

  @NonNull
  public final MaterialCardView emptyContent;

  @NonNull
  public final RecyclerView unitsList;

  private LearnerHomeActivityUnitsBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton catalogButton, @NonNull MaterialCardView emptyContent,
      @NonNull RecyclerView unitsList) {
    this.rootView = rootView;
    this.catalogButton = catalogButton;
    this.emptyContent = emptyContent;
    this.unitsList = unitsList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LearnerHomeActivityUnitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LearnerHomeActivityUnitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater with attach set to false, so it only supplies layout
    // parameters for the root, and attaching happens separately below; with attachToParent true
    // the parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.learner_home_activity_units, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LearnerHomeActivityUnitsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so a break leaves id naming the first missing
    // view in the order catalog_button, empty_content, units_list.
    missingId: {
      id = R.id.catalog_button;
      MaterialButton catalogButton = ViewBindings.findChildViewById(rootView, id);
      if (catalogButton == null) {
        break missingId;
      }

      id = R.id.empty_content;
      MaterialCardView emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }

      id = R.id.units_list;
      RecyclerView unitsList = ViewBindings.findChildViewById(rootView, id);
      if (unitsList == null) {
        break missingId;
      }

      return new LearnerHomeActivityUnitsBinding((FrameLayout) rootView, catalogButton,
          emptyContent, unitsList);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so if only the card is
    // absent the message ends in id/empty_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
