/*
 * Binds the vocabulary review screen: bind finds the two arrows, the fragment container, the
 * scroll view and the two word counters beneath the LinearLayout root, all of them required. The
 * inflate overloads load the layout and pass its root to bind; the first child missing ends
 * binding with an exception carrying its resource name.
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
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fennotra.news.R;

/**
 * Binding for wordbank_vocabulary_review_fragment: the word card host with its arrows and counters.
 */
public final class WordbankVocabularyReviewFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vArrowLeft;

  @NonNull
  public final ImageView vArrowRight;

  @NonNull
  public final FragmentContainerView vContainer;

  @NonNull
  public final NestedScrollView vScroll;

  @NonNull
  public final TextView vWordsKnown;

  @NonNull
  public final TextView vWordsNotKnown;

  private WordbankVocabularyReviewFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView vArrowLeft, @NonNull ImageView vArrowRight, @NonNull FragmentContainerView vContainer, @NonNull NestedScrollView vScroll, @NonNull TextView vWordsKnown, @NonNull TextView vWordsNotKnown) {
    this.rootView = rootView;
    this.vArrowLeft = vArrowLeft;
    this.vArrowRight = vArrowRight;
    this.vContainer = vContainer;
    this.vScroll = vScroll;
    this.vWordsKnown = vWordsKnown;
    this.vWordsNotKnown = vWordsNotKnown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordbankVocabularyReviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordbankVocabularyReviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given to the inflater only for layout params; attaching, when requested, is a
    // separate addView.
    View root = inflater.inflate(R.layout.wordbank_vocabulary_review_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordbankVocabularyReviewFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break always leaves id pointing at the view
    // that was not found. With vScroll absent, for example, vWordsKnown and vWordsNotKnown are
    // never searched and the error names vScroll.
    missingId: {
      id = R.id.vArrowLeft;
      ImageView vArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (vArrowLeft == null) {
        break missingId;
      }

      id = R.id.vArrowRight;
      ImageView vArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (vArrowRight == null) {
        break missingId;
      }

      id = R.id.vContainer;
      // The generic lookup casts on assignment, so a view of another class under this id throws
      // ClassCastException here rather than breaking out.
      FragmentContainerView vContainer = ViewBindings.findChildViewById(rootView, id);
      if (vContainer == null) {
        break missingId;
      }

      id = R.id.vScroll;
      NestedScrollView vScroll = ViewBindings.findChildViewById(rootView, id);
      if (vScroll == null) {
        break missingId;
      }

      id = R.id.vWordsKnown;
      TextView vWordsKnown = ViewBindings.findChildViewById(rootView, id);
      if (vWordsKnown == null) {
        break missingId;
      }

      id = R.id.vWordsNotKnown;
      TextView vWordsNotKnown = ViewBindings.findChildViewById(rootView, id);
      if (vWordsNotKnown == null) {
        break missingId;
      }

      // All six children exist at this point; the root is cast to LinearLayout last.
      return new WordbankVocabularyReviewFragmentBinding((LinearLayout) rootView, vArrowLeft, vArrowRight, vContainer, vScroll, vWordsKnown, vWordsNotKnown);
    }
    // Only reached by a break; the numeric id becomes a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
