/*
 * Binds the eight views of R.layout.fragment_my_classes_list: a book-class button, the classes
 * list, two LinearLayout groups, a progress bar and three text views. bind looks up every one of
 * them by id and builds the binding only when none is missing. Both inflate overloads end in bind,
 * so there is a single place where the layout is checked. Which of classesLayout, noClassesLayout
 * and loadingProgress is visible is left entirely to callers; this class only holds references and
 * never changes visibility.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

/**
 * Holds direct references to the views of R.layout.fragment_my_classes_list, whose root must be a LinearLayout.
 */
public final class FragmentMyClassesListBinding implements ViewBinding {
  /**
   * This is the same object that bind received, already cast to LinearLayout, and it is exposed
   * only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bookClass;

  @NonNull
  public final RecyclerView classes;

  @NonNull
  public final LinearLayout classesLayout;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView noClassesDescription;

  @NonNull
  public final LinearLayout noClassesLayout;

  @NonNull
  public final TextView noClassesTitle;

  @NonNull
  public final TextView title;

  private FragmentMyClassesListBinding(@NonNull LinearLayout rootView, @NonNull Button bookClass, @NonNull RecyclerView classes, @NonNull LinearLayout classesLayout, @NonNull ProgressBar loadingProgress, @NonNull TextView noClassesDescription, @NonNull LinearLayout noClassesLayout, @NonNull TextView noClassesTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.bookClass = bookClass;
    this.classes = classes;
    this.classesLayout = classesLayout;
    this.loadingProgress = loadingProgress;
    this.noClassesDescription = noClassesDescription;
    this.noClassesLayout = noClassesLayout;
    this.noClassesTitle = noClassesTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyClassesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyClassesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root takes its layout params from parent, but it is added to parent only when
    // attachToParent is true. With a null parent and attachToParent true, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_my_classes_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyClassesListBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that its last value is still available after a
    // break and can be turned into a resource name for the error.
    int id;
    missingId: {
      // The lookups run in this order and stop at the first miss. For example, a layout missing
      // both book_class and title reports only book_class.
      id = R.id.book_class;
      Button bookClass = ViewBindings.findChildViewById(rootView, id);
      if (bookClass == null) {
        break missingId;
      }

      id = R.id.classes;
      RecyclerView classes = ViewBindings.findChildViewById(rootView, id);
      if (classes == null) {
        break missingId;
      }

      id = R.id.classes_layout;
      // findChildViewById returns a generic type, and the assignment casts the result. A view with
      // this id that is not a LinearLayout therefore throws a ClassCastException here, not the
      // missing-view exception.
      LinearLayout classesLayout = ViewBindings.findChildViewById(rootView, id);
      if (classesLayout == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.no_classes_description;
      TextView noClassesDescription = ViewBindings.findChildViewById(rootView, id);
      if (noClassesDescription == null) {
        break missingId;
      }

      id = R.id.no_classes_layout;
      LinearLayout noClassesLayout = ViewBindings.findChildViewById(rootView, id);
      if (noClassesLayout == null) {
        break missingId;
      }

      id = R.id.no_classes_title;
      TextView noClassesTitle = ViewBindings.findChildViewById(rootView, id);
      if (noClassesTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This runs only after all eight lookups succeed. The cast then requires the layout's root
      // to be a LinearLayout; any other root type throws a ClassCastException.
      return new FragmentMyClassesListBinding((LinearLayout) rootView, bookClass, classes, classesLayout, loadingProgress, noClassesDescription, noClassesLayout, noClassesTitle, title);
    }
    // getResourceName turns the int id into its "package:type/entry" form. That readable name is
    // joined to the fixed prefix to form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
