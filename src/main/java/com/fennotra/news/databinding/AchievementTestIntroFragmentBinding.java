/*
 * Binds the achievement_test_intro_fragment layout: a ScrollView root holding a home button, an
 * image, a start button and a unit text view. Callers get the binding from inflate, which inflates
 * and then calls bind, or from bind directly on an existing root. Either way bind fills all four
 * fields or throws, so no field is null in a returned binding.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fennotra.news.R;

public final class AchievementTestIntroFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton vHomeButton;

  @NonNull
  public final ImageView vImage;

  @NonNull
  public final MaterialButton vStartButton;

  @NonNull
  public final TextView vUnit;

  private AchievementTestIntroFragmentBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton vHomeButton, @NonNull ImageView vImage,
      @NonNull MaterialButton vStartButton, @NonNull TextView vUnit) {
    this.rootView = rootView;
    this.vHomeButton = vHomeButton;
    this.vImage = vImage;
    this.vStartButton = vStartButton;
    this.vUnit = vUnit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AchievementTestIntroFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AchievementTestIntroFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.achievement_test_intro_fragment, parent, false);
    // With attachToParent true the root is added to parent here, which needs parent to be
    // non-null; with false, attaching is left to the caller.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AchievementTestIntroFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Exits early with id set to whichever of the four lookups returned null. The code after the
    // block runs only in that case, because the success path returns from inside it.
    missingId: {
      id = R.id.vHomeButton;
      MaterialButton vHomeButton = ViewBindings.findChildViewById(rootView, id);
      if (vHomeButton == null) {
        break missingId;
      }

      id = R.id.vImage;
      ImageView vImage = ViewBindings.findChildViewById(rootView, id);
      if (vImage == null) {
        break missingId;
      }

      id = R.id.vStartButton;
      MaterialButton vStartButton = ViewBindings.findChildViewById(rootView, id);
      if (vStartButton == null) {
        break missingId;
      }

      id = R.id.vUnit;
      TextView vUnit = ViewBindings.findChildViewById(rootView, id);
      if (vUnit == null) {
        break missingId;
      }

      // The root itself is not looked up but cast, so a layout whose root is not a ScrollView
      // throws ClassCastException here.
      return new AchievementTestIntroFragmentBinding((ScrollView) rootView, vHomeButton, vImage,
          vStartButton, vUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
