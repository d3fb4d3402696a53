/*
 * Binds the navigation layout: a NestedScrollView root containing a NavigationView, a
 * MaterialButton and a LinearLayoutCompat. inflate builds the layout detached and adds it to the
 * parent when asked. bind resolves the three children by ID and throws a NullPointerException
 * naming the first one missing.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.fennotra.news.R;

public final class NavigationBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NavigationView vNavLayout;

  @NonNull
  public final MaterialButton vTestLevelButton;

  @NonNull
  public final LinearLayoutCompat vVpaReady;

  private NavigationBinding(@NonNull final NestedScrollView rootView,
      @NonNull final NavigationView vNavLayout, @NonNull final MaterialButton vTestLevelButton,
      @NonNull final LinearLayoutCompat vVpaReady) {
    this.rootView = rootView;
    this.vNavLayout = vNavLayout;
    this.vTestLevelButton = vTestLevelButton;
    this.vVpaReady = vVpaReady;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root itself; a non-null parent only contributes layout
    // params.
    View root = inflater.inflate(R.layout.navigation, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    // Success returns from inside the block; only a break reaches the throw below, with id set to
    // the absent view.
    missingId: {
      id = R.id.vNavLayout;
      NavigationView vNavLayout = ViewBindings.findChildViewById(rootView, id);
      if (vNavLayout == null) {
        break missingId;
      }

      id = R.id.vTestLevelButton;
      MaterialButton vTestLevelButton = ViewBindings.findChildViewById(rootView, id);
      if (vTestLevelButton == null) {
        break missingId;
      }

      id = R.id.vVpaReady;
      LinearLayoutCompat vVpaReady = ViewBindings.findChildViewById(rootView, id);
      if (vVpaReady == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only after all three children are found.
      return new NavigationBinding((NestedScrollView) rootView, vNavLayout, vTestLevelButton,
          vVpaReady);
    }
    // Converts the last tried ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
