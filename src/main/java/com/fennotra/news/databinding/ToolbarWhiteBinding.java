/*
 * Holds typed references to the views of the toolbar_white layout, whose root is itself a
 * MaterialToolbar that must contain a UserScoreCircle child. Both inflate overloads end in bind,
 * which also accepts a root inflated elsewhere; bind looks up the child and builds the holder, or
 * throws if it is absent.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.fennotra.news.R;
import com.fennotra.news.view.custom.UserScoreCircle;

public final class ToolbarWhiteBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final UserScoreCircle vUserScore;

  private ToolbarWhiteBinding(@NonNull MaterialToolbar rootView, @NonNull MaterialToolbar toolbar,
      @NonNull UserScoreCircle vUserScore) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vUserScore = vUserScore;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false so the returned view is the layout
    // root, not the parent, which is what bind expects. When attachToParent is true the root is
    // added by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.toolbar_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarWhiteBinding bind(@NonNull View rootView) {
    // The root itself is the toolbar, so rootView and toolbar end up referring to the same view; a
    // root of any other type fails here with ClassCastException.
    MaterialToolbar toolbar = (MaterialToolbar) rootView;
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // not found, so the error below can name it.
    missingId: {
      id = R.id.vUserScore;
      UserScoreCircle vUserScore = ViewBindings.findChildViewById(rootView, id);
      if (vUserScore == null) {
        break missingId;
      }

      return new ToolbarWhiteBinding((MaterialToolbar) rootView, toolbar, vUserScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
