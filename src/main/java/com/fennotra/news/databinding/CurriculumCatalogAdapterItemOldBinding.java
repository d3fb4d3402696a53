/*
 * Declares the views of one course row in the old catalog and one bindable CurriculumView, leaving
 * the binding logic to a subclass that implements setCurriculum. All inflate and bind overloads
 * resolve through ViewDataBinding by this layout's id. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fennotra.news.R;

/**
 * Data-binding base for curriculum_catalog_adapter_item_old, one course of the old catalog.
 */
public abstract class CurriculumCatalogAdapterItemOldBinding extends ViewDataBinding {
  @NonNull
  public final ImageView vImage;

  @NonNull
  public final ImageView vImageCover;

  @NonNull
  public final LinearLayout vItem;

  @NonNull
  public final TextView vName;

  @NonNull
  public final TextView vUnitsCount;

  /**
   * Holds the last value set through setCurriculum; only that setter schedules a rebind, so
   * writing the field directly leaves the row stale.
   */
  @Bindable
  protected com.fennotra.news.view.catalog.old.CurriculumView mCurriculum;

  /**
   * The implementation passes the views in this exact order, so the two must change together.
   */
  protected CurriculumCatalogAdapterItemOldBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView vImage, ImageView vImageCover, LinearLayout vItem, TextView vName, TextView vUnitsCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vImage = vImage;
    this.vImageCover = vImageCover;
    this.vItem = vItem;
    this.vName = vName;
    this.vUnitsCount = vUnitsCount;
  }

  /**
   * Null is accepted; the row's name and unit count are then cleared.
   */
  public abstract void setCurriculum(@Nullable com.fennotra.news.view.catalog.old.CurriculumView curriculum);

  @Nullable
  public com.fennotra.news.view.catalog.old.CurriculumView getCurriculum() {
    return mCurriculum;
  }

  @NonNull
  public static CurriculumCatalogAdapterItemOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CurriculumCatalogAdapterItemOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, forwarding attachToRoot to the
    // platform inflater.
    return ViewDataBinding.<CurriculumCatalogAdapterItemOldBinding>inflateInternal(inflater, R.layout.curriculum_catalog_adapter_item_old, root, attachToRoot, component);
  }

  @NonNull
  public static CurriculumCatalogAdapterItemOldBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller adds the root to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CurriculumCatalogAdapterItemOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CurriculumCatalogAdapterItemOldBinding>inflateInternal(inflater, R.layout.curriculum_catalog_adapter_item_old, null, false, component);
  }

  public static CurriculumCatalogAdapterItemOldBinding bind(@NonNull View view) {
    // Same result as the deprecated overload with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CurriculumCatalogAdapterItemOldBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view came from curriculum_catalog_adapter_item_old.
    return (CurriculumCatalogAdapterItemOldBinding)bind(component, view, R.layout.curriculum_catalog_adapter_item_old);
  }
}
