/*
 * Wraps the layout_activity_lab_instruction_simple_with_list layout, exposing a description text
 * view and an instructions RecyclerView. Inflation and binding both funnel into bind, which
 * requires both children to exist and throws, naming the missing id, if either is absent.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class LayoutActivityLabInstructionSimpleWithListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * Only the RecyclerView itself is bound; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView instructions;

  private LayoutActivityLabInstructionSimpleWithListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull RecyclerView instructions) {
    this.rootView = rootView;
    this.description = description;
    this.instructions = instructions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityLabInstructionSimpleWithListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityLabInstructionSimpleWithListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False here means the inflater returns the inflated LinearLayout root; with true it would
    // return parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.layout_activity_lab_instruction_simple_with_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityLabInstructionSimpleWithListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.instructions;
      // findChildViewById is generic, so the result is typed by this assignment; a view with this
      // id that is not a RecyclerView fails with ClassCastException.
      RecyclerView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      // Both views are known non-null here.
      return new LayoutActivityLabInstructionSimpleWithListBinding((LinearLayout) rootView,
          description, instructions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
