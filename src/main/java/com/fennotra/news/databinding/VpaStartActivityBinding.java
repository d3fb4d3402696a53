/*
 * Holds typed references to every view of the vpa_start_activity layout under a ScrollView root,
 * so callers read fields instead of calling findViewById. Either inflate overload reads the layout
 * and hands its root to bind. bind looks up the twenty child views one by one and builds the
 * instance only when all of them are present. The fields are final and set once in the private
 * constructor, so a binding always describes one inflated tree, and a second inflate gives a
 * second, independent tree and binding.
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
import com.google.android.material.card.MaterialCardView;
import com.fennotra.news.R;

public final class VpaStartActivityBinding implements ViewBinding {
  /**
   * The inflated root, which is the same view bind was given; it is private and reached only
   * through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Public view fields are final and non-null once construction ends, because bind passes only
   * views it has already checked against null.
   */
  @NonNull
  public final ImageView vAssessmentImage;

  @NonNull
  public final TextView vGrammar;

  /**
   * The grammar, listening and reading groups each repeat the same pattern of container card,
   * title, description, questions text, image and start button, so a change to one section's views
   * usually means matching changes in the other two.
   */
  @NonNull
  public final MaterialCardView vGrammarContainer;

  @NonNull
  public final TextView vGrammarDescription;

  @NonNull
  public final ImageView vGrammarImage;

  @NonNull
  public final TextView vGrammarQuestions;

  @NonNull
  public final MaterialButton vGrammarStart;

  @NonNull
  public final TextView vLevelText;

  @NonNull
  public final TextView vListening;

  @NonNull
  public final MaterialCardView vListeningContainer;

  @NonNull
  public final TextView vListeningDescription;

  @NonNull
  public final ImageView vListeningImage;

  @NonNull
  public final TextView vListeningQuestions;

  @NonNull
  public final MaterialButton vListeningStart;

  @NonNull
  public final TextView vReading;

  @NonNull
  public final MaterialCardView vReadingContainer;

  @NonNull
  public final TextView vReadingDescription;

  @NonNull
  public final ImageView vReadingImage;

  @NonNull
  public final TextView vReadingQuestions;

  @NonNull
  public final MaterialButton vReadingStart;

  /**
   * Private so that instances come only from bind, which ensures none of the arguments is null.
   */
  private VpaStartActivityBinding(@NonNull ScrollView rootView, @NonNull ImageView vAssessmentImage,
      @NonNull TextView vGrammar, @NonNull MaterialCardView vGrammarContainer,
      @NonNull TextView vGrammarDescription, @NonNull ImageView vGrammarImage,
      @NonNull TextView vGrammarQuestions, @NonNull MaterialButton vGrammarStart,
      @NonNull TextView vLevelText, @NonNull TextView vListening,
      @NonNull MaterialCardView vListeningContainer, @NonNull TextView vListeningDescription,
      @NonNull ImageView vListeningImage, @NonNull TextView vListeningQuestions,
      @NonNull MaterialButton vListeningStart, @NonNull TextView vReading,
      @NonNull MaterialCardView vReadingContainer, @NonNull TextView vReadingDescription,
      @NonNull ImageView vReadingImage, @NonNull TextView vReadingQuestions,
      @NonNull MaterialButton vReadingStart) {
    this.rootView = rootView;
    this.vAssessmentImage = vAssessmentImage;
    this.vGrammar = vGrammar;
    this.vGrammarContainer = vGrammarContainer;
    this.vGrammarDescription = vGrammarDescription;
    this.vGrammarImage = vGrammarImage;
    this.vGrammarQuestions = vGrammarQuestions;
    this.vGrammarStart = vGrammarStart;
    this.vLevelText = vLevelText;
    this.vListening = vListening;
    this.vListeningContainer = vListeningContainer;
    this.vListeningDescription = vListeningDescription;
    this.vListeningImage = vListeningImage;
    this.vListeningQuestions = vListeningQuestions;
    this.vListeningStart = vListeningStart;
    this.vReading = vReading;
    this.vReadingContainer = vReadingContainer;
    this.vReadingDescription = vReadingDescription;
    this.vReadingImage = vReadingImage;
    this.vReadingQuestions = vReadingQuestions;
    this.vReadingStart = vReadingStart;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add it or set it as content.
   */
  @NonNull
  public static VpaStartActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attach set to false, so it only supplies layout params,
   * and attaching, if requested, is done separately by addView; attachToParent true with a null
   * parent fails with NullPointerException at addView.
   */
  @NonNull
  public static VpaStartActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vpa_start_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if the inflated layout lacks any expected id, so inflate never returns a partial
    // binding.
    return bind(root);
  }

  /**
   * Can also wrap a tree inflated elsewhere; rootView must be a ScrollView whose descendants
   * include every expected id, or this throws.
   */
  @NonNull
  public static VpaStartActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a failed lookup it still names the
    // missing view once the block exits.
    int id;
    // Any null lookup breaks out of this labeled block, skipping construction and falling through
    // to the throw below; only the complete path reaches the return.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss: if vGrammar is absent, id is left
      // at R.id.vGrammar, no later view is searched, and the message names only that one.
      id = R.id.vAssessmentImage;
      // findChildViewById searches below rootView, and its result is cast to the declared type, so
      // a view of another class under this id throws ClassCastException rather than giving null.
      ImageView vAssessmentImage = ViewBindings.findChildViewById(rootView, id);
      if (vAssessmentImage == null) {
        break missingId;
      }

      id = R.id.vGrammar;
      TextView vGrammar = ViewBindings.findChildViewById(rootView, id);
      if (vGrammar == null) {
        break missingId;
      }

      id = R.id.vGrammarContainer;
      MaterialCardView vGrammarContainer = ViewBindings.findChildViewById(rootView, id);
      if (vGrammarContainer == null) {
        break missingId;
      }

      id = R.id.vGrammarDescription;
      TextView vGrammarDescription = ViewBindings.findChildViewById(rootView, id);
      if (vGrammarDescription == null) {
        break missingId;
      }

      id = R.id.vGrammarImage;
      ImageView vGrammarImage = ViewBindings.findChildViewById(rootView, id);
      if (vGrammarImage == null) {
        break missingId;
      }

      id = R.id.vGrammarQuestions;
      TextView vGrammarQuestions = ViewBindings.findChildViewById(rootView, id);
      if (vGrammarQuestions == null) {
        break missingId;
      }

      id = R.id.vGrammarStart;
      MaterialButton vGrammarStart = ViewBindings.findChildViewById(rootView, id);
      if (vGrammarStart == null) {
        break missingId;
      }

      id = R.id.vLevelText;
      TextView vLevelText = ViewBindings.findChildViewById(rootView, id);
      if (vLevelText == null) {
        break missingId;
      }

      id = R.id.vListening;
      TextView vListening = ViewBindings.findChildViewById(rootView, id);
      if (vListening == null) {
        break missingId;
      }

      id = R.id.vListeningContainer;
      MaterialCardView vListeningContainer = ViewBindings.findChildViewById(rootView, id);
      if (vListeningContainer == null) {
        break missingId;
      }

      id = R.id.vListeningDescription;
      TextView vListeningDescription = ViewBindings.findChildViewById(rootView, id);
      if (vListeningDescription == null) {
        break missingId;
      }

      id = R.id.vListeningImage;
      ImageView vListeningImage = ViewBindings.findChildViewById(rootView, id);
      if (vListeningImage == null) {
        break missingId;
      }

      id = R.id.vListeningQuestions;
      TextView vListeningQuestions = ViewBindings.findChildViewById(rootView, id);
      if (vListeningQuestions == null) {
        break missingId;
      }

      id = R.id.vListeningStart;
      MaterialButton vListeningStart = ViewBindings.findChildViewById(rootView, id);
      if (vListeningStart == null) {
        break missingId;
      }

      id = R.id.vReading;
      TextView vReading = ViewBindings.findChildViewById(rootView, id);
      if (vReading == null) {
        break missingId;
      }

      id = R.id.vReadingContainer;
      MaterialCardView vReadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (vReadingContainer == null) {
        break missingId;
      }

      id = R.id.vReadingDescription;
      TextView vReadingDescription = ViewBindings.findChildViewById(rootView, id);
      if (vReadingDescription == null) {
        break missingId;
      }

      id = R.id.vReadingImage;
      ImageView vReadingImage = ViewBindings.findChildViewById(rootView, id);
      if (vReadingImage == null) {
        break missingId;
      }

      id = R.id.vReadingQuestions;
      TextView vReadingQuestions = ViewBindings.findChildViewById(rootView, id);
      if (vReadingQuestions == null) {
        break missingId;
      }

      id = R.id.vReadingStart;
      MaterialButton vReadingStart = ViewBindings.findChildViewById(rootView, id);
      if (vReadingStart == null) {
        break missingId;
      }

      // The root cast needs rootView to be a ScrollView; any other root type throws
      // ClassCastException here, after all child lookups have passed.
      return new VpaStartActivityBinding((ScrollView) rootView, vAssessmentImage, vGrammar,
          vGrammarContainer, vGrammarDescription, vGrammarImage, vGrammarQuestions, vGrammarStart,
          vLevelText, vListening, vListeningContainer, vListeningDescription, vListeningImage,
          vListeningQuestions, vListeningStart, vReading, vReadingContainer, vReadingDescription,
          vReadingImage, vReadingQuestions, vReadingStart);
    }
    // getResourceName turns the numeric id into its package:type/name text for the message, and
    // throws Resources.NotFoundException if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as NullPointerException, so callers see the same
    // exception class as any null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
