/*
 * Wraps the inflated unit-activation dialog and holds typed references to its cancel button, the
 * three unit buttons, their list container and a progress bar. inflate always ends in bind, which
 * resolves all six children by id before building the binding, so a partly bound instance never
 * exists. A missing child stops the lookup at once and raises an exception naming that id.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding for catalog_units_activate_dialog: the three active units to replace, a progress bar and cancel.
 */
public final class CatalogUnitsActivateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton vCancelButton;

  @NonNull
  public final MaterialButton vFirstUnit;

  @NonNull
  public final LinearLayout vList;

  @NonNull
  public final ProgressBar vProgress;

  @NonNull
  public final MaterialButton vSecondUnit;

  @NonNull
  public final MaterialButton vThirdUnit;

  private CatalogUnitsActivateDialogBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton vCancelButton, @NonNull MaterialButton vFirstUnit, @NonNull LinearLayout vList, @NonNull ProgressBar vProgress, @NonNull MaterialButton vSecondUnit, @NonNull MaterialButton vThirdUnit) {
    this.rootView = rootView;
    this.vCancelButton = vCancelButton;
    this.vFirstUnit = vFirstUnit;
    this.vList = vList;
    this.vProgress = vProgress;
    this.vSecondUnit = vSecondUnit;
    this.vThirdUnit = vThirdUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogUnitsActivateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogUnitsActivateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added by addView only after inflation; attachToParent true with a null parent
    // throws a NullPointerException there.
    View root = inflater.inflate(R.layout.catalog_units_activate_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogUnitsActivateDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical id order, not layout order, and the first miss wins: with
    // vFirstUnit and vThirdUnit both absent, the exception names vFirstUnit.
    missingId: {
      id = R.id.vCancelButton;
      MaterialButton vCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (vCancelButton == null) {
        break missingId;
      }

      id = R.id.vFirstUnit;
      MaterialButton vFirstUnit = ViewBindings.findChildViewById(rootView, id);
      if (vFirstUnit == null) {
        break missingId;
      }

      // vList is looked up from the root like the buttons, so the unit buttons are found whether
      // or not they sit inside it.
      id = R.id.vList;
      LinearLayout vList = ViewBindings.findChildViewById(rootView, id);
      if (vList == null) {
        break missingId;
      }

      id = R.id.vProgress;
      ProgressBar vProgress = ViewBindings.findChildViewById(rootView, id);
      if (vProgress == null) {
        break missingId;
      }

      id = R.id.vSecondUnit;
      MaterialButton vSecondUnit = ViewBindings.findChildViewById(rootView, id);
      if (vSecondUnit == null) {
        break missingId;
      }

      id = R.id.vThirdUnit;
      MaterialButton vThirdUnit = ViewBindings.findChildViewById(rootView, id);
      if (vThirdUnit == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new CatalogUnitsActivateDialogBinding((LinearLayout) rootView, vCancelButton, vFirstUnit, vList, vProgress, vSecondUnit, vThirdUnit);
    }
    // getResourceName gives the full package:id/entry form of the id left by the failed lookup, so
    // the message identifies the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
