/*
 * Declares the typed view fields for the item_academy_unit layout on top of the data-binding
 * runtime. It also provides static factories that produce a concrete binding for that layout.
 * Every inflate and bind overload ends in either ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.item_academy_unit. When no component is given,
 * DataBindingUtil's default component is used. The fields are filled in by
 * ItemAcademyUnitBindingImpl, whose constructor passes the views it mapped through the protected
 * constructor here.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;
import com.fennotra.news.R;

public abstract class ItemAcademyUnitBinding extends ViewDataBinding {
  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView completedCheck;

  @NonNull
  public final LinearLayout completedOverlay;

  @NonNull
  public final TextView completedText;

  @NonNull
  public final TextView description;

  @NonNull
  public final Chip enrolled;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final TextView unitTitle;

  /**
   * _localFieldCount is passed to ViewDataBinding as the number of observable fields to track.
   * ItemAcademyUnitBindingImpl passes 0.
   */
  protected ItemAcademyUnitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, ImageView completedCheck, LinearLayout completedOverlay,
      TextView completedText, TextView description, Chip enrolled, ImageView image,
      MaterialTextView title, TextView unitTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.completedCheck = completedCheck;
    this.completedOverlay = completedOverlay;
    this.completedText = completedText;
    this.description = description;
    this.enrolled = enrolled;
    this.image = image;
    this.title = title;
    this.unitTitle = unitTitle;
  }

  @NonNull
  public static ItemAcademyUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, so callers that have no component of their own never
    // deal with one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAcademyUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id lets the runtime construct the matching binding class. The result is returned
    // typed as this class.
    return ViewDataBinding.<ItemAcademyUnitBinding>inflateInternal(inflater, R.layout.item_academy_unit, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAcademyUnitBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the four-argument path, but with a null root and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAcademyUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and a false attach flag produce a detached tree, and its binding is returned.
    return ViewDataBinding.<ItemAcademyUnitBinding>inflateInternal(inflater, R.layout.item_academy_unit, null, false, component);
  }

  public static ItemAcademyUnitBinding bind(@NonNull View view) {
    // Binds a view tree that already exists, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAcademyUnitBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime's bind looks up the binding class for R.layout.item_academy_unit and constructs
    // it over the given view. The cast narrows the result to this type.
    return (ItemAcademyUnitBinding)bind(component, view, R.layout.item_academy_unit);
  }
}
