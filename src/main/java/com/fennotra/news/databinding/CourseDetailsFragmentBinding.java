/*
 * Declares the views of the course details screen and one bindable Curriculum, leaving the binding
 * logic to a subclass that implements setCurriculum. The screen combines an app bar with a
 * collapsing toolbar, back and up buttons, a background image, a description and a RecyclerView.
 * All inflate and bind overloads resolve through ViewDataBinding by this layout's id, defaulting
 * the component to DataBindingUtil.getDefaultComponent().
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotra.news.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Data-binding base for course_details_fragment, bound to the curriculum shown.
 */
public abstract class CourseDetailsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout vAppBar;

  @NonNull
  public final ImageView vBackButton;

  @NonNull
  public final ImageView vBackground;

  @NonNull
  public final CollapsingToolbarLayout vCollapsing;

  @NonNull
  public final TextView vDescription;

  /**
   * Only declared here; whatever fills the recycler with items works through this reference, since
   * nothing in this binding does.
   */
  @NonNull
  public final RecyclerView vRecycler;

  @NonNull
  public final MaterialToolbar vToolbar;

  @NonNull
  public final ImageButton vUpButton;

  /**
   * Holds the last value given to setCurriculum; the subclass setter also schedules a rebind, so
   * writing this field directly leaves the description stale.
   */
  @Bindable
  protected com.fennotra.news.model.Curriculum mCurriculum;

  /**
   * Views are passed positionally, and the implementation must supply them in this exact order.
   */
  protected CourseDetailsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout vAppBar, ImageView vBackButton, ImageView vBackground, CollapsingToolbarLayout vCollapsing, TextView vDescription, RecyclerView vRecycler, MaterialToolbar vToolbar, ImageButton vUpButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vAppBar = vAppBar;
    this.vBackButton = vBackButton;
    this.vBackground = vBackground;
    this.vCollapsing = vCollapsing;
    this.vDescription = vDescription;
    this.vRecycler = vRecycler;
    this.vToolbar = vToolbar;
    this.vUpButton = vUpButton;
  }

  /**
   * Null is accepted and clears the bound description.
   */
  public abstract void setCurriculum(@Nullable com.fennotra.news.model.Curriculum curriculum);

  @Nullable
  public com.fennotra.news.model.Curriculum getCurriculum() {
    return mCurriculum;
  }

  @NonNull
  public static CourseDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CourseDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; attachToRoot is handed to the
    // platform inflater unchanged.
    return ViewDataBinding.<CourseDetailsFragmentBinding>inflateInternal(inflater, R.layout.course_details_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CourseDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller adds the root to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CourseDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CourseDetailsFragmentBinding>inflateInternal(inflater, R.layout.course_details_fragment, null, false, component);
  }

  public static CourseDetailsFragmentBinding bind(@NonNull View view) {
    // Same as the deprecated overload with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CourseDetailsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view came from course_details_fragment; a view from another layout fails
    // the cast or yields no binding.
    return (CourseDetailsFragmentBinding)bind(component, view, R.layout.course_details_fragment);
  }
}
