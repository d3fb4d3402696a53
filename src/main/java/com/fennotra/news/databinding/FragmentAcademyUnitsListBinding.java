/*
 * Binds the fragment_academy_units_list layout, whose root is a ConstraintLayout, to five typed
 * fields: a RecyclerView, a filter ImageButton, two LinearLayouts and a title TextView. inflate
 * creates the view tree and passes it to bind. bind fills the fields, or fails on the first
 * required id it cannot find.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FragmentAcademyUnitsListBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, exposed through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView academyUnitsList;

  @NonNull
  public final ImageButton btnFilter;

  @NonNull
  public final LinearLayout emptyContent;

  @NonNull
  public final LinearLayout filtersLayout;

  @NonNull
  public final TextView welcomeTitle;

  /**
   * Only bind calls this, after null-checking every view it passes in.
   */
  private FragmentAcademyUnitsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView academyUnitsList, @NonNull ImageButton btnFilter,
      @NonNull LinearLayout emptyContent, @NonNull LinearLayout filtersLayout,
      @NonNull TextView welcomeTitle) {
    this.rootView = rootView;
    this.academyUnitsList = academyUnitsList;
    this.btnFilter = btnFilter;
    this.emptyContent = emptyContent;
    this.filtersLayout = filtersLayout;
    this.welcomeTitle = welcomeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAcademyUnitsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAcademyUnitsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only supplies layout parameters. The
    // optional addView attaches the root once and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_academy_units_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAcademyUnitsListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Order matters for error reporting: if btn_filter and welcome_title are both absent, the
    // exception names btn_filter because it is checked first.
    missingId: {
      id = R.id.academy_units_list;
      RecyclerView academyUnitsList = ViewBindings.findChildViewById(rootView, id);
      if (academyUnitsList == null) {
        break missingId;
      }

      id = R.id.btn_filter;
      ImageButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.empty_content;
      LinearLayout emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }

      id = R.id.filters_layout;
      LinearLayout filtersLayout = ViewBindings.findChildViewById(rootView, id);
      if (filtersLayout == null) {
        break missingId;
      }

      id = R.id.welcome_title;
      TextView welcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type fails here with
      // ClassCastException.
      return new FragmentAcademyUnitsListBinding((ConstraintLayout) rootView, academyUnitsList,
          btnFilter, emptyContent, filtersLayout, welcomeTitle);
    }
    // id still holds the lookup that failed, and it is turned into a readable resource name before
    // the throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
