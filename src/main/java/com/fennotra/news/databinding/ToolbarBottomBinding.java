/*
 * Binds the toolbar_bottom layout, whose root is a Toolbar, to two fields: the root itself as
 * vBottomBar and a child TextView as vCount. bind takes the bar from the root by a cast, looks up
 * only the count text, and throws with its resource name when it is absent.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class ToolbarBottomBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar vBottomBar;

  @NonNull
  public final TextView vCount;

  private ToolbarBottomBinding(@NonNull Toolbar rootView, @NonNull Toolbar vBottomBar,
      @NonNull TextView vCount) {
    this.rootView = rootView;
    this.vBottomBar = vBottomBar;
    this.vCount = vCount;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBottomBinding bind(@NonNull View rootView) {
    // The root view is itself the bottom bar.
    Toolbar vBottomBar = (Toolbar) rootView;

    // Only vCount needs a lookup, so this block has a single break path. If the root is not a
    // Toolbar, the earlier cast throws ClassCastException before this point.
    int id;
    missingId: {
      id = R.id.vCount;
      TextView vCount = ViewBindings.findChildViewById(rootView, id);
      if (vCount == null) {
        break missingId;
      }

      // rootView and vBottomBar end up as the same object, so getRoot and vBottomBar give back one
      // Toolbar.
      return new ToolbarBottomBinding((Toolbar) rootView, vBottomBar, vCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
