/*
 * Holds typed references to the children of the vpa_pre_assessment_activity layout under a
 * ScrollView root: an image, a description, a level prompt and three MaterialButtons. Both inflate
 * overloads end in bind, which finds each of the six children by ID and builds the holder only
 * when all are present.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fennotra.news.R;

/**
 * Every public field is non-null once built, because bind throws rather than construct an instance
 * with a missing child.
 */
public final class VpaPreAssessmentActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView vAssessmentImage;

  @NonNull
  public final TextView vDescription;

  @NonNull
  public final MaterialButton vGoodEnglishButton;

  @NonNull
  public final MaterialButton vNoEnglishButton;

  @NonNull
  public final TextView vSelectLevel;

  @NonNull
  public final MaterialButton vSomeEnglishButton;

  private VpaPreAssessmentActivityBinding(@NonNull ScrollView rootView,
      @NonNull ImageView vAssessmentImage, @NonNull TextView vDescription,
      @NonNull MaterialButton vGoodEnglishButton, @NonNull MaterialButton vNoEnglishButton,
      @NonNull TextView vSelectLevel, @NonNull MaterialButton vSomeEnglishButton) {
    this.rootView = rootView;
    this.vAssessmentImage = vAssessmentImage;
    this.vDescription = vDescription;
    this.vGoodEnglishButton = vGoodEnglishButton;
    this.vNoEnglishButton = vNoEnglishButton;
    this.vSelectLevel = vSelectLevel;
    this.vSomeEnglishButton = vSomeEnglishButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static VpaPreAssessmentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VpaPreAssessmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the view handed to bind is the layout root; when
    // attachToParent is true the root is added by hand, so parent must be non-null.
    View root = inflater.inflate(R.layout.vpa_pre_assessment_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VpaPreAssessmentActivityBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks out with id still holding that child's ID; later lookups
    // are skipped.
    missingId: {
      // Children are checked in this order: vAssessmentImage, vDescription, vGoodEnglishButton,
      // vNoEnglishButton, vSelectLevel, vSomeEnglishButton. Example: with vNoEnglishButton and
      // vSelectLevel both missing, the error names vNoEnglishButton.
      id = R.id.vAssessmentImage;
      ImageView vAssessmentImage = ViewBindings.findChildViewById(rootView, id);
      if (vAssessmentImage == null) {
        break missingId;
      }

      id = R.id.vDescription;
      TextView vDescription = ViewBindings.findChildViewById(rootView, id);
      if (vDescription == null) {
        break missingId;
      }

      id = R.id.vGoodEnglishButton;
      // The lookup is typed by the variable, so a view with this ID that is not a MaterialButton
      // fails here with ClassCastException rather than returning null.
      MaterialButton vGoodEnglishButton = ViewBindings.findChildViewById(rootView, id);
      if (vGoodEnglishButton == null) {
        break missingId;
      }

      id = R.id.vNoEnglishButton;
      MaterialButton vNoEnglishButton = ViewBindings.findChildViewById(rootView, id);
      if (vNoEnglishButton == null) {
        break missingId;
      }

      id = R.id.vSelectLevel;
      TextView vSelectLevel = ViewBindings.findChildViewById(rootView, id);
      if (vSelectLevel == null) {
        break missingId;
      }

      id = R.id.vSomeEnglishButton;
      MaterialButton vSomeEnglishButton = ViewBindings.findChildViewById(rootView, id);
      if (vSomeEnglishButton == null) {
        break missingId;
      }

      // The ScrollView cast happens only once all six children are found; a root of another type
      // throws ClassCastException.
      return new VpaPreAssessmentActivityBinding((ScrollView) rootView, vAssessmentImage,
          vDescription, vGoodEnglishButton, vNoEnglishButton, vSelectLevel, vSomeEnglishButton);
    }
    // The numeric ID is turned into its resource name so the NullPointerException message names
    // the missing view; an ID unknown to the resources would make getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
