/*
 * Binds one word card of the vocabulary review: bind looks up fourteen required children beneath
 * the FrameLayout root, among them several TextViews, the ImageViews vAudioButton and
 * vExampleImage, the LinearLayout panels vMainPart and vSecondPart and the MaterialButtons
 * vKnowButton and vNotKnowButton, and stores them in final fields. The inflate overloads load the
 * layout and pass its root to bind. Lookups stop at the first missing child, and binding then ends
 * with an exception naming that child's id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fennotra.news.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for wordbank_vocabulary_review_word_fragment: one word card of the vocabulary review.
 */
public final class WordbankVocabularyReviewWordFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView vAudioButton;

  @NonNull
  public final TextView vCategory;

  @NonNull
  public final TextView vDefinition;

  @NonNull
  public final TextView vExample;

  @NonNull
  public final LinearLayout vExampleContainer;

  @NonNull
  public final ImageView vExampleImage;

  @NonNull
  public final MaterialButton vKnowButton;

  @NonNull
  public final LinearLayout vMainPart;

  @NonNull
  public final MaterialButton vNotKnowButton;

  @NonNull
  public final LinearLayout vSecondPart;

  @NonNull
  public final TextView vStraight;

  @NonNull
  public final TextView vTapToMore;

  @NonNull
  public final TextView vViews;

  @NonNull
  public final TextView vWord;

  /**
   * All fifteen views are stored as given; bind reaches this constructor only when none of them is
   * null.
   */
  private WordbankVocabularyReviewWordFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView vAudioButton, @NonNull TextView vCategory, @NonNull TextView vDefinition, @NonNull TextView vExample, @NonNull LinearLayout vExampleContainer, @NonNull ImageView vExampleImage, @NonNull MaterialButton vKnowButton, @NonNull LinearLayout vMainPart, @NonNull MaterialButton vNotKnowButton, @NonNull LinearLayout vSecondPart, @NonNull TextView vStraight, @NonNull TextView vTapToMore, @NonNull TextView vViews, @NonNull TextView vWord) {
    this.rootView = rootView;
    this.vAudioButton = vAudioButton;
    this.vCategory = vCategory;
    this.vDefinition = vDefinition;
    this.vExample = vExample;
    this.vExampleContainer = vExampleContainer;
    this.vExampleImage = vExampleImage;
    this.vKnowButton = vKnowButton;
    this.vMainPart = vMainPart;
    this.vNotKnowButton = vNotKnowButton;
    this.vSecondPart = vSecondPart;
    this.vStraight = vStraight;
    this.vTapToMore = vTapToMore;
    this.vViews = vViews;
    this.vWord = vWord;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordbankVocabularyReviewWordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordbankVocabularyReviewWordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only lends layout params; the view is added to parent afterwards
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.wordbank_vocabulary_review_word_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordbankVocabularyReviewWordFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup; a break leaves the id of the view just searched, which
    // the code after the block reports. If vExample were missing, the ten lookups after it would
    // not run and the message would name vExample.
    missingId: {
      id = R.id.vAudioButton;
      ImageView vAudioButton = ViewBindings.findChildViewById(rootView, id);
      if (vAudioButton == null) {
        break missingId;
      }

      id = R.id.vCategory;
      TextView vCategory = ViewBindings.findChildViewById(rootView, id);
      if (vCategory == null) {
        break missingId;
      }

      id = R.id.vDefinition;
      TextView vDefinition = ViewBindings.findChildViewById(rootView, id);
      if (vDefinition == null) {
        break missingId;
      }

      id = R.id.vExample;
      TextView vExample = ViewBindings.findChildViewById(rootView, id);
      if (vExample == null) {
        break missingId;
      }

      id = R.id.vExampleContainer;
      LinearLayout vExampleContainer = ViewBindings.findChildViewById(rootView, id);
      if (vExampleContainer == null) {
        break missingId;
      }

      // Typed as ImageView, so any ImageView subclass under this id binds as well.
      id = R.id.vExampleImage;
      ImageView vExampleImage = ViewBindings.findChildViewById(rootView, id);
      if (vExampleImage == null) {
        break missingId;
      }

      // The result is cast to MaterialButton on assignment, so a view of another class under this
      // id throws ClassCastException instead of breaking out.
      id = R.id.vKnowButton;
      MaterialButton vKnowButton = ViewBindings.findChildViewById(rootView, id);
      if (vKnowButton == null) {
        break missingId;
      }

      // vMainPart and vSecondPart are both required LinearLayouts; binding fails if the layout
      // drops either.
      id = R.id.vMainPart;
      LinearLayout vMainPart = ViewBindings.findChildViewById(rootView, id);
      if (vMainPart == null) {
        break missingId;
      }

      id = R.id.vNotKnowButton;
      MaterialButton vNotKnowButton = ViewBindings.findChildViewById(rootView, id);
      if (vNotKnowButton == null) {
        break missingId;
      }

      id = R.id.vSecondPart;
      LinearLayout vSecondPart = ViewBindings.findChildViewById(rootView, id);
      if (vSecondPart == null) {
        break missingId;
      }

      id = R.id.vStraight;
      TextView vStraight = ViewBindings.findChildViewById(rootView, id);
      if (vStraight == null) {
        break missingId;
      }

      id = R.id.vTapToMore;
      TextView vTapToMore = ViewBindings.findChildViewById(rootView, id);
      if (vTapToMore == null) {
        break missingId;
      }

      id = R.id.vViews;
      TextView vViews = ViewBindings.findChildViewById(rootView, id);
      if (vViews == null) {
        break missingId;
      }

      // vWord is the last lookup, so a layout lacking only it still fails after all thirteen
      // others were found.
      id = R.id.vWord;
      TextView vWord = ViewBindings.findChildViewById(rootView, id);
      if (vWord == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned views; the root is cast to FrameLayout
      // and the arguments follow the constructor's field order.
      return new WordbankVocabularyReviewWordFragmentBinding((FrameLayout) rootView, vAudioButton, vCategory, vDefinition, vExample, vExampleContainer, vExampleImage, vKnowButton, vMainPart, vNotKnowButton, vSecondPart, vStraight, vTapToMore, vViews, vWord);
    }
    // Only a break gets here, so id is always one of the fourteen looked-up ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
