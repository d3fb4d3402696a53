/*
 * Holds typed references to the views of the achievement_test_complete_fragment layout: a
 * ScrollView root with nine required child views. Callers either use one of the inflate overloads,
 * which both end in bind, or pass an already inflated view straight to bind. bind looks up each
 * child by id in a fixed order. It either builds the binding or throws on the first id it cannot
 * find, so a binding it returns has every field set.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.fennotra.news.R;

public final class AchievementTestCompleteFragmentBinding implements ViewBinding {
  /**
   * Root of the layout; kept private and exposed only through getRoot, which returns it typed as
   * ScrollView rather than plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton vChooseUnitButton;

  @NonNull
  public final FrameLayout vChooseUnitContainer;

  @NonNull
  public final LinearLayout vContinueContainer;

  @NonNull
  public final MaterialTextView vContinueTitle;

  @NonNull
  public final TextView vHeader;

  @NonNull
  public final MaterialButton vHomeButton;

  @NonNull
  public final ImageView vImage;

  @NonNull
  public final TextView vScore;

  @NonNull
  public final LinearLayoutCompat vUnitsContainer;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private AchievementTestCompleteFragmentBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton vChooseUnitButton, @NonNull FrameLayout vChooseUnitContainer,
      @NonNull LinearLayout vContinueContainer, @NonNull MaterialTextView vContinueTitle,
      @NonNull TextView vHeader, @NonNull MaterialButton vHomeButton, @NonNull ImageView vImage,
      @NonNull TextView vScore, @NonNull LinearLayoutCompat vUnitsContainer) {
    this.rootView = rootView;
    this.vChooseUnitButton = vChooseUnitButton;
    this.vChooseUnitContainer = vChooseUnitContainer;
    this.vContinueContainer = vContinueContainer;
    this.vContinueTitle = vContinueTitle;
    this.vHeader = vHeader;
    this.vHomeButton = vHomeButton;
    this.vImage = vImage;
    this.vScore = vScore;
    this.vUnitsContainer = vUnitsContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AchievementTestCompleteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AchievementTestCompleteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for the
    // root from that parent without adding it. Attaching here would make inflate return the parent
    // instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.achievement_test_complete_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AchievementTestCompleteFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so on break the variable holds the id that failed. For
    // example, if vHeader is absent, the first four lookups pass and id is R.id.vHeader when
    // control leaves the block.
    missingId: {
      id = R.id.vChooseUnitButton;
      MaterialButton vChooseUnitButton = ViewBindings.findChildViewById(rootView, id);
      if (vChooseUnitButton == null) {
        break missingId;
      }

      id = R.id.vChooseUnitContainer;
      FrameLayout vChooseUnitContainer = ViewBindings.findChildViewById(rootView, id);
      if (vChooseUnitContainer == null) {
        break missingId;
      }

      id = R.id.vContinueContainer;
      LinearLayout vContinueContainer = ViewBindings.findChildViewById(rootView, id);
      if (vContinueContainer == null) {
        break missingId;
      }

      id = R.id.vContinueTitle;
      MaterialTextView vContinueTitle = ViewBindings.findChildViewById(rootView, id);
      if (vContinueTitle == null) {
        break missingId;
      }

      id = R.id.vHeader;
      TextView vHeader = ViewBindings.findChildViewById(rootView, id);
      if (vHeader == null) {
        break missingId;
      }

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

      id = R.id.vScore;
      TextView vScore = ViewBindings.findChildViewById(rootView, id);
      if (vScore == null) {
        break missingId;
      }

      id = R.id.vUnitsContainer;
      LinearLayoutCompat vUnitsContainer = ViewBindings.findChildViewById(rootView, id);
      if (vUnitsContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView; another root type fails here with
      // a ClassCastException rather than the missing-view error.
      return new AchievementTestCompleteFragmentBinding((ScrollView) rootView, vChooseUnitButton,
          vChooseUnitContainer, vContinueContainer, vContinueTitle, vHeader, vHomeButton, vImage,
          vScore, vUnitsContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
