/*
 * Binds the fragment_learner_home layout, whose root is a CoordinatorLayout, to typed fields for
 * seventeen child entries, six of which are included sub-layouts wrapped in their own binding
 * classes. The two inflate overloads build the tree and pass its root to bind, while bind can also
 * be called on a tree inflated elsewhere. bind walks the ids in a fixed order, keeping the last
 * one it tried in a shared local, and leaves its labeled block at the first view it cannot find.
 * Only a full set of found views reaches the private constructor, so every field of an instance
 * refers to a view that exists.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.fennotra.news.R;
import com.fennotra.news.view.custom.LoadingView;
import com.fennotra.news.view.custom.UserScoreCircle;

public final class FragmentLearnerHomeBinding implements ViewBinding {
  /**
   * Root of the tree, typed as CoordinatorLayout because bind casts the passed view to that class
   * before construction.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialTextView classSoonButton;

  @NonNull
  public final LinearLayout classSoonContainer;

  @NonNull
  public final MaterialTextView classSoonText;

  /**
   * A binding object rather than a view; the classes section's children are reached through its
   * fields.
   */
  @NonNull
  public final LearnerHomeActivityClassesBinding classesLayout;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final LayoutLearnerHomeActivityFluentifyBinding fluentify;

  @NonNull
  public final FrameLayout grayBackground;

  /**
   * Typed with an app class, so the layout's view with id loading_view must be a LoadingView or a
   * subclass, or bind fails at its lookup with a ClassCastException.
   */
  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LearnerHomeActivityMonthlyBinding monthlyProgressLayout;

  @NonNull
  public final ImageView navDrawerMenu;

  @NonNull
  public final LearnerHomeRecommendedLessonsBinding recommendedLessonsLayout;

  @NonNull
  public final LearnerHomeSharedBinding sharedLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Spelled as the id R.id.units_layuot that bind looks up; the layout must declare that exact id,
   * or bind stops there.
   */
  @NonNull
  public final LearnerHomeActivityUnitsBinding unitsLayuot;

  @NonNull
  public final UserScoreCircle userScoreCircle;

  @NonNull
  public final TextView welcomeText;

  /**
   * Arguments are matched by position only, and several share a type (two MaterialTextView, two
   * FrameLayout, two ImageView), so a swapped order would still compile while binding the wrong
   * views to fields.
   */
  private FragmentLearnerHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialTextView classSoonButton, @NonNull LinearLayout classSoonContainer,
      @NonNull MaterialTextView classSoonText,
      @NonNull LearnerHomeActivityClassesBinding classesLayout, @NonNull FrameLayout content,
      @NonNull LayoutLearnerHomeActivityFluentifyBinding fluentify,
      @NonNull FrameLayout grayBackground, @NonNull LoadingView loadingView,
      @NonNull ImageView logoImage,
      @NonNull LearnerHomeActivityMonthlyBinding monthlyProgressLayout,
      @NonNull ImageView navDrawerMenu,
      @NonNull LearnerHomeRecommendedLessonsBinding recommendedLessonsLayout,
      @NonNull LearnerHomeSharedBinding sharedLayout, @NonNull MaterialToolbar toolbar,
      @NonNull LearnerHomeActivityUnitsBinding unitsLayuot,
      @NonNull UserScoreCircle userScoreCircle, @NonNull TextView welcomeText) {
    this.rootView = rootView;
    this.classSoonButton = classSoonButton;
    this.classSoonContainer = classSoonContainer;
    this.classSoonText = classSoonText;
    this.classesLayout = classesLayout;
    this.content = content;
    this.fluentify = fluentify;
    this.grayBackground = grayBackground;
    this.loadingView = loadingView;
    this.logoImage = logoImage;
    this.monthlyProgressLayout = monthlyProgressLayout;
    this.navDrawerMenu = navDrawerMenu;
    this.recommendedLessonsLayout = recommendedLessonsLayout;
    this.sharedLayout = sharedLayout;
    this.toolbar = toolbar;
    this.unitsLayuot = unitsLayuot;
    this.userScoreCircle = userScoreCircle;
    this.welcomeText = welcomeText;
  }

  /**
   * Narrows ViewBinding's return type so callers get the CoordinatorLayout without a cast of their
   * own.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLearnerHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater gives the root no layout params from a container; the caller
    // is left to attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLearnerHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the view returned is the layout's own root, the only kind of
    // view bind can cast and search.
    View root = inflater.inflate(R.layout.fragment_learner_home, parent, false);
    // A true attachToParent requires a non-null parent, since the add happens on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLearnerHomeBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below with the last looked-up id.
    int id;
    // Any break leaves this block for the error code after it; the return at its end is the only
    // other way out.
    missingId: {
      id = R.id.class_soon_button;
      // findChildViewById yields null when no view carries the id, and its result is cast to the
      // declared type at this assignment, so a view of another class with this id throws
      // ClassCastException instead of reaching the null check.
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

      id = R.id.classes_layout;
      View classesLayout = ViewBindings.findChildViewById(rootView, id);
      if (classesLayout == null) {
        break missingId;
      }
      // The included root is wrapped at once, before the next lookup, so a failing lookup later in
      // the order still leaves this binding built but unused.
      LearnerHomeActivityClassesBinding binding_classesLayout = LearnerHomeActivityClassesBinding.bind(classesLayout);

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fluentify;
      View fluentify = ViewBindings.findChildViewById(rootView, id);
      if (fluentify == null) {
        break missingId;
      }
      LayoutLearnerHomeActivityFluentifyBinding binding_fluentify = LayoutLearnerHomeActivityFluentifyBinding.bind(fluentify);

      id = R.id.gray_background;
      FrameLayout grayBackground = ViewBindings.findChildViewById(rootView, id);
      if (grayBackground == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.monthly_progress_layout;
      View monthlyProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthlyProgressLayout == null) {
        break missingId;
      }
      LearnerHomeActivityMonthlyBinding binding_monthlyProgressLayout = LearnerHomeActivityMonthlyBinding.bind(monthlyProgressLayout);

      id = R.id.nav_drawer_menu;
      ImageView navDrawerMenu = ViewBindings.findChildViewById(rootView, id);
      if (navDrawerMenu == null) {
        break missingId;
      }

      id = R.id.recommended_lessons_layout;
      View recommendedLessonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendedLessonsLayout == null) {
        break missingId;
      }
      LearnerHomeRecommendedLessonsBinding binding_recommendedLessonsLayout = LearnerHomeRecommendedLessonsBinding.bind(recommendedLessonsLayout);

      id = R.id.shared_layout;
      View sharedLayout = ViewBindings.findChildViewById(rootView, id);
      if (sharedLayout == null) {
        break missingId;
      }
      LearnerHomeSharedBinding binding_sharedLayout = LearnerHomeSharedBinding.bind(sharedLayout);

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.units_layuot;
      View unitsLayuot = ViewBindings.findChildViewById(rootView, id);
      if (unitsLayuot == null) {
        break missingId;
      }
      // Wraps the units sub-layout; the local keeps the same spelling as its id and field.
      LearnerHomeActivityUnitsBinding binding_unitsLayuot = LearnerHomeActivityUnitsBinding.bind(unitsLayuot);

      id = R.id.user_score_circle;
      UserScoreCircle userScoreCircle = ViewBindings.findChildViewById(rootView, id);
      if (userScoreCircle == null) {
        break missingId;
      }

      id = R.id.welcome_text;
      TextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      // All seventeen lookups succeeded to get here; the cast requires the root to be a
      // CoordinatorLayout and throws ClassCastException otherwise.
      return new FragmentLearnerHomeBinding((CoordinatorLayout) rootView, classSoonButton,
          classSoonContainer, classSoonText, binding_classesLayout, content, binding_fluentify,
          grayBackground, loadingView, logoImage, binding_monthlyProgressLayout, navDrawerMenu,
          binding_recommendedLessonsLayout, binding_sharedLayout, toolbar, binding_unitsLayuot,
          userScoreCircle, welcomeText);
    }
    // Example: a tree lacking welcome_text passes all sixteen earlier lookups and builds all six
    // included bindings, then breaks with id = R.id.welcome_text, so the message ends with that
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
