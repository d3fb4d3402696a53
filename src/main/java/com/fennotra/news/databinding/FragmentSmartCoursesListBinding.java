/*
 * Gives the course list screen typed access to its six required views: the list, an empty-state
 * container, the filter and search buttons, and the search field with its layout. Inflating
 * through either inflate method ends in bind, which checks each id in order and throws a
 * NullPointerException naming the first one missing. Here the root is a LinearLayout, and no child
 * is wrapped in a nested binding.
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

public final class FragmentSmartCoursesListBinding implements ViewBinding {
  /**
   * LinearLayout because bind casts the root to it; getRoot returns the same type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView courses;

  @NonNull
  public final LinearLayout emptyContent;

  @NonNull
  public final ImageButton filterBtn;

  @NonNull
  public final ImageView searchBtn;

  @NonNull
  public final TextInputEditText searchInputField;

  @NonNull
  public final TextInputLayout searchLayout;

  private FragmentSmartCoursesListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView courses, @NonNull LinearLayout emptyContent,
      @NonNull ImageButton filterBtn, @NonNull ImageView searchBtn,
      @NonNull TextInputEditText searchInputField, @NonNull TextInputLayout searchLayout) {
    this.rootView = rootView;
    this.courses = courses;
    this.emptyContent = emptyContent;
    this.filterBtn = filterBtn;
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
  public static FragmentSmartCoursesListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root's layout attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmartCoursesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating so the result is the inflated root; a true
    // attachToParent needs a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_smart_courses_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmartCoursesListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out to the throw. courses is checked first, so a layout missing
    // both courses and search_layout reports courses.
    missingId: {
      id = R.id.courses;
      RecyclerView courses = ViewBindings.findChildViewById(rootView, id);
      if (courses == null) {
        break missingId;
      }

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

      id = R.id.search_btn;
      ImageView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.search_input_field;
      TextInputEditText searchInputField = ViewBindings.findChildViewById(rootView, id);
      if (searchInputField == null) {
        break missingId;
      }

      id = R.id.search_layout;
      TextInputLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // All six views were found by this point; a root that is not a LinearLayout makes the cast
      // throw a ClassCastException.
      return new FragmentSmartCoursesListBinding((LinearLayout) rootView, courses, emptyContent,
          filterBtn, searchBtn, searchInputField, searchLayout);
    }
    // getResourceName turns the recorded id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
