/*
 * Binds the achievement_test_complete_item layout: a LinearLayoutCompat root with two text views,
 * a plain View and a start button. Both inflate overloads inflate the layout and pass its root to
 * bind. bind looks up the four children in order and returns a binding only when all are present;
 * otherwise it throws with the name of the first one absent.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fennotra.news.R;

public final class AchievementTestCompleteItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView vDescription;

  /**
   * Typed only as View, so callers get no widget-specific methods on it, and bind accepts any view
   * type that carries this id.
   */
  @NonNull
  public final View vSplit;

  @NonNull
  public final MaterialButton vStartButton;

  @NonNull
  public final TextView vTitle;

  private AchievementTestCompleteItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView vDescription, @NonNull View vSplit, @NonNull MaterialButton vStartButton,
      @NonNull TextView vTitle) {
    this.rootView = rootView;
    this.vDescription = vDescription;
    this.vSplit = vSplit;
    this.vStartButton = vStartButton;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AchievementTestCompleteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AchievementTestCompleteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent while still returning the item's own root. The root is added to the parent only
    // afterwards.
    View root = inflater.inflate(R.layout.achievement_test_complete_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AchievementTestCompleteItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order of lookups decides which id is reported: with both vStartButton and vTitle
    // missing, the error names vStartButton because it is checked first.
    missingId: {
      id = R.id.vDescription;
      TextView vDescription = ViewBindings.findChildViewById(rootView, id);
      if (vDescription == null) {
        break missingId;
      }

      id = R.id.vSplit;
      View vSplit = ViewBindings.findChildViewById(rootView, id);
      if (vSplit == null) {
        break missingId;
      }

      id = R.id.vStartButton;
      MaterialButton vStartButton = ViewBindings.findChildViewById(rootView, id);
      if (vStartButton == null) {
        break missingId;
      }

      id = R.id.vTitle;
      TextView vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayoutCompat.
      return new AchievementTestCompleteItemBinding((LinearLayoutCompat) rootView, vDescription,
          vSplit, vStartButton, vTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
