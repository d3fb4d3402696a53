/*
 * Binds the private_classes_teachers_card layout, whose root is a CardView, to nine typed child
 * views: two ImageViews, four TextViews, two LinearLayouts and a ChipGroup. Both inflate overloads
 * end in bind. bind resolves the children one by one in a fixed order and either returns a
 * complete binding or throws, so a caller never gets a partly filled instance.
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

import com.google.android.material.chip.ChipGroup;
import com.fennotra.news.R;

public final class PrivateClassesTeachersCardBinding implements ViewBinding {
  /**
   * The CardView returned by getRoot; it is the view handed to bind, not a child looked up by id.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout vLanguagesContainer;

  @NonNull
  public final ImageView vNextStep;

  @NonNull
  public final TextView vNoCredits;

  @NonNull
  public final TextView vSpeciality;

  @NonNull
  public final ImageView vTeacherImage;

  @NonNull
  public final LinearLayout vTeacherInfo;

  @NonNull
  public final TextView vTeacherLanguages;

  @NonNull
  public final TextView vTeacherName;

  @NonNull
  public final ChipGroup vTimeGroup;

  private PrivateClassesTeachersCardBinding(@NonNull CardView rootView,
      @NonNull LinearLayout vLanguagesContainer, @NonNull ImageView vNextStep,
      @NonNull TextView vNoCredits, @NonNull TextView vSpeciality, @NonNull ImageView vTeacherImage,
      @NonNull LinearLayout vTeacherInfo, @NonNull TextView vTeacherLanguages,
      @NonNull TextView vTeacherName, @NonNull ChipGroup vTimeGroup) {
    this.rootView = rootView;
    this.vLanguagesContainer = vLanguagesContainer;
    this.vNextStep = vNextStep;
    this.vNoCredits = vNoCredits;
    this.vSpeciality = vSpeciality;
    this.vTeacherImage = vTeacherImage;
    this.vTeacherInfo = vTeacherInfo;
    this.vTeacherLanguages = vTeacherLanguages;
    this.vTeacherName = vTeacherName;
    this.vTimeGroup = vTimeGroup;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateClassesTeachersCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for the root, so its
    // layout_ attributes are dropped. Use the three-argument form when the card goes into a
    // ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateClassesTeachersCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the card itself rather than the
    // parent. When attachToParent is true, addView adds the card afterwards, which needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.private_classes_teachers_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateClassesTeachersCardBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in field order and stop at the first absent child. If both vNoCredits and
    // vTeacherName are missing, only vNoCredits is reported.
    missingId: {
      id = R.id.vLanguagesContainer;
      LinearLayout vLanguagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (vLanguagesContainer == null) {
        break missingId;
      }

      id = R.id.vNextStep;
      ImageView vNextStep = ViewBindings.findChildViewById(rootView, id);
      if (vNextStep == null) {
        break missingId;
      }

      id = R.id.vNoCredits;
      TextView vNoCredits = ViewBindings.findChildViewById(rootView, id);
      if (vNoCredits == null) {
        break missingId;
      }

      id = R.id.vSpeciality;
      TextView vSpeciality = ViewBindings.findChildViewById(rootView, id);
      if (vSpeciality == null) {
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

      id = R.id.vTeacherLanguages;
      TextView vTeacherLanguages = ViewBindings.findChildViewById(rootView, id);
      if (vTeacherLanguages == null) {
        break missingId;
      }

      id = R.id.vTeacherName;
      TextView vTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (vTeacherName == null) {
        break missingId;
      }

      id = R.id.vTimeGroup;
      ChipGroup vTimeGroup = ViewBindings.findChildViewById(rootView, id);
      if (vTimeGroup == null) {
        break missingId;
      }

      // The cast to CardView runs only after every child is found. A root of another type fails
      // here with ClassCastException instead of the missing-id error.
      return new PrivateClassesTeachersCardBinding((CardView) rootView, vLanguagesContainer,
          vNextStep, vNoCredits, vSpeciality, vTeacherImage, vTeacherInfo, vTeacherLanguages,
          vTeacherName, vTimeGroup);
    }
    // Reached only through a break, since the block otherwise returns. getResourceName turns the
    // last id tried into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
