/*
 * Gives typed access to the views of the private_classes_teacher_profile_activity layout, whose
 * root is a LinearLayout. Instances come from inflate or bind, since the constructor is private.
 * inflate builds the layout and forwards its root to bind. bind first finds the toolbar view and
 * wraps it in a ToolbarBinding, then resolves seventeen more required children by id in a fixed
 * order. It throws a NullPointerException naming the first id it cannot find. Nothing is cached
 * between calls, so every bind call repeats all lookups and returns a new object.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fennotra.news.R;

public final class PrivateClassesTeacherProfileActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding of the included toolbar layout, not a View; bind creates it from the view
   * found under R.id.toolbar before any other lookup.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final LinearLayout vAdditionalInfoContainer;

  @NonNull
  public final TextView vCertification;

  /**
   * The declared type is AutoCompleteTextView, so the element under this id must be that class or
   * a subclass. The generic return of findChildViewById is cast on assignment, and any other type
   * throws ClassCastException in bind.
   */
  @NonNull
  public final AutoCompleteTextView vChosenLength;

  @NonNull
  public final LinearLayout vContainer;

  @NonNull
  public final TextView vEducation;

  @NonNull
  public final TextView vExperience;

  @NonNull
  public final TextView vLanguages;

  @NonNull
  public final LinearLayout vLanguagesContainer;

  @NonNull
  public final TextView vLocation;

  @NonNull
  public final LinearLayout vLocationContainer;

  @NonNull
  public final MaterialButton vMoreButton;

  @NonNull
  public final TextView vNoCredits;

  @NonNull
  public final TextView vPersonal;

  @NonNull
  public final TextView vSpeciality;

  @NonNull
  public final ImageView vTeacherImage;

  @NonNull
  public final TextView vTeacherName;

  @NonNull
  public final RecyclerView vTimesRecycler;

  /**
   * Private; bind's success path is the only caller, and by then all eighteen view arguments and
   * the toolbar binding are known to be non-null.
   */
  private PrivateClassesTeacherProfileActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding toolbar, @NonNull LinearLayout vAdditionalInfoContainer,
      @NonNull TextView vCertification, @NonNull AutoCompleteTextView vChosenLength,
      @NonNull LinearLayout vContainer, @NonNull TextView vEducation,
      @NonNull TextView vExperience, @NonNull TextView vLanguages,
      @NonNull LinearLayout vLanguagesContainer, @NonNull TextView vLocation,
      @NonNull LinearLayout vLocationContainer, @NonNull MaterialButton vMoreButton,
      @NonNull TextView vNoCredits, @NonNull TextView vPersonal, @NonNull TextView vSpeciality,
      @NonNull ImageView vTeacherImage, @NonNull TextView vTeacherName,
      @NonNull RecyclerView vTimesRecycler) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vAdditionalInfoContainer = vAdditionalInfoContainer;
    this.vCertification = vCertification;
    this.vChosenLength = vChosenLength;
    this.vContainer = vContainer;
    this.vEducation = vEducation;
    this.vExperience = vExperience;
    this.vLanguages = vLanguages;
    this.vLanguagesContainer = vLanguagesContainer;
    this.vLocation = vLocation;
    this.vLocationContainer = vLocationContainer;
    this.vMoreButton = vMoreButton;
    this.vNoCredits = vNoCredits;
    this.vPersonal = vPersonal;
    this.vSpeciality = vSpeciality;
    this.vTeacherImage = vTeacherImage;
    this.vTeacherName = vTeacherName;
    this.vTimesRecycler = vTimesRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateClassesTeacherProfileActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the LinearLayout root gets no layout params from a container; the caller
    // attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateClassesTeacherProfileActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout root, which is what
    // bind needs. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.private_classes_teacher_profile_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateClassesTeacherProfileActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves its id for the error below.
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      // A null toolbar skips the whole nested block and falls to the throw with id still
      // R.id.toolbar. Because the toolbar is checked first, its absence is reported ahead of any
      // other missing view.
      if (toolbar != null) {
        ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);
        id = R.id.vAdditionalInfoContainer;
        LinearLayout vAdditionalInfoContainer = ViewBindings.findChildViewById(rootView, id);
        if (vAdditionalInfoContainer == null) {
          break missingId;
        }

        id = R.id.vCertification;
        TextView vCertification = ViewBindings.findChildViewById(rootView, id);
        if (vCertification == null) {
          break missingId;
        }

        id = R.id.vChosenLength;
        // This lookup's result is typed as AutoCompleteTextView, so a plain TextView under this id
        // fails with a cast error, not with the missing-view message.
        AutoCompleteTextView vChosenLength = ViewBindings.findChildViewById(rootView, id);
        if (vChosenLength == null) {
          break missingId;
        }

        id = R.id.vContainer;
        LinearLayout vContainer = ViewBindings.findChildViewById(rootView, id);
        if (vContainer == null) {
          break missingId;
        }

        id = R.id.vEducation;
        TextView vEducation = ViewBindings.findChildViewById(rootView, id);
        if (vEducation == null) {
          break missingId;
        }

        id = R.id.vExperience;
        TextView vExperience = ViewBindings.findChildViewById(rootView, id);
        if (vExperience == null) {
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

        id = R.id.vLocation;
        TextView vLocation = ViewBindings.findChildViewById(rootView, id);
        if (vLocation == null) {
          break missingId;
        }

        id = R.id.vLocationContainer;
        LinearLayout vLocationContainer = ViewBindings.findChildViewById(rootView, id);
        if (vLocationContainer == null) {
          break missingId;
        }

        id = R.id.vMoreButton;
        MaterialButton vMoreButton = ViewBindings.findChildViewById(rootView, id);
        if (vMoreButton == null) {
          break missingId;
        }

        id = R.id.vNoCredits;
        TextView vNoCredits = ViewBindings.findChildViewById(rootView, id);
        if (vNoCredits == null) {
          break missingId;
        }

        id = R.id.vPersonal;
        TextView vPersonal = ViewBindings.findChildViewById(rootView, id);
        if (vPersonal == null) {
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

        id = R.id.vTeacherName;
        TextView vTeacherName = ViewBindings.findChildViewById(rootView, id);
        if (vTeacherName == null) {
          break missingId;
        }

        id = R.id.vTimesRecycler;
        RecyclerView vTimesRecycler = ViewBindings.findChildViewById(rootView, id);
        if (vTimesRecycler == null) {
          break missingId;
        }

        // The cast requires the layout root to be a LinearLayout; it runs only after all eighteen
        // lookups succeed, so a wrong root type surfaces last.
        return new PrivateClassesTeacherProfileActivityBinding((LinearLayout) rootView,
            binding_toolbar, vAdditionalInfoContainer, vCertification, vChosenLength, vContainer,
            vEducation, vExperience, vLanguages, vLanguagesContainer, vLocation, vLocationContainer,
            vMoreButton, vNoCredits, vPersonal, vSpeciality, vTeacherImage, vTeacherName,
            vTimesRecycler);
      }
    }
    // id holds the lookup that failed. With vEducation and vTimesRecycler both missing, the
    // message names vEducation, because lookups stop at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
