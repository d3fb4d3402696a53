/*
 * Binds the views of the real_media_fragment layout to typed fields, so callers can reach the
 * check box, result list, filter controls, level range bar, search input and downloaded-items row
 * without repeated lookups. Callers get an instance through inflate, which inflates the layout and
 * hands the root to bind, or they call bind directly on a root they already hold. bind looks up
 * each required child in a fixed order. It builds the instance only when all eighteen are present,
 * and otherwise throws an exception naming the first id it could not find. Every field is final,
 * so the references are fixed once construction succeeds.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appyvet.materialrangebar.RangeBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fennotra.news.R;
import com.fennotra.news.view.custom.FiltersView;

/**
 * Holds one reference for each child view plus the root. Because the constructor is private,
 * instances come only from bind.
 */
public final class RealMediaFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox vCheckAll;

  @NonNull
  public final TextView vEmptyView;

  @NonNull
  public final RecyclerView vExploreList;

  /**
   * This is a project-specific view type. bind finds it by id in the same way as the platform
   * widgets, so the layout has to declare it under this id.
   */
  @NonNull
  public final FiltersView vFilters;

  @NonNull
  public final ImageView vFiltersButton;

  @NonNull
  public final TextView vFiltersTypeArticle;

  @NonNull
  public final TextView vFiltersTypeConversation;

  @NonNull
  public final TextView vFiltersTypeImage;

  @NonNull
  public final TextView vFiltersTypeVideo;

  @NonNull
  public final RangeBar vLevelBar;

  @NonNull
  public final TextView vLevelsText;

  @NonNull
  public final ProgressBar vLoadingProgress;

  @NonNull
  public final MaterialButton vSearchButton;

  @NonNull
  public final TextInputEditText vSearchField;

  @NonNull
  public final TextInputLayout vSearchLayout;

  @NonNull
  public final LinearLayout vViewDownloaded;

  @NonNull
  public final ImageView vViewDownloadedImage;

  @NonNull
  public final TextView vViewDownloadedText;

  /**
   * Only stores the references that bind passes in and runs no lookups or checks of its own, so
   * the non-null guarantee rests on the checks in bind.
   */
  private RealMediaFragmentBinding(@NonNull FrameLayout rootView, @NonNull CheckBox vCheckAll,
      @NonNull TextView vEmptyView, @NonNull RecyclerView vExploreList,
      @NonNull FiltersView vFilters, @NonNull ImageView vFiltersButton,
      @NonNull TextView vFiltersTypeArticle, @NonNull TextView vFiltersTypeConversation,
      @NonNull TextView vFiltersTypeImage, @NonNull TextView vFiltersTypeVideo,
      @NonNull RangeBar vLevelBar, @NonNull TextView vLevelsText,
      @NonNull ProgressBar vLoadingProgress, @NonNull MaterialButton vSearchButton,
      @NonNull TextInputEditText vSearchField, @NonNull TextInputLayout vSearchLayout,
      @NonNull LinearLayout vViewDownloaded, @NonNull ImageView vViewDownloadedImage,
      @NonNull TextView vViewDownloadedText) {
    this.rootView = rootView;
    this.vCheckAll = vCheckAll;
    this.vEmptyView = vEmptyView;
    this.vExploreList = vExploreList;
    this.vFilters = vFilters;
    this.vFiltersButton = vFiltersButton;
    this.vFiltersTypeArticle = vFiltersTypeArticle;
    this.vFiltersTypeConversation = vFiltersTypeConversation;
    this.vFiltersTypeImage = vFiltersTypeImage;
    this.vFiltersTypeVideo = vFiltersTypeVideo;
    this.vLevelBar = vLevelBar;
    this.vLevelsText = vLevelsText;
    this.vLoadingProgress = vLoadingProgress;
    this.vSearchButton = vSearchButton;
    this.vSearchField = vSearchField;
    this.vSearchLayout = vSearchLayout;
    this.vViewDownloaded = vViewDownloaded;
    this.vViewDownloadedImage = vViewDownloadedImage;
    this.vViewDownloadedText = vViewDownloadedText;
  }

  /**
   * Returns the FrameLayout that bind received, narrowing the View return type of ViewBinding.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the root gets no layout
   * parameters from a parent.
   */
  @NonNull
  public static RealMediaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it receives the new root through
   * addView.
   */
  @NonNull
  public static RealMediaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for the
    // root from that parent without adding it, which leaves the attachment step below under this
    // method's control.
    View root = inflater.inflate(R.layout.real_media_fragment, parent, false);
    // Attaches after inflation and then binds. With attachToParent false, the caller decides when
    // and where the root is added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose children carry the expected ids, whether it came from inflate or from
   * elsewhere. The root must be a FrameLayout, or the cast in the return statement throws
   * ClassCastException.
   */
  @NonNull
  public static RealMediaFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // A break on the first null lookup skips the return, so control falls through to the exception
    // below. The id assignment before each lookup is what lets the error name the missing view.
    missingId: {
      id = R.id.vCheckAll;
      CheckBox vCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (vCheckAll == null) {
        break missingId;
      }

      // Lookups run in the order the fields are declared, so only the first gap is reported. For
      // example, if vCheckAll is found but vEmptyView is not, id still holds R.id.vEmptyView when
      // the block is left, and the message names that entry even if later views are missing too.
      id = R.id.vEmptyView;
      TextView vEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyView == null) {
        break missingId;
      }

      id = R.id.vExploreList;
      RecyclerView vExploreList = ViewBindings.findChildViewById(rootView, id);
      if (vExploreList == null) {
        break missingId;
      }

      id = R.id.vFilters;
      FiltersView vFilters = ViewBindings.findChildViewById(rootView, id);
      if (vFilters == null) {
        break missingId;
      }

      id = R.id.vFiltersButton;
      ImageView vFiltersButton = ViewBindings.findChildViewById(rootView, id);
      if (vFiltersButton == null) {
        break missingId;
      }

      id = R.id.vFiltersTypeArticle;
      TextView vFiltersTypeArticle = ViewBindings.findChildViewById(rootView, id);
      if (vFiltersTypeArticle == null) {
        break missingId;
      }

      id = R.id.vFiltersTypeConversation;
      TextView vFiltersTypeConversation = ViewBindings.findChildViewById(rootView, id);
      if (vFiltersTypeConversation == null) {
        break missingId;
      }

      id = R.id.vFiltersTypeImage;
      TextView vFiltersTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (vFiltersTypeImage == null) {
        break missingId;
      }

      id = R.id.vFiltersTypeVideo;
      TextView vFiltersTypeVideo = ViewBindings.findChildViewById(rootView, id);
      if (vFiltersTypeVideo == null) {
        break missingId;
      }

      id = R.id.vLevelBar;
      RangeBar vLevelBar = ViewBindings.findChildViewById(rootView, id);
      if (vLevelBar == null) {
        break missingId;
      }

      id = R.id.vLevelsText;
      TextView vLevelsText = ViewBindings.findChildViewById(rootView, id);
      if (vLevelsText == null) {
        break missingId;
      }

      id = R.id.vLoadingProgress;
      ProgressBar vLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (vLoadingProgress == null) {
        break missingId;
      }

      id = R.id.vSearchButton;
      MaterialButton vSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (vSearchButton == null) {
        break missingId;
      }

      id = R.id.vSearchField;
      TextInputEditText vSearchField = ViewBindings.findChildViewById(rootView, id);
      if (vSearchField == null) {
        break missingId;
      }

      id = R.id.vSearchLayout;
      TextInputLayout vSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (vSearchLayout == null) {
        break missingId;
      }

      id = R.id.vViewDownloaded;
      LinearLayout vViewDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (vViewDownloaded == null) {
        break missingId;
      }

      id = R.id.vViewDownloadedImage;
      ImageView vViewDownloadedImage = ViewBindings.findChildViewById(rootView, id);
      if (vViewDownloadedImage == null) {
        break missingId;
      }

      id = R.id.vViewDownloadedText;
      TextView vViewDownloadedText = ViewBindings.findChildViewById(rootView, id);
      if (vViewDownloadedText == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null.
      return new RealMediaFragmentBinding((FrameLayout) rootView, vCheckAll, vEmptyView,
          vExploreList, vFilters, vFiltersButton, vFiltersTypeArticle, vFiltersTypeConversation,
          vFiltersTypeImage, vFiltersTypeVideo, vLevelBar, vLevelsText, vLoadingProgress,
          vSearchButton, vSearchField, vSearchLayout, vViewDownloaded, vViewDownloadedImage,
          vViewDownloadedText);
    }
    // Turns the numeric id back into its full resource name in package:type/entry form, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view produces an exception, so callers cannot get a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
