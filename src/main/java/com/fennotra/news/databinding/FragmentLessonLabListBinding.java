/*
 * Binds the fragment_lesson_lab_list layout, a LinearLayout root with six plain child views and no
 * included sub-layouts, to typed fields. inflate creates the tree and passes it to bind; bind
 * finds each child by id in order and builds the instance only when none is missing, otherwise
 * throwing with the absent id's resource name.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fennotra.news.R;

public final class FragmentLessonLabListBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the passed view to LinearLayout before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyContent;

  @NonNull
  public final ImageButton filterBtn;

  @NonNull
  public final RecyclerView lessonLabs;

  @NonNull
  public final ImageView searchBtn;

  @NonNull
  public final TextInputEditText searchInputField;

  @NonNull
  public final TextInputLayout searchLayout;

  /**
   * Only bind calls this, after every argument was found to be present.
   */
  private FragmentLessonLabListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyContent, @NonNull ImageButton filterBtn,
      @NonNull RecyclerView lessonLabs, @NonNull ImageView searchBtn,
      @NonNull TextInputEditText searchInputField, @NonNull TextInputLayout searchLayout) {
    this.rootView = rootView;
    this.emptyContent = emptyContent;
    this.filterBtn = filterBtn;
    this.lessonLabs = lessonLabs;
    this.searchBtn = searchBtn;
    this.searchInputField = searchInputField;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLessonLabListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLessonLabListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, which bind then searches and casts.
    View root = inflater.inflate(R.layout.fragment_lesson_lab_list, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLessonLabListBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below with the last looked-up id.
    int id;
    // A break skips the return at the block's end and falls to the error code; that code runs only
    // for a missing view.
    missingId: {
      id = R.id.empty_content;
      LinearLayout emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }

      id = R.id.filter_btn;
      ImageButton filterBtn = ViewBindings.findChildViewById(rootView, id);
      if (filterBtn == null) {
        break missingId;
      }

      id = R.id.lesson_labs;
      RecyclerView lessonLabs = ViewBindings.findChildViewById(rootView, id);
      if (lessonLabs == null) {
        break missingId;
      }

      id = R.id.search_btn;
      ImageView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.search_input_field;
      // The id must belong to a TextInputEditText or a subclass; another view type fails this
      // assignment's cast with ClassCastException.
      TextInputEditText searchInputField = ViewBindings.findChildViewById(rootView, id);
      if (searchInputField == null) {
        break missingId;
      }

      id = R.id.search_layout;
      TextInputLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // Reached only with all six views found; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new FragmentLessonLabListBinding((LinearLayout) rootView, emptyContent, filterBtn,
          lessonLabs, searchBtn, searchInputField, searchLayout);
    }
    // For example, a layout missing search_layout stops at the last lookup, and the message names
    // that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
