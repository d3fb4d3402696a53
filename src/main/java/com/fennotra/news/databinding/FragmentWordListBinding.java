/*
 * Binds the fragment_word_list layout: a keyword list, a custom loading view, and two included
 * layouts, the footer and a toolbar, each wrapped in its own binding. bind checks the four ids in
 * order and either builds the instance or throws naming the first absent one.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;
import com.fennotra.news.view.custom.LoadingView;

/**
 * A view binding for {@link com.fennotra.news.R.layout#fragment_word_list}.
 */
public final class FragmentWordListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FooterActivityLabBinding footer;

  @NonNull
  public final RecyclerView keywords;

  /**
   * Typed as the custom loading view, so a view of another class under this id would fail the cast
   * in bind.
   */
  @NonNull
  public final LoadingView loadingProgress;

  /**
   * Binding of the included toolbar layout, not a bare view.
   */
  @NonNull
  public final ToolbarBackButtonNoDividerBinding toolbar;

  private FragmentWordListBinding(@NonNull FrameLayout rootView,
      @NonNull FooterActivityLabBinding footer, @NonNull RecyclerView keywords,
      @NonNull LoadingView loadingProgress,
      @NonNull ToolbarBackButtonNoDividerBinding toolbar) {
    this.rootView = rootView;
    this.footer = footer;
    this.keywords = keywords;
    this.loadingProgress = loadingProgress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it supplies layout params only; the root is attached below if
    // requested.
    View root = inflater.inflate(R.layout.fragment_word_list, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If keywords is missing, the block exits with id equal to R.id.keywords, after the footer
    // binding has already been built and discarded.
    missingId: {
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      FooterActivityLabBinding binding_footer = FooterActivityLabBinding.bind(footer);

      id = R.id.keywords;
      RecyclerView keywords = ViewBindings.findChildViewById(rootView, id);
      if (keywords == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      LoadingView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBackButtonNoDividerBinding binding_toolbar =
              ToolbarBackButtonNoDividerBinding.bind(toolbar);

      // Reached only when all four lookups found a view.
      return new FragmentWordListBinding((FrameLayout) rootView, binding_footer, keywords,
              loadingProgress, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the first missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
