/*
 * Holds typed references to the views of the private class feedback screen. inflate builds the
 * tree from R.layout.private_classes_feedback_activity and passes its root to bind. bind runs
 * twenty-five id lookups in a fixed order and builds the holder only if all succeed; otherwise it
 * throws, naming the first missing id. The view under R.id.toolbar is wrapped by
 * ToolbarBinding.bind, so callers reach its children through that nested binding rather than a raw
 * view. The root must be a LinearLayout.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;
import com.fennotra.news.R;

public final class PrivateClassesFeedbackActivityBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a nested binding, not a View: it holds the result of ToolbarBinding.bind on the
   * toolbar view found by id.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final EditText vAdditionalComment;

  @NonNull
  public final MaterialTextView vCommunFeedback;

  @NonNull
  public final LinearLayout vContainer;

  @NonNull
  public final MaterialTextView vDate;

  @NonNull
  public final MaterialTextView vFeedbackSubmitted;

  @NonNull
  public final MaterialTextView vGrammarFeedback;

  /**
   * vHelpfulRadio and vNotHelpfulRadio are stored as separate fields alongside vRateRadioGroup,
   * and bind finds each of the three by its own id.
   */
  @NonNull
  public final MaterialRadioButton vHelpfulRadio;

  @NonNull
  public final MaterialTextView vLength;

  @NonNull
  public final MaterialTextView vListeningFeedback;

  @NonNull
  public final MaterialTextView vNextStep;

  /**
   * vNextStepContainer and vTargetFeedbackContainer are CardViews bound by their own ids,
   * separately from the text views vNextStep and vTargetFeedback.
   */
  @NonNull
  public final CardView vNextStepContainer;

  @NonNull
  public final MaterialRadioButton vNotHelpfulRadio;

  @NonNull
  public final MaterialTextView vPronFeedback;

  @NonNull
  public final RadioGroup vRateRadioGroup;

  @NonNull
  public final LoadingButton vSubmit;

  @NonNull
  public final MaterialTextView vTargetFeedback;

  @NonNull
  public final CardView vTargetFeedbackContainer;

  /**
   * A FrameLayout, unlike vTeacherFeedbackText, which is a plain TextView; both are required, so
   * bind fails if the layout lacks either.
   */
  @NonNull
  public final FrameLayout vTeacherFeedbackEdit;

  @NonNull
  public final TextView vTeacherFeedbackText;

  @NonNull
  public final MaterialTextView vTeacherFeedbackTextTitle;

  @NonNull
  public final ImageView vTeacherImage;

  @NonNull
  public final LinearLayout vTeacherInfo;

  @NonNull
  public final MaterialTextView vTeacherName;

  @NonNull
  public final MaterialTextView vVocabularyFeedback;

  /**
   * Takes every reference already resolved by bind; the parameter order matches the call in bind,
   * so adding a view means changing both places together.
   */
  private PrivateClassesFeedbackActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding toolbar, @NonNull EditText vAdditionalComment,
      @NonNull MaterialTextView vCommunFeedback, @NonNull LinearLayout vContainer,
      @NonNull MaterialTextView vDate, @NonNull MaterialTextView vFeedbackSubmitted,
      @NonNull MaterialTextView vGrammarFeedback, @NonNull MaterialRadioButton vHelpfulRadio,
      @NonNull MaterialTextView vLength, @NonNull MaterialTextView vListeningFeedback,
      @NonNull MaterialTextView vNextStep, @NonNull CardView vNextStepContainer,
      @NonNull MaterialRadioButton vNotHelpfulRadio, @NonNull MaterialTextView vPronFeedback,
      @NonNull RadioGroup vRateRadioGroup, @NonNull LoadingButton vSubmit,
      @NonNull MaterialTextView vTargetFeedback, @NonNull CardView vTargetFeedbackContainer,
      @NonNull FrameLayout vTeacherFeedbackEdit, @NonNull TextView vTeacherFeedbackText,
      @NonNull MaterialTextView vTeacherFeedbackTextTitle, @NonNull ImageView vTeacherImage,
      @NonNull LinearLayout vTeacherInfo, @NonNull MaterialTextView vTeacherName,
      @NonNull MaterialTextView vVocabularyFeedback) {
    // Assignments only; no listeners or view state are set, so configuring the views is left to
    // whoever holds this binding.
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vAdditionalComment = vAdditionalComment;
    this.vCommunFeedback = vCommunFeedback;
    this.vContainer = vContainer;
    this.vDate = vDate;
    this.vFeedbackSubmitted = vFeedbackSubmitted;
    this.vGrammarFeedback = vGrammarFeedback;
    this.vHelpfulRadio = vHelpfulRadio;
    this.vLength = vLength;
    this.vListeningFeedback = vListeningFeedback;
    this.vNextStep = vNextStep;
    this.vNextStepContainer = vNextStepContainer;
    this.vNotHelpfulRadio = vNotHelpfulRadio;
    this.vPronFeedback = vPronFeedback;
    this.vRateRadioGroup = vRateRadioGroup;
    this.vSubmit = vSubmit;
    this.vTargetFeedback = vTargetFeedback;
    this.vTargetFeedbackContainer = vTargetFeedbackContainer;
    this.vTeacherFeedbackEdit = vTeacherFeedbackEdit;
    this.vTeacherFeedbackText = vTeacherFeedbackText;
    this.vTeacherFeedbackTextTitle = vTeacherFeedbackTextTitle;
    this.vTeacherImage = vTeacherImage;
    this.vTeacherInfo = vTeacherInfo;
    this.vTeacherName = vTeacherName;
    this.vVocabularyFeedback = vVocabularyFeedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind passed in, which is the same object inflate attached with
    // addView when asked to.
    return rootView;
  }

  @NonNull
  public static PrivateClassesFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateClassesFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater uses parent only for the root's layout params; the
    // addView below does the attaching and needs parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.private_classes_feedback_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateClassesFeedbackActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The toolbar lookup comes first, so when both it and a later view are absent the error
      // names R.id.toolbar.
      id = R.id.toolbar;
      // Kept as a plain View, since only the nested binding needs its concrete type.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything ToolbarBinding.bind throws is raised ahead
      // of the checks for the views below.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // From here on every block follows one pattern: record the id, search for it, and break with
      // that id still set if nothing was found.
      id = R.id.vAdditionalComment;
      EditText vAdditionalComment = ViewBindings.findChildViewById(rootView, id);
      if (vAdditionalComment == null) {
        break missingId;
      }

      id = R.id.vCommunFeedback;
      MaterialTextView vCommunFeedback = ViewBindings.findChildViewById(rootView, id);
      if (vCommunFeedback == null) {
        break missingId;
      }

      id = R.id.vContainer;
      LinearLayout vContainer = ViewBindings.findChildViewById(rootView, id);
      if (vContainer == null) {
        break missingId;
      }

      id = R.id.vDate;
      MaterialTextView vDate = ViewBindings.findChildViewById(rootView, id);
      if (vDate == null) {
        break missingId;
      }

      id = R.id.vFeedbackSubmitted;
      MaterialTextView vFeedbackSubmitted = ViewBindings.findChildViewById(rootView, id);
      if (vFeedbackSubmitted == null) {
        break missingId;
      }

      id = R.id.vGrammarFeedback;
      MaterialTextView vGrammarFeedback = ViewBindings.findChildViewById(rootView, id);
      if (vGrammarFeedback == null) {
        break missingId;
      }

      id = R.id.vHelpfulRadio;
      MaterialRadioButton vHelpfulRadio = ViewBindings.findChildViewById(rootView, id);
      if (vHelpfulRadio == null) {
        break missingId;
      }

      id = R.id.vLength;
      MaterialTextView vLength = ViewBindings.findChildViewById(rootView, id);
      if (vLength == null) {
        break missingId;
      }

      id = R.id.vListeningFeedback;
      MaterialTextView vListeningFeedback = ViewBindings.findChildViewById(rootView, id);
      if (vListeningFeedback == null) {
        break missingId;
      }

      id = R.id.vNextStep;
      MaterialTextView vNextStep = ViewBindings.findChildViewById(rootView, id);
      if (vNextStep == null) {
        break missingId;
      }

      id = R.id.vNextStepContainer;
      CardView vNextStepContainer = ViewBindings.findChildViewById(rootView, id);
      if (vNextStepContainer == null) {
        break missingId;
      }

      id = R.id.vNotHelpfulRadio;
      MaterialRadioButton vNotHelpfulRadio = ViewBindings.findChildViewById(rootView, id);
      if (vNotHelpfulRadio == null) {
        break missingId;
      }

      id = R.id.vPronFeedback;
      MaterialTextView vPronFeedback = ViewBindings.findChildViewById(rootView, id);
      if (vPronFeedback == null) {
        break missingId;
      }

      id = R.id.vRateRadioGroup;
      RadioGroup vRateRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (vRateRadioGroup == null) {
        break missingId;
      }

      id = R.id.vSubmit;
      // findChildViewById returns its match cast to the declared type, so a view with this id that
      // is not a LoadingButton fails with ClassCastException at this assignment rather than
      // yielding null.
      LoadingButton vSubmit = ViewBindings.findChildViewById(rootView, id);
      if (vSubmit == null) {
        break missingId;
      }

      id = R.id.vTargetFeedback;
      MaterialTextView vTargetFeedback = ViewBindings.findChildViewById(rootView, id);
      if (vTargetFeedback == null) {
        break missingId;
      }

      id = R.id.vTargetFeedbackContainer;
      CardView vTargetFeedbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (vTargetFeedbackContainer == null) {
        break missingId;
      }

      id = R.id.vTeacherFeedbackEdit;
      FrameLayout vTeacherFeedbackEdit = ViewBindings.findChildViewById(rootView, id);
      if (vTeacherFeedbackEdit == null) {
        break missingId;
      }

      id = R.id.vTeacherFeedbackText;
      TextView vTeacherFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (vTeacherFeedbackText == null) {
        break missingId;
      }

      id = R.id.vTeacherFeedbackTextTitle;
      MaterialTextView vTeacherFeedbackTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTeacherFeedbackTextTitle == null) {
        break missingId;
      }

      id = R.id.vTeacherImage;
      ImageView vTeacherImage = ViewBindings.findChildViewById(rootView, id);
      if (vTeacherImage == null) {
        break missingId;
      }

      id = R.id.vTeacherInfo;
      LinearLayout vTeacherInfo = ViewBindings.findChildViewById(rootView, id);
      if (vTeacherInfo == null) {
        break missingId;
      }

      id = R.id.vTeacherName;
      MaterialTextView vTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (vTeacherName == null) {
        break missingId;
      }

      id = R.id.vVocabularyFeedback;
      MaterialTextView vVocabularyFeedback = ViewBindings.findChildViewById(rootView, id);
      if (vVocabularyFeedback == null) {
        break missingId;
      }

      // Only reached when all twenty-five lookups succeed; the root cast comes last, so a root
      // that is not a LinearLayout fails here with ClassCastException.
      return new PrivateClassesFeedbackActivityBinding((LinearLayout) rootView, binding_toolbar,
          vAdditionalComment, vCommunFeedback, vContainer, vDate, vFeedbackSubmitted,
          vGrammarFeedback, vHelpfulRadio, vLength, vListeningFeedback, vNextStep,
          vNextStepContainer, vNotHelpfulRadio, vPronFeedback, vRateRadioGroup, vSubmit,
          vTargetFeedback, vTargetFeedbackContainer, vTeacherFeedbackEdit, vTeacherFeedbackText,
          vTeacherFeedbackTextTitle, vTeacherImage, vTeacherInfo, vTeacherName,
          vVocabularyFeedback);
    }
    // id still holds the value assigned just before the failed lookup: for example, a missing
    // vSubmit with everything before it present reports vSubmit's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though the cause is a missing view, so code
    // that wants to recover from a mismatched layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
