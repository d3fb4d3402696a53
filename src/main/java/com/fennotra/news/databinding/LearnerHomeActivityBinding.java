/*
 * Wraps the inflated learner_home_activity layout, whose root must be a DrawerLayout, in an object
 * holding typed references to its views. Both inflate methods build the view tree and pass it to
 * bind, and bind is the only caller of the private constructor. bind looks up each ID under the
 * root in a fixed order. It stops at the first required view that is absent and throws with that
 * ID's resource name. Each included sub-layout goes to the bind method of its own binding class,
 * and the result keeps nothing beyond the final references it was built with.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.fennotra.news.R;
import com.fennotra.news.view.custom.LoadingView;
import com.fennotra.news.view.custom.UserScoreCircle;

public final class LearnerHomeActivityBinding implements ViewBinding {
  /**
   * Same object as vDrawer, since bind casts the root for both; getRoot returns it.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final MaterialTextView classSoonButton;

  @NonNull
  public final LinearLayout classSoonContainer;

  @NonNull
  public final MaterialTextView classSoonText;

  /**
   * bind stores this lookup result without a check, so the field is null when the layout lacks the
   * view, and callers must test it before use.
   */
  @Nullable
  public final ImageView logoImage;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Child binding made by LearnerHomeActivityClassesBinding.bind from the included view with ID
   * vClassesLayout, so that layout's views are reached through this object.
   */
  @NonNull
  public final LearnerHomeActivityClassesBinding vClassesLayout;

  @NonNull
  public final FrameLayout vContent;

  @NonNull
  public final DrawerLayout vDrawer;

  @NonNull
  public final LayoutLearnerHomeActivityFluentifyBinding vFluetify;

  @NonNull
  public final FrameLayout vGrayBackground;

  @NonNull
  public final LoadingView vLoading;

  @NonNull
  public final LearnerHomeRecommendedLessonsBinding vRecommendedLessonsLayout;

  @NonNull
  public final LearnerHomeSharedBinding vSharedLayout;

  @NonNull
  public final LearnerHomeActivityUnitsBinding vUnitsLayout;

  @NonNull
  public final UserScoreCircle vUserScore;

  /**
   * Built by LearnerHomeActivityMonthlyBinding.bind, which casts the included view to
   * MaterialCardView, so the view with ID vWeeklyLayout must be of that type.
   */
  @NonNull
  public final LearnerHomeActivityMonthlyBinding vWeeklyLayout;

  @NonNull
  public final TextView vWelcomeText;

  /**
   * Only bind calls this, with views already found and checked, so it just stores them.
   */
  private LearnerHomeActivityBinding(@NonNull DrawerLayout rootView,
      @NonNull MaterialTextView classSoonButton, @NonNull LinearLayout classSoonContainer,
      @NonNull MaterialTextView classSoonText, @Nullable ImageView logoImage,
      @NonNull MaterialToolbar toolbar, @NonNull LearnerHomeActivityClassesBinding vClassesLayout,
      @NonNull FrameLayout vContent, @NonNull DrawerLayout vDrawer,
      @NonNull LayoutLearnerHomeActivityFluentifyBinding vFluetify,
      @NonNull FrameLayout vGrayBackground, @NonNull LoadingView vLoading,
      @NonNull LearnerHomeRecommendedLessonsBinding vRecommendedLessonsLayout,
      @NonNull LearnerHomeSharedBinding vSharedLayout,
      @NonNull LearnerHomeActivityUnitsBinding vUnitsLayout, @NonNull UserScoreCircle vUserScore,
      @NonNull LearnerHomeActivityMonthlyBinding vWeeklyLayout, @NonNull TextView vWelcomeText) {
    this.rootView = rootView;
    this.classSoonButton = classSoonButton;
    this.classSoonContainer = classSoonContainer;
    this.classSoonText = classSoonText;
    this.logoImage = logoImage;
    this.toolbar = toolbar;
    this.vClassesLayout = vClassesLayout;
    this.vContent = vContent;
    this.vDrawer = vDrawer;
    this.vFluetify = vFluetify;
    this.vGrayBackground = vGrayBackground;
    this.vLoading = vLoading;
    this.vRecommendedLessonsLayout = vRecommendedLessonsLayout;
    this.vSharedLayout = vSharedLayout;
    this.vUnitsLayout = vUnitsLayout;
    this.vUserScore = vUserScore;
    this.vWeeklyLayout = vWeeklyLayout;
    this.vWelcomeText = vWelcomeText;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater ignores the root's layout_ attributes from the XML.
   */
  @NonNull
  public static LearnerHomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LearnerHomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so LayoutInflater returns the layout's own root rather
    // than the parent; a given parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.learner_home_activity, parent, false);
    // Attaching is done by hand after inflation; parent must be non-null when attachToParent is
    // true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks required views in declaration order, so the first missing one is the one reported; a
   * nested bind call can throw for a view inside its sub-layout before later IDs here are checked.
   */
  @NonNull
  public static LearnerHomeActivityBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it still names the view that was not found.
    int id;
    // Each failed required lookup breaks out of this labeled block to the throw below, skipping
    // the constructor call.
    missingId: {
      id = R.id.class_soon_button;
      MaterialTextView classSoonButton = ViewBindings.findChildViewById(rootView, id);
      if (classSoonButton == null) {
        break missingId;
      }

      id = R.id.class_soon_container;
      LinearLayout classSoonContainer = ViewBindings.findChildViewById(rootView, id);
      if (classSoonContainer == null) {
        break missingId;
      }

      id = R.id.class_soon_text;
      MaterialTextView classSoonText = ViewBindings.findChildViewById(rootView, id);
      if (classSoonText == null) {
        break missingId;
      }

      // Optional: not present in every layout variant
      ImageView logoImage = ViewBindings.findChildViewById(rootView, R.id.logoImage);

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vClassesLayout;
      View vClassesLayout = ViewBindings.findChildViewById(rootView, id);
      if (vClassesLayout == null) {
        break missingId;
      }
      LearnerHomeActivityClassesBinding binding_vClassesLayout = LearnerHomeActivityClassesBinding.bind(vClassesLayout);

      id = R.id.vContent;
      FrameLayout vContent = ViewBindings.findChildViewById(rootView, id);
      if (vContent == null) {
        break missingId;
      }

      // The drawer is the root itself and is not looked up, because findChildViewById skips the
      // view it is given; the cast throws ClassCastException if the root is another type.
      DrawerLayout vDrawer = (DrawerLayout) rootView;

      id = R.id.vFluetify;
      View vFluetify = ViewBindings.findChildViewById(rootView, id);
      if (vFluetify == null) {
        break missingId;
      }
      LayoutLearnerHomeActivityFluentifyBinding binding_vFluetify = LayoutLearnerHomeActivityFluentifyBinding.bind(vFluetify);

      id = R.id.vGrayBackground;
      FrameLayout vGrayBackground = ViewBindings.findChildViewById(rootView, id);
      if (vGrayBackground == null) {
        break missingId;
      }

      id = R.id.vLoading;
      LoadingView vLoading = ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }

      id = R.id.vRecommendedLessonsLayout;
      View vRecommendedLessonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (vRecommendedLessonsLayout == null) {
        break missingId;
      }
      LearnerHomeRecommendedLessonsBinding binding_vRecommendedLessonsLayout = LearnerHomeRecommendedLessonsBinding.bind(vRecommendedLessonsLayout);

      id = R.id.vSharedLayout;
      View vSharedLayout = ViewBindings.findChildViewById(rootView, id);
      if (vSharedLayout == null) {
        break missingId;
      }
      LearnerHomeSharedBinding binding_vSharedLayout = LearnerHomeSharedBinding.bind(vSharedLayout);

      id = R.id.vUnitsLayout;
      View vUnitsLayout = ViewBindings.findChildViewById(rootView, id);
      if (vUnitsLayout == null) {
        break missingId;
      }
      LearnerHomeActivityUnitsBinding binding_vUnitsLayout = LearnerHomeActivityUnitsBinding.bind(vUnitsLayout);

      id = R.id.vUserScore;
      UserScoreCircle vUserScore = ViewBindings.findChildViewById(rootView, id);
      if (vUserScore == null) {
        break missingId;
      }

      id = R.id.vWeeklyLayout;
      View vWeeklyLayout = ViewBindings.findChildViewById(rootView, id);
      if (vWeeklyLayout == null) {
        break missingId;
      }
      LearnerHomeActivityMonthlyBinding binding_vWeeklyLayout = LearnerHomeActivityMonthlyBinding.bind(vWeeklyLayout);

      id = R.id.vWelcomeText;
      TextView vWelcomeText = ViewBindings.findChildViewById(rootView, id);
      if (vWelcomeText == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded; logoImage may still be null.
      return new LearnerHomeActivityBinding((DrawerLayout) rootView, classSoonButton,
          classSoonContainer, classSoonText, logoImage, toolbar, binding_vClassesLayout, vContent,
          vDrawer, binding_vFluetify, vGrayBackground, vLoading, binding_vRecommendedLessonsLayout,
          binding_vSharedLayout, binding_vUnitsLayout, vUserScore, binding_vWeeklyLayout,
          vWelcomeText);
    }
    // Example: if class_soon_button is found but class_soon_container is not, id holds
    // R.id.class_soon_container here, and its name in package:id/entry form is read from the
    // root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the absent ID, so a layout mismatch fails here at bind time instead of
    // through a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
