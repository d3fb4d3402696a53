/*
 * Binds the content-overview layout: a FrameLayout root holding an included footer and toolbar,
 * two FrameLayout areas and a LinearLayout word list. Inflation always finishes in bind. bind
 * looks up each child in a fixed order, wraps the two included layouts in their own binding types,
 * and throws naming the first missing id. A built instance therefore has all five fields set.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FragmentContentOverviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The included footer, exposed as a FooterActivityLabBinding rather than a raw view.
   */
  @NonNull
  public final FooterActivityLabBinding footer;

  @NonNull
  public final FrameLayout loadingProgress;

  @NonNull
  public final FrameLayout resourceContentLayout;

  /**
   * The included toolbar, exposed as a ToolbarBackButtonNoDividerBinding built in bind.
   */
  @NonNull
  public final ToolbarBackButtonNoDividerBinding toolbar;

  @NonNull
  public final LinearLayout wordList;

  /**
   * Private, so the only way to get an instance is through bind's checks.
   */
  private FragmentContentOverviewBinding(@NonNull FrameLayout rootView,
      @NonNull FooterActivityLabBinding footer, @NonNull FrameLayout loadingProgress,
      @NonNull FrameLayout resourceContentLayout,
      @NonNull ToolbarBackButtonNoDividerBinding toolbar, @NonNull LinearLayout wordList) {
    this.rootView = rootView;
    this.footer = footer;
    this.loadingProgress = loadingProgress;
    this.resourceContentLayout = resourceContentLayout;
    this.toolbar = toolbar;
    this.wordList = wordList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; the parent only supplies layout params. Attaching happens below
    // so bind receives the layout root.
    View root = inflater.inflate(R.layout.fragment_content_overview, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentOverviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order is footer, loading_progress, resource_content_layout, toolbar, word_list.
    // id always holds the id of the lookup in progress, so a failed check reports exactly that
    // view.
    missingId: {
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The footer's own bind runs at once and may throw for its inner views before later lookups
      // here run.
      FooterActivityLabBinding binding_footer = FooterActivityLabBinding.bind(footer);

      id = R.id.loading_progress;
      // Typed FrameLayout, so a view under this id of another class fails with ClassCastException
      // on assignment rather than through the missing-id path.
      FrameLayout loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.resource_content_layout;
      FrameLayout resourceContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (resourceContentLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wrapped only after the null check passes, so the nested bind never receives null.
      ToolbarBackButtonNoDividerBinding binding_toolbar = ToolbarBackButtonNoDividerBinding.bind(toolbar);

      id = R.id.word_list;
      LinearLayout wordList = ViewBindings.findChildViewById(rootView, id);
      if (wordList == null) {
        break missingId;
      }

      return new FragmentContentOverviewBinding((FrameLayout) rootView, binding_footer,
          loadingProgress, resourceContentLayout, binding_toolbar, wordList);
    }
    // Reached only by a break; resolves the stored id to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
