/*
 * Binds the fragment_swipe layout, which holds a list of answers, a description, a card stack of
 * hints, a scroll container, a loading overlay, and three included layouts wrapped in their own
 * bindings. bind resolves every view under the root in a fixed order. It returns a populated
 * instance only when all are present, and otherwise throws naming the first absent id. The inflate
 * overloads create the view tree and pass its root to bind.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;
import com.yuyakaido.android.cardstackview.CardStackView;

/**
 * A view binding for {@link com.fennotra.news.R.layout#fragment_swipe}.
 */
public final class FragmentSwipeBinding implements ViewBinding {
  /**
   * Returned by getRoot; the caller shows this view, not the binding itself.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView answers;

  @NonNull
  public final TextView description;

  /**
   * Binding of the included footer, built by passing the found footer view to that binding's bind.
   */
  @NonNull
  public final FooterActivityLabBinding footer;

  @NonNull
  public final LayoutActivityLabHeaderBinding header;

  @NonNull
  public final CardStackView hints;

  @NonNull
  public final FrameLayout loadingProgress;

  @NonNull
  public final NestedScrollView taskContentLayout;

  @NonNull
  public final LayoutActivityLabTaskProgressToolbarBinding taskProgressToolbar;

  private FragmentSwipeBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView answers,
      @NonNull TextView description, @NonNull FooterActivityLabBinding footer,
      @NonNull LayoutActivityLabHeaderBinding header, @NonNull CardStackView hints,
      @NonNull FrameLayout loadingProgress, @NonNull NestedScrollView taskContentLayout,
      @NonNull LayoutActivityLabTaskProgressToolbarBinding taskProgressToolbar) {
    this.rootView = rootView;
    this.answers = answers;
    this.description = description;
    this.footer = footer;
    this.header = header;
    this.hints = hints;
    this.loadingProgress = loadingProgress;
    this.taskContentLayout = taskContentLayout;
    this.taskProgressToolbar = taskProgressToolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwipeBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent-derived layout params, so the caller must add
    // getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params here; attachment happens separately
    // below.
    View root = inflater.inflate(R.layout.fragment_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwipeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The label lets each failed lookup jump straight to the throw after the block. For example,
    // with answers and description present but footer missing, id is R.id.footer at the jump and
    // no binding is built.
    missingId: {
      id = R.id.answers;
      RecyclerView answers = ViewBindings.findChildViewById(rootView, id);
      if (answers == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Runs only after footer is known to be non-null, but the footer's own bind can still throw
      // for a child of the included layout.
      FooterActivityLabBinding binding_footer = FooterActivityLabBinding.bind(footer);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutActivityLabHeaderBinding binding_header =
              LayoutActivityLabHeaderBinding.bind(header);

      id = R.id.hints;
      CardStackView hints = ViewBindings.findChildViewById(rootView, id);
      if (hints == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      FrameLayout loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.task_content_layout;
      NestedScrollView taskContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskContentLayout == null) {
        break missingId;
      }

      id = R.id.task_progress_toolbar;
      View taskProgressToolbar = ViewBindings.findChildViewById(rootView, id);
      if (taskProgressToolbar == null) {
        break missingId;
      }
      LayoutActivityLabTaskProgressToolbarBinding binding_taskProgressToolbar =
              LayoutActivityLabTaskProgressToolbarBinding.bind(taskProgressToolbar);

      // Argument order follows the private constructor, with nested bindings standing in for the
      // included views.
      return new FragmentSwipeBinding((FrameLayout) rootView, answers, description,
              binding_footer, binding_header, hints, loadingProgress, taskContentLayout,
              binding_taskProgressToolbar);
    }
    // Resolves the id of the failed lookup to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
