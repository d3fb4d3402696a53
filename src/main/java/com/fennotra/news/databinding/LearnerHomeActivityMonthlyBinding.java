/*
 * Wraps the inflated learner_home_activity_monthly layout, whose root must be a MaterialCardView,
 * in an object with typed references to its views. inflate builds the tree and passes it to bind,
 * which LearnerHomeActivityBinding.bind also calls on its vWeeklyLayout include. bind throws with
 * the resource name of the first required ID it cannot find. Six IDs are optional and are stored
 * as null when absent, so callers must null-check those fields.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.fennotra.news.R;

/**
 * The root is not exposed as a public field; it is reached only through getRoot.
 */
public final class LearnerHomeActivityMonthlyBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout activitiesContainer;

  @NonNull
  public final TextView activitiesNumber;

  @NonNull
  public final TextView activitiesText;

  @Nullable
  public final View centered1;

  @Nullable
  public final View centered2;

  @NonNull
  public final LinearLayout classesContainer;

  @NonNull
  public final TextView classesNumber;

  @NonNull
  public final LinearLayout minutesContainer;

  @NonNull
  public final TextView minutesNumber;

  @NonNull
  public final TextView monthlyInfoText;

  @NonNull
  public final LinearLayout moreCard;

  @Nullable
  public final MaterialTextView moreText;

  @Nullable
  public final LinearLayout progressCard;

  @Nullable
  public final MaterialTextView showMoreText;

  @Nullable
  public final LinearLayout thisMonthCard;

  /**
   * Accepts null for the six optional views without complaint; only bind calls it.
   */
  private LearnerHomeActivityMonthlyBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout activitiesContainer, @NonNull TextView activitiesNumber,
      @NonNull TextView activitiesText, @Nullable View centered1, @Nullable View centered2,
      @NonNull LinearLayout classesContainer, @NonNull TextView classesNumber,
      @NonNull LinearLayout minutesContainer, @NonNull TextView minutesNumber,
      @NonNull TextView monthlyInfoText, @NonNull LinearLayout moreCard,
      @Nullable MaterialTextView moreText, @Nullable LinearLayout progressCard,
      @Nullable MaterialTextView showMoreText, @Nullable LinearLayout thisMonthCard) {
    this.rootView = rootView;
    this.activitiesContainer = activitiesContainer;
    this.activitiesNumber = activitiesNumber;
    this.activitiesText = activitiesText;
    this.centered1 = centered1;
    this.centered2 = centered2;
    this.classesContainer = classesContainer;
    this.classesNumber = classesNumber;
    this.minutesContainer = minutesContainer;
    this.minutesNumber = minutesNumber;
    this.monthlyInfoText = monthlyInfoText;
    this.moreCard = moreCard;
    this.moreText = moreText;
    this.progressCard = progressCard;
    this.showMoreText = showMoreText;
    this.thisMonthCard = thisMonthCard;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LearnerHomeActivityMonthlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LearnerHomeActivityMonthlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned View is the card itself, which bind then casts;
    // attaching, if asked, follows with addView on a parent that must not be null.
    View root = inflater.inflate(R.layout.learner_home_activity_monthly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LearnerHomeActivityMonthlyBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup; the optional lookups pass their IDs directly and never change it,
    // so a later failure still reports the right view.
    int id;
    missingId: {
      id = R.id.activities_container;
      LinearLayout activitiesContainer = ViewBindings.findChildViewById(rootView, id);
      if (activitiesContainer == null) {
        break missingId;
      }

      id = R.id.activities_number;
      TextView activitiesNumber = ViewBindings.findChildViewById(rootView, id);
      if (activitiesNumber == null) {
        break missingId;
      }

      id = R.id.activities_text;
      TextView activitiesText = ViewBindings.findChildViewById(rootView, id);
      if (activitiesText == null) {
        break missingId;
      }

      // Optional: not present in every layout variant
      View centered1 = ViewBindings.findChildViewById(rootView, R.id.centered_1);

      // Also optional and unchecked, so centered2 is null when the layout in use has no
      // centered_2.
      View centered2 = ViewBindings.findChildViewById(rootView, R.id.centered_2);

      id = R.id.classes_container;
      LinearLayout classesContainer = ViewBindings.findChildViewById(rootView, id);
      if (classesContainer == null) {
        break missingId;
      }

      id = R.id.classes_number;
      TextView classesNumber = ViewBindings.findChildViewById(rootView, id);
      if (classesNumber == null) {
        break missingId;
      }

      id = R.id.minutes_container;
      LinearLayout minutesContainer = ViewBindings.findChildViewById(rootView, id);
      if (minutesContainer == null) {
        break missingId;
      }

      id = R.id.minutes_number;
      TextView minutesNumber = ViewBindings.findChildViewById(rootView, id);
      if (minutesNumber == null) {
        break missingId;
      }

      id = R.id.monthly_info_text;
      TextView monthlyInfoText = ViewBindings.findChildViewById(rootView, id);
      if (monthlyInfoText == null) {
        break missingId;
      }

      // more_card is required although more_text is optional, so a layout must have more_card even
      // when more_text is absent.
      id = R.id.more_card;
      LinearLayout moreCard = ViewBindings.findChildViewById(rootView, id);
      if (moreCard == null) {
        break missingId;
      }

      // Optional: not present in every layout variant
      MaterialTextView moreText = ViewBindings.findChildViewById(rootView, R.id.more_text);

      // progress_card, show_more_text and this_month_card are optional too, so their absence never
      // reaches the throw below.
      LinearLayout progressCard = ViewBindings.findChildViewById(rootView, R.id.progress_card);

      MaterialTextView showMoreText = ViewBindings.findChildViewById(rootView, R.id.show_more_text);

      LinearLayout thisMonthCard = ViewBindings.findChildViewById(rootView, R.id.this_month_card);

      // Runs only after all required lookups have passed; the cast throws ClassCastException if
      // the root is not a MaterialCardView.
      return new LearnerHomeActivityMonthlyBinding((MaterialCardView) rootView,
          activitiesContainer, activitiesNumber, activitiesText, centered1, centered2,
          classesContainer, classesNumber, minutesContainer, minutesNumber, monthlyInfoText,
          moreCard, moreText, progressCard, showMoreText, thisMonthCard);
    }
    // Example: with activities_container and activities_number present but activities_text absent,
    // id still equals R.id.activities_text and that name is reported; a missing optional view such
    // as centered_1 never gets here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
