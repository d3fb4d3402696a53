/*
 * Gives typed access to the views of the item_active_academy_unit layout: a FrameLayout root and
 * five final child fields. inflate creates the view tree and delegates to bind. bind finds each
 * child by id in a fixed order. It returns a binding only when all five exist; otherwise it throws
 * an exception that names the first missing id. Nothing is re-queried after construction, so the
 * fields stay tied to the views found at bind time.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fennotra.news.R;

public final class ItemActiveAcademyUnitBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind obtains it by casting, so the root must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Its id is checked first, so it is reported whenever it is missing, even if other children are
   * missing too.
   */
  @NonNull
  public final TextView errorLoadingImageText;

  @NonNull
  public final ImageView image;

  /**
   * A FrameLayout just like the root, but found by id under the root rather than being the root
   * itself.
   */
  @NonNull
  public final FrameLayout loadingProgress;

  @NonNull
  public final MaterialButton start;

  @NonNull
  public final TextView title;

  private ItemActiveAcademyUnitBinding(@NonNull FrameLayout rootView,
      @NonNull TextView errorLoadingImageText, @NonNull ImageView image,
      @NonNull FrameLayout loadingProgress, @NonNull MaterialButton start,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.errorLoadingImageText = errorLoadingImageText;
    this.image = image;
    this.loadingProgress = loadingProgress;
    this.start = start;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActiveAcademyUnitBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller gets a standalone tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActiveAcademyUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false here keeps the return value the layout root, which bind needs. Attaching is
    // done separately just below.
    View root = inflater.inflate(R.layout.item_active_academy_unit, parent, false);
    if (attachToParent) {
      // Only valid when a parent was passed along with a true flag.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActiveAcademyUnitBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out and reports its id.
    int id;
    // Each lookup sets id before it searches. So on a break, id identifies the view that failed.
    // For example, if start is absent, id is R.id.start and title is never looked up.
    missingId: {
      id = R.id.error_loading_image_text;
      TextView errorLoadingImageText = ViewBindings.findChildViewById(rootView, id);
      if (errorLoadingImageText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      FrameLayout loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.start;
      MaterialButton start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all five children have been found.
      return new ItemActiveAcademyUnitBinding((FrameLayout) rootView, errorLoadingImageText, image,
          loadingProgress, start, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing child by its resource name, taken from the id left over from the failed
    // lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
