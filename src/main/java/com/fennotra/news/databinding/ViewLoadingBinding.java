/*
 * Holds typed references to the view_loading layout: a LinearLayout root that also serves as
 * vLoadingProgress, a Lottie animation view and a text view. The inflate overloads end in bind,
 * which finds the two children and builds the holder, or throws a NullPointerException naming the
 * first missing ID.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.fennotra.news.R;

public final class ViewLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView vAnimation;

  @NonNull
  public final LinearLayout vLoadingProgress;

  @NonNull
  public final TextView vLoadingText;

  private ViewLoadingBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView vAnimation,
      @NonNull LinearLayout vLoadingProgress, @NonNull TextView vLoadingText) {
    this.rootView = rootView;
    this.vAnimation = vAnimation;
    this.vLoadingProgress = vLoadingProgress;
    this.vLoadingText = vLoadingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_loading, parent, false);
    // Inflation never attaches, so bind receives the layout root; parent must be non-null when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, so when several children are missing the error names the first
    // one checked, vAnimation before vLoadingText.
    missingId: {
      id = R.id.vAnimation;
      LottieAnimationView vAnimation = ViewBindings.findChildViewById(rootView, id);
      if (vAnimation == null) {
        break missingId;
      }

      // No lookup is done: vLoadingProgress is the root itself, so it and rootView are the same
      // view, and a root that is not a LinearLayout throws ClassCastException.
      LinearLayout vLoadingProgress = (LinearLayout) rootView;

      id = R.id.vLoadingText;
      TextView vLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (vLoadingText == null) {
        break missingId;
      }

      return new ViewLoadingBinding((LinearLayout) rootView, vAnimation, vLoadingProgress,
          vLoadingText);
    }
    // The numeric id is turned into its resource name for the message; an id unknown to the
    // resources would make getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
