/*
 * Binds the my_level_vpa_item layout: a LinearLayout root with score text views, a level info
 * container, and a UserScoreCircle inside its own FrameLayout. inflate inflates the layout
 * detached, adds it to the parent when asked, and hands the root to bind. bind fetches the ten
 * children by ID in order and throws a NullPointerException naming the first one missing. No field
 * aliases the root, so getRoot is the only way to reach the LinearLayout.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;
import com.fennotra.news.view.custom.UserScoreCircle;

public final class MyLevelVpaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vGrammarScore;

  @NonNull
  public final LinearLayout vLevelInfoContainer;

  @NonNull
  public final TextView vListeningScore;

  @NonNull
  public final TextView vOverallLevel;

  @NonNull
  public final TextView vOverallScore;

  @NonNull
  public final TextView vReadingScore;

  @NonNull
  public final TextView vSpeakingScore;

  @NonNull
  public final TextView vTestDate;

  @NonNull
  public final UserScoreCircle vUserScoreCircle;

  @NonNull
  public final FrameLayout vUserScoreCircleContainer;

  private MyLevelVpaItemBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView vGrammarScore, @NonNull final LinearLayout vLevelInfoContainer,
      @NonNull final TextView vListeningScore, @NonNull final TextView vOverallLevel,
      @NonNull final TextView vOverallScore, @NonNull final TextView vReadingScore,
      @NonNull final TextView vSpeakingScore, @NonNull final TextView vTestDate,
      @NonNull final UserScoreCircle vUserScoreCircle,
      @NonNull final FrameLayout vUserScoreCircleContainer) {
    // Only stores references; nulls have already been rejected by bind before this runs.
    this.rootView = rootView;
    this.vGrammarScore = vGrammarScore;
    this.vLevelInfoContainer = vLevelInfoContainer;
    this.vListeningScore = vListeningScore;
    this.vOverallLevel = vOverallLevel;
    this.vOverallScore = vOverallScore;
    this.vReadingScore = vReadingScore;
    this.vSpeakingScore = vSpeakingScore;
    this.vTestDate = vTestDate;
    this.vUserScoreCircle = vUserScoreCircle;
    this.vUserScoreCircleContainer = vUserScoreCircleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyLevelVpaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent and no container layout params; the caller attaches it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyLevelVpaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the layout's root, which bind expects, while
    // the parent still supplies layout params.
    View root = inflater.inflate(R.layout.my_level_vpa_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyLevelVpaItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    // Each lookup sets id before searching, so a break leaves id at the view that failed.
    missingId: {
      id = R.id.vGrammarScore;
      // If both vGrammarScore and vTestDate are absent, the search stops here and the message
      // names vGrammarScore.
      TextView vGrammarScore = ViewBindings.findChildViewById(rootView, id);
      if (vGrammarScore == null) {
        break missingId;
      }

      id = R.id.vLevelInfoContainer;
      LinearLayout vLevelInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (vLevelInfoContainer == null) {
        break missingId;
      }

      id = R.id.vListeningScore;
      TextView vListeningScore = ViewBindings.findChildViewById(rootView, id);
      if (vListeningScore == null) {
        break missingId;
      }

      id = R.id.vOverallLevel;
      TextView vOverallLevel = ViewBindings.findChildViewById(rootView, id);
      if (vOverallLevel == null) {
        break missingId;
      }

      id = R.id.vOverallScore;
      TextView vOverallScore = ViewBindings.findChildViewById(rootView, id);
      if (vOverallScore == null) {
        break missingId;
      }

      id = R.id.vReadingScore;
      TextView vReadingScore = ViewBindings.findChildViewById(rootView, id);
      if (vReadingScore == null) {
        break missingId;
      }

      id = R.id.vSpeakingScore;
      TextView vSpeakingScore = ViewBindings.findChildViewById(rootView, id);
      if (vSpeakingScore == null) {
        break missingId;
      }

      id = R.id.vTestDate;
      TextView vTestDate = ViewBindings.findChildViewById(rootView, id);
      if (vTestDate == null) {
        break missingId;
      }

      id = R.id.vUserScoreCircle;
      UserScoreCircle vUserScoreCircle = ViewBindings.findChildViewById(rootView, id);
      if (vUserScoreCircle == null) {
        break missingId;
      }

      id = R.id.vUserScoreCircleContainer;
      FrameLayout vUserScoreCircleContainer = ViewBindings.findChildViewById(rootView, id);
      if (vUserScoreCircleContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a wrong root type shows up as
      // ClassCastException only after all ten lookups succeed.
      return new MyLevelVpaItemBinding((LinearLayout) rootView, vGrammarScore, vLevelInfoContainer,
          vListeningScore, vOverallLevel, vOverallScore, vReadingScore, vSpeakingScore, vTestDate,
          vUserScoreCircle, vUserScoreCircleContainer);
    }
    // Turns the failing int ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
