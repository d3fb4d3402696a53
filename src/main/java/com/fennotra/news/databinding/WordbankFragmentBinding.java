/*
 * Binds the word bank screen: bind looks up six required children below the SwipeRefreshLayout
 * root and reuses the root itself as vRefresher, so getRoot and vRefresher are the same object.
 * The inflate overloads load the layout and hand its root to bind. A child that cannot be found
 * stops binding with an exception that names its id.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fennotra.news.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for wordbank_fragment. The root is the pull-to-refresh layout, exposed as vRefresher too.
 */
public final class WordbankFragmentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout vEmptyContent;

  @NonNull
  public final ImageButton vFilterButton;

  @NonNull
  public final LinearLayout vHeaderContainer;

  @NonNull
  public final RecyclerView vRecycler;

  @NonNull
  public final SwipeRefreshLayout vRefresher;

  @NonNull
  public final TextView vTotalWords;

  @NonNull
  public final MaterialButton vVocabularyReview;

  private WordbankFragmentBinding(@NonNull SwipeRefreshLayout rootView, @NonNull LinearLayout vEmptyContent, @NonNull ImageButton vFilterButton, @NonNull LinearLayout vHeaderContainer, @NonNull RecyclerView vRecycler, @NonNull SwipeRefreshLayout vRefresher, @NonNull TextView vTotalWords, @NonNull MaterialButton vVocabularyReview) {
    this.rootView = rootView;
    this.vEmptyContent = vEmptyContent;
    this.vFilterButton = vFilterButton;
    this.vHeaderContainer = vHeaderContainer;
    this.vRecycler = vRecycler;
    this.vRefresher = vRefresher;
    this.vTotalWords = vTotalWords;
    this.vVocabularyReview = vVocabularyReview;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordbankFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordbankFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params; the root is added
    // afterward, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.wordbank_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordbankFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in field order, and the first missing view breaks out with id still set to it. If
    // vHeaderContainer and vRecycler were both absent, the message would name vHeaderContainer,
    // since vRecycler is never searched.
    missingId: {
      id = R.id.vEmptyContent;
      LinearLayout vEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyContent == null) {
        break missingId;
      }

      id = R.id.vFilterButton;
      ImageButton vFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (vFilterButton == null) {
        break missingId;
      }

      id = R.id.vHeaderContainer;
      LinearLayout vHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (vHeaderContainer == null) {
        break missingId;
      }

      id = R.id.vRecycler;
      RecyclerView vRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vRecycler == null) {
        break missingId;
      }

      // The root is the refresher itself, so it is not looked up by id.
      SwipeRefreshLayout vRefresher = (SwipeRefreshLayout) rootView;

      // This lookup comes after the root cast, so a wrongly typed root fails before vTotalWords is
      // searched.
      id = R.id.vTotalWords;
      TextView vTotalWords = ViewBindings.findChildViewById(rootView, id);
      if (vTotalWords == null) {
        break missingId;
      }

      id = R.id.vVocabularyReview;
      MaterialButton vVocabularyReview = ViewBindings.findChildViewById(rootView, id);
      if (vVocabularyReview == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root was already cast once for vRefresher,
      // so this cast cannot be the first to fail.
      return new WordbankFragmentBinding((SwipeRefreshLayout) rootView, vEmptyContent, vFilterButton, vHeaderContainer, vRecycler, vRefresher, vTotalWords, vVocabularyReview);
    }
    // Runs only after a break; getResourceName turns the last id into its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
