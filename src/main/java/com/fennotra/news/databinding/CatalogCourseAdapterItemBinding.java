/*
 * Caches the ten child views of a catalog_course_adapter_item row in final fields, so each is
 * resolved once per inflated row. inflate creates the row detached from its parent. bind then
 * resolves every child by id in a fixed order: vAboveOverlay, vActive, vCard, vCompletedOverlay,
 * vCompletedText, vExclusive, vImage, vTitle, vType, vUnitInfo. All ten are required. The first
 * one missing in that order stops bind, and no partly filled binding is ever returned.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

/**
 * View binding for catalog_course_adapter_item, one catalog row (course, unit or dynamic unit).
 */
public final class CatalogCourseAdapterItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout vAboveOverlay;

  @NonNull
  public final TextView vActive;

  @NonNull
  public final CardView vCard;

  @NonNull
  public final LinearLayout vCompletedOverlay;

  @NonNull
  public final TextView vCompletedText;

  @NonNull
  public final TextView vExclusive;

  @NonNull
  public final ImageView vImage;

  @NonNull
  public final TextView vTitle;

  @NonNull
  public final TextView vType;

  @NonNull
  public final TextView vUnitInfo;

  private CatalogCourseAdapterItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout vAboveOverlay, @NonNull TextView vActive, @NonNull CardView vCard, @NonNull LinearLayout vCompletedOverlay, @NonNull TextView vCompletedText, @NonNull TextView vExclusive, @NonNull ImageView vImage, @NonNull TextView vTitle, @NonNull TextView vType, @NonNull TextView vUnitInfo) {
    this.rootView = rootView;
    this.vAboveOverlay = vAboveOverlay;
    this.vActive = vActive;
    this.vCard = vCard;
    this.vCompletedOverlay = vCompletedOverlay;
    this.vCompletedText = vCompletedText;
    this.vExclusive = vExclusive;
    this.vImage = vImage;
    this.vTitle = vTitle;
    this.vType = vType;
    this.vUnitInfo = vUnitInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogCourseAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogCourseAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attach false, the row gets layout params from that parent but stays
    // detached. attachToParent true adds it to parent on the next line.
    View root = inflater.inflate(R.layout.catalog_course_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogCourseAdapterItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before every lookup, so at a break it holds the first id that was not
      // found. Example: if both vCard and vTitle are absent, bind stops at vCard, the third check,
      // and never searches for vTitle.
      id = R.id.vAboveOverlay;
      LinearLayout vAboveOverlay = ViewBindings.findChildViewById(rootView, id);
      if (vAboveOverlay == null) {
        break missingId;
      }

      id = R.id.vActive;
      TextView vActive = ViewBindings.findChildViewById(rootView, id);
      if (vActive == null) {
        break missingId;
      }

      id = R.id.vCard;
      // The view found is assigned to a CardView with no explicit check. If the vCard id sits on a
      // view of another type, the assignment throws ClassCastException instead of reporting a
      // missing view. The same holds for every typed lookup in this method.
      CardView vCard = ViewBindings.findChildViewById(rootView, id);
      if (vCard == null) {
        break missingId;
      }

      id = R.id.vCompletedOverlay;
      LinearLayout vCompletedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (vCompletedOverlay == null) {
        break missingId;
      }

      id = R.id.vCompletedText;
      TextView vCompletedText = ViewBindings.findChildViewById(rootView, id);
      if (vCompletedText == null) {
        break missingId;
      }

      id = R.id.vExclusive;
      TextView vExclusive = ViewBindings.findChildViewById(rootView, id);
      if (vExclusive == null) {
        break missingId;
      }

      id = R.id.vImage;
      ImageView vImage = ViewBindings.findChildViewById(rootView, id);
      if (vImage == null) {
        break missingId;
      }

      id = R.id.vTitle;
      TextView vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      id = R.id.vType;
      TextView vType = ViewBindings.findChildViewById(rootView, id);
      if (vType == null) {
        break missingId;
      }

      id = R.id.vUnitInfo;
      TextView vUnitInfo = ViewBindings.findChildViewById(rootView, id);
      if (vUnitInfo == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, and this cast runs only after all ten children have been
      // found.
      return new CatalogCourseAdapterItemBinding((FrameLayout) rootView, vAboveOverlay, vActive, vCard, vCompletedOverlay, vCompletedText, vExclusive, vImage, vTitle, vType, vUnitInfo);
    }
    // The message gives the missing id's full resource name, with package, type and entry name,
    // not just its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
