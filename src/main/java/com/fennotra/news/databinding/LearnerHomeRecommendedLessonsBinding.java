/*
 * Holds typed references to the learner_home_recommended_lessons layout, whose root is a
 * MaterialCardView holding an explore button and a RecyclerView of recommended lessons. inflate
 * creates the view tree and passes it to bind, which resolves both children by ID and builds the
 * binding only when both are found. A missing child ends in an exception naming its resource, and
 * a root of another class fails the MaterialCardView cast.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fennotra.news.R;

public final class LearnerHomeRecommendedLessonsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton exploreButton;

  @NonNull
  public final RecyclerView recommendedLessonsList;

  private LearnerHomeRecommendedLessonsBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton exploreButton, @NonNull RecyclerView recommendedLessonsList) {
    this.rootView = rootView;
    this.exploreButton = exploreButton;
    this.recommendedLessonsList = recommendedLessonsList;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LearnerHomeRecommendedLessonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LearnerHomeRecommendedLessonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters to the inflater; the root is added to it
    // afterwards, and only when attachToParent is set, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.learner_home_recommended_lessons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LearnerHomeRecommendedLessonsBinding bind(@NonNull View rootView) {
    int id;
    // Checks run explore_button first, then recommended_lessons_list; if both are absent only
    // explore_button is reported, because the first failed lookup breaks out of the block.
    missingId: {
      id = R.id.explore_button;
      MaterialButton exploreButton = ViewBindings.findChildViewById(rootView, id);
      if (exploreButton == null) {
        break missingId;
      }

      id = R.id.recommended_lessons_list;
      RecyclerView recommendedLessonsList = ViewBindings.findChildViewById(rootView, id);
      if (recommendedLessonsList == null) {
        break missingId;
      }

      return new LearnerHomeRecommendedLessonsBinding((MaterialCardView) rootView, exploreButton,
          recommendedLessonsList);
    }
    // The numeric ID is turned into its resource name so the exception message says which view is
    // absent rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
