/*
 * Gives typed access to the four views of the item_activity_result_lesson_lab layout and requires
 * all of them. bind looks the views up in a fixed order and stops at the first one it cannot find.
 * In that case it throws with that id's resource name, so a broken layout fails as soon as it is
 * bound, not later on use.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.fennotra.news.R;

/**
 * All fields are non-null once construction succeeds, so callers can use them without checks.
 */
public final class ItemActivityResultLessonLabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activityType;

  @NonNull
  public final TextView attemptsInfo;

  @NonNull
  public final CircularProgressIndicator circularProgress;

  @NonNull
  public final TextView skill;

  private ItemActivityResultLessonLabBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityType, @NonNull TextView attemptsInfo,
      @NonNull CircularProgressIndicator circularProgress, @NonNull TextView skill) {
    this.rootView = rootView;
    this.activityType = activityType;
    this.attemptsInfo = attemptsInfo;
    this.circularProgress = circularProgress;
    this.skill = skill;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityResultLessonLabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityResultLessonLabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_activity_result_lesson_lab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static ItemActivityResultLessonLabBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup just attempted, so after a break it names the missing
    // view.
    int id;
    // A break out of this labeled block is the only path to the throw below; a successful run
    // returns from inside it.
    missingId: {
      id = R.id.activity_type;
      TextView activityType = ViewBindings.findChildViewById(rootView, id);
      if (activityType == null) {
        break missingId;
      }

      id = R.id.attempts_info;
      TextView attemptsInfo = ViewBindings.findChildViewById(rootView, id);
      if (attemptsInfo == null) {
        break missingId;
      }

      id = R.id.circular_progress;
      CircularProgressIndicator circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.skill;
      TextView skill = ViewBindings.findChildViewById(rootView, id);
      if (skill == null) {
        break missingId;
      }

      return new ItemActivityResultLessonLabBinding((LinearLayout) rootView, activityType,
          attemptsInfo, circularProgress, skill);
    }
    // If, for example, activity_type and attempts_info are found but circular_progress is not, id
    // still equals R.id.circular_progress, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
