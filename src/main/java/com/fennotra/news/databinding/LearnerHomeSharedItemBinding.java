/*
 * Wraps one learner_home_shared_item row so its two icons and three text views are read through
 * fields instead of lookups. inflate builds the row, optionally attaches it, and passes it to
 * bind. bind resolves the five children in the order vDiscard, vDoneCheck, vFrom, vLesson,
 * vLessonTitle and throws on the first one missing. A returned binding therefore always has every
 * field set, and getRoot is the LinearLayout row itself.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fennotra.news.R;

/**
 * Binding for learner_home_shared_item: one shared lesson row of the legacy learner home.
 */
public final class LearnerHomeSharedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vDiscard;

  @NonNull
  public final ImageView vDoneCheck;

  @NonNull
  public final TextView vFrom;

  @NonNull
  public final TextView vLesson;

  @NonNull
  public final TextView vLessonTitle;

  private LearnerHomeSharedItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView vDiscard, @NonNull ImageView vDoneCheck, @NonNull TextView vFrom, @NonNull TextView vLesson, @NonNull TextView vLessonTitle) {
    this.rootView = rootView;
    this.vDiscard = vDiscard;
    this.vDoneCheck = vDoneCheck;
    this.vFrom = vFrom;
    this.vLesson = vLesson;
    this.vLessonTitle = vLessonTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params from, so the root's
   * own layout attributes are not applied until the row is added to one.
   */
  @NonNull
  public static LearnerHomeSharedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LearnerHomeSharedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.learner_home_shared_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, a row layout missing vFrom leaves id at R.id.vFrom, and the exception text
   * carries that view's resource name. vLesson and vLessonTitle are then not looked up.
   */
  @NonNull
  public static LearnerHomeSharedItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vDiscard;
      ImageView vDiscard = ViewBindings.findChildViewById(rootView, id);
      if (vDiscard == null) {
        break missingId;
      }

      id = R.id.vDoneCheck;
      ImageView vDoneCheck = ViewBindings.findChildViewById(rootView, id);
      if (vDoneCheck == null) {
        break missingId;
      }

      id = R.id.vFrom;
      TextView vFrom = ViewBindings.findChildViewById(rootView, id);
      if (vFrom == null) {
        break missingId;
      }

      id = R.id.vLesson;
      TextView vLesson = ViewBindings.findChildViewById(rootView, id);
      if (vLesson == null) {
        break missingId;
      }

      id = R.id.vLessonTitle;
      TextView vLessonTitle = ViewBindings.findChildViewById(rootView, id);
      if (vLessonTitle == null) {
        break missingId;
      }

      // This line is reached only when all five views were found, and the row's root must be a
      // LinearLayout.
      return new LearnerHomeSharedItemBinding((LinearLayout) rootView, vDiscard, vDoneCheck, vFrom, vLesson, vLessonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
