/*
 * Gives typed access to the views of the private_classes_teacher_card_fragment layout, whose root
 * is a CardView. bind looks up eleven child views by id, stopping at the first missing one.
 * PrivateClassesMyClassActivityBinding calls bind on the view it finds under
 * R.id.vCardToTransition, so this card appears there as a nested binding. inflate serves
 * standalone use by building the layout and passing its root to bind. The root is also exposed as
 * vTeacherInfoFr, which is the same object that getRoot returns.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class PrivateClassesTeacherCardFragmentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView vDate;

  @NonNull
  public final TextView vFocus;

  @NonNull
  public final TextView vLanguages;

  @NonNull
  public final LinearLayout vLanguagesContainer;

  @NonNull
  public final TextView vSession;

  @NonNull
  public final ImageView vTeacherImage;

  @NonNull
  public final LinearLayout vTeacherInfo;

  /**
   * This is the same CardView as rootView: bind reuses the root itself instead of looking it up,
   * so this reference can never be the missing view.
   */
  @NonNull
  public final CardView vTeacherInfoFr;

  @NonNull
  public final TextView vTeacherName;

  @NonNull
  public final TextView vTime;

  @NonNull
  public final TextView vTopicToReview;

  @NonNull
  public final LinearLayout vTopicToReviewContainer;

  /**
   * Private; bind passes the root twice, as rootView and as vTeacherInfoFr.
   */
  private PrivateClassesTeacherCardFragmentBinding(@NonNull CardView rootView,
      @NonNull TextView vDate, @NonNull TextView vFocus, @NonNull TextView vLanguages,
      @NonNull LinearLayout vLanguagesContainer, @NonNull TextView vSession,
      @NonNull ImageView vTeacherImage, @NonNull LinearLayout vTeacherInfo,
      @NonNull CardView vTeacherInfoFr, @NonNull TextView vTeacherName, @NonNull TextView vTime,
      @NonNull TextView vTopicToReview, @NonNull LinearLayout vTopicToReviewContainer) {
    this.rootView = rootView;
    this.vDate = vDate;
    this.vFocus = vFocus;
    this.vLanguages = vLanguages;
    this.vLanguagesContainer = vLanguagesContainer;
    this.vSession = vSession;
    this.vTeacherImage = vTeacherImage;
    this.vTeacherInfo = vTeacherInfo;
    this.vTeacherInfoFr = vTeacherInfoFr;
    this.vTeacherName = vTeacherName;
    this.vTime = vTime;
    this.vTopicToReview = vTopicToReview;
    this.vTopicToReviewContainer = vTopicToReviewContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateClassesTeacherCardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout params from the root's layout_* attributes are not applied
    // until the caller adds the card to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateClassesTeacherCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params; attachToParent true with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.private_classes_teacher_card_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateClassesTeacherCardFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves its id for the error below.
    int id;
    missingId: {
      id = R.id.vDate;
      TextView vDate = ViewBindings.findChildViewById(rootView, id);
      if (vDate == null) {
        break missingId;
      }

      id = R.id.vFocus;
      TextView vFocus = ViewBindings.findChildViewById(rootView, id);
      if (vFocus == null) {
        break missingId;
      }

      id = R.id.vLanguages;
      TextView vLanguages = ViewBindings.findChildViewById(rootView, id);
      if (vLanguages == null) {
        break missingId;
      }

      id = R.id.vLanguagesContainer;
      LinearLayout vLanguagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (vLanguagesContainer == null) {
        break missingId;
      }

      id = R.id.vSession;
      TextView vSession = ViewBindings.findChildViewById(rootView, id);
      if (vSession == null) {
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

      // The cast happens between lookups. If the root is not a CardView, ClassCastException is
      // thrown here, before vTeacherName and the later ids are checked.
      CardView vTeacherInfoFr = (CardView) rootView;

      id = R.id.vTeacherName;
      TextView vTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (vTeacherName == null) {
        break missingId;
      }

      id = R.id.vTime;
      TextView vTime = ViewBindings.findChildViewById(rootView, id);
      if (vTime == null) {
        break missingId;
      }

      id = R.id.vTopicToReview;
      TextView vTopicToReview = ViewBindings.findChildViewById(rootView, id);
      if (vTopicToReview == null) {
        break missingId;
      }

      id = R.id.vTopicToReviewContainer;
      LinearLayout vTopicToReviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (vTopicToReviewContainer == null) {
        break missingId;
      }

      // rootView was already cast above, so this second cast cannot fail at this point.
      return new PrivateClassesTeacherCardFragmentBinding((CardView) rootView, vDate, vFocus,
          vLanguages, vLanguagesContainer, vSession, vTeacherImage, vTeacherInfo, vTeacherInfoFr,
          vTeacherName, vTime, vTopicToReview, vTopicToReviewContainer);
    }
    // id names the first failed lookup. For example, with vSession and vTime both missing, the
    // message reports vSession, since it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
