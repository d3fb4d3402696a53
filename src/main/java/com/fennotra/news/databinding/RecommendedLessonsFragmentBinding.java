/*
 * Binds recommended_lessons_fragment, whose only required view is the lesson RecyclerView under a
 * LinearLayout root. inflate always passes the new root to bind, which either finds the list or
 * throws a NullPointerException naming its id.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

/**
 * View binding for recommended_lessons_fragment.
 */
public final class RecommendedLessonsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView vRecommendedLessonsList;

  private RecommendedLessonsFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView vRecommendedLessonsList) {
    this.rootView = rootView;
    this.vRecommendedLessonsList = vRecommendedLessonsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendedLessonsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendedLessonsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own root comes back and can be bound, while parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.recommended_lessons_fragment, parent, false);
    if (attachToParent) {
      // Added only on request. A true attachToParent with a null parent makes addView throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendedLessonsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is a single lookup, so a failure can only name R.id.vRecommendedLessonsList.
      id = R.id.vRecommendedLessonsList;
      RecyclerView vRecommendedLessonsList = ViewBindings.findChildViewById(rootView, id);
      if (vRecommendedLessonsList == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a LinearLayout.
      return new RecommendedLessonsFragmentBinding((LinearLayout) rootView, vRecommendedLessonsList);
    }
    // Turns the failed id into its resource name so that the exception message shows which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
