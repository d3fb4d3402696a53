/*
 * Holds typed references to the views of the curriculum_units_adapter_item_old layout and to the
 * two variables that layout binds: a VoxyUnit and a CurriculumUnitObject.Unit. Callers get an
 * instance through inflate or bind, which pass the layout's resource id to ViewDataBinding. They
 * then push data in through setUnit and setUnitView. Both setters are abstract, so a concrete
 * subclass does the actual binding. This class only stores the view fields and whatever values the
 * subclass keeps in mUnit and mUnitView for the getters.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fennotra.news.R;
import com.google.android.material.button.MaterialButton;

/**
 * Data-binding base for curriculum_units_adapter_item_old, bound to a unit and its CurriculumUnitObject.Unit.
 */
public abstract class CurriculumUnitsAdapterItemOldBinding extends ViewDataBinding {
  /**
   * One of two nested CatalogCourseLessonItemBinding includes. Unlike the other view fields it is
   * nullable, so check it before touching its views.
   */
  @Nullable
  public final CatalogCourseLessonItemBinding vBone1;

  /**
   * Nullable for the same reason as vBone1, and it needs the same check.
   */
  @Nullable
  public final CatalogCourseLessonItemBinding vBone2;

  @NonNull
  public final LinearLayout vButtonsContainer;

  @NonNull
  public final CardView vCard;

  @NonNull
  public final LinearLayout vData;

  @NonNull
  public final TextView vDescription;

  @NonNull
  public final ImageView vImage;

  @NonNull
  public final ImageView vImageCover;

  @NonNull
  public final ImageButton vLessButton;

  @NonNull
  public final MaterialButton vLessonsButton;

  @NonNull
  public final LinearLayout vLessonsContainer;

  @NonNull
  public final TextView vName;

  @NonNull
  public final MaterialButton vRetakeButton;

  @NonNull
  public final MaterialButton vStartButton;

  /**
   * Returned by getUnit. The constructor never assigns it, so it stays null until a setter
   * implementation stores a value.
   */
  @Bindable
  protected com.fennotra.news.model.VoxyUnit mUnit;

  /**
   * Backing value for getUnitView, with the same null-until-stored rule as mUnit.
   */
  @Bindable
  protected com.fennotra.news.view.catalog.old.CurriculumUnitObject.Unit mUnitView;

  /**
   * Receives every view already resolved; the component and field count go to ViewDataBinding
   * unchanged.
   */
  protected CurriculumUnitsAdapterItemOldBinding(Object _bindingComponent, View _root, int _localFieldCount, CatalogCourseLessonItemBinding vBone1, CatalogCourseLessonItemBinding vBone2, LinearLayout vButtonsContainer, CardView vCard, LinearLayout vData, TextView vDescription, ImageView vImage, ImageView vImageCover, ImageButton vLessButton, MaterialButton vLessonsButton, LinearLayout vLessonsContainer, TextView vName, MaterialButton vRetakeButton, MaterialButton vStartButton) {
    // _localFieldCount tells ViewDataBinding how many observable fields it must track for change
    // notifications.
    super(_bindingComponent, _root, _localFieldCount);
    this.vBone1 = vBone1;
    this.vBone2 = vBone2;
    this.vButtonsContainer = vButtonsContainer;
    this.vCard = vCard;
    this.vData = vData;
    this.vDescription = vDescription;
    this.vImage = vImage;
    this.vImageCover = vImageCover;
    this.vLessButton = vLessButton;
    this.vLessonsButton = vLessonsButton;
    this.vLessonsContainer = vLessonsContainer;
    this.vName = vName;
    this.vRetakeButton = vRetakeButton;
    this.vStartButton = vStartButton;
  }

  /**
   * getUnit only reads mUnit, so it reflects a new value only if the implementation of this setter
   * writes it there.
   */
  public abstract void setUnit(@Nullable com.fennotra.news.model.VoxyUnit unit);

  @Nullable
  public com.fennotra.news.model.VoxyUnit getUnit() {
    return mUnit;
  }

  /**
   * Follows the same contract as setUnit, paired with mUnitView and getUnitView.
   */
  public abstract void setUnitView(@Nullable com.fennotra.news.view.catalog.old.CurriculumUnitObject.Unit unitView);

  @Nullable
  public com.fennotra.news.view.catalog.old.CurriculumUnitObject.Unit getUnitView() {
    return mUnitView;
  }

  @NonNull
  public static CurriculumUnitsAdapterItemOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component held by DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CurriculumUnitsAdapterItemOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates curriculum_units_adapter_item_old by id and creates the binding
    // that matches it.
    return ViewDataBinding.<CurriculumUnitsAdapterItemOldBinding>inflateInternal(inflater, R.layout.curriculum_units_adapter_item_old, root, attachToRoot, component);
  }

  @NonNull
  public static CurriculumUnitsAdapterItemOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CurriculumUnitsAdapterItemOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attachment, so the root view comes back detached.
    return ViewDataBinding.<CurriculumUnitsAdapterItemOldBinding>inflateInternal(inflater, R.layout.curriculum_units_adapter_item_old, null, false, component);
  }

  public static CurriculumUnitsAdapterItemOldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CurriculumUnitsAdapterItemOldBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from curriculum_units_adapter_item_old. Any other
    // layout yields a binding of another type.
    return (CurriculumUnitsAdapterItemOldBinding)bind(component, view, R.layout.curriculum_units_adapter_item_old);
  }
}
