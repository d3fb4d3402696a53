/*
 * Gives typed access to the views of the private_classes_my_class_activity layout, whose root is a
 * ScrollView. Instances come from inflate or bind, since the constructor is private. inflate
 * builds the view tree and passes its root to bind, which finds the required children by id and
 * builds the object. The toolbar and the teacher card are held as nested bindings made from the
 * views found under their ids. If the layout lacks a required child, bind throws a
 * NullPointerException naming that id rather than returning a partly filled object.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fennotra.news.R;

public final class PrivateClassesMyClassActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Holds the binding of the included toolbar layout, not a View; bind creates it from the view
   * found under R.id.toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final MaterialButton vCancelButton;

  /**
   * Holds the nested teacher-card binding, which bind creates from the view found under
   * R.id.vCardToTransition.
   */
  @NonNull
  public final PrivateClassesTeacherCardFragmentBinding vCardToTransition;

  @NonNull
  public final TextView vClassStatus;

  @NonNull
  public final MaterialButton vJoinButton;

  @NonNull
  public final FrameLayout vTeacherInfoCard;

  private PrivateClassesMyClassActivityBinding(@NonNull ScrollView rootView,
      @NonNull ToolbarBinding toolbar, @NonNull MaterialButton vCancelButton,
      @NonNull PrivateClassesTeacherCardFragmentBinding vCardToTransition,
      @NonNull TextView vClassStatus, @NonNull MaterialButton vJoinButton,
      @NonNull FrameLayout vTeacherInfoCard) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vCancelButton = vCancelButton;
    this.vCardToTransition = vCardToTransition;
    this.vClassStatus = vClassStatus;
    this.vJoinButton = vJoinButton;
    this.vTeacherInfoCard = vTeacherInfoCard;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateClassesMyClassActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to create layout params from, so the root's
    // own layout_* sizes are not applied until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateClassesMyClassActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout params and the
    // add happens below; passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.private_classes_my_class_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateClassesMyClassActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves its id for the error below.
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      // If the toolbar is missing, control skips the whole nested block and reaches the throw with
      // id still set to R.id.toolbar.
      if (toolbar != null) {
        ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);
        id = R.id.vCancelButton;
        MaterialButton vCancelButton = ViewBindings.findChildViewById(rootView, id);
        if (vCancelButton == null) {
          break missingId;
        }

        id = R.id.vCardToTransition;
        View vCardToTransition = ViewBindings.findChildViewById(rootView, id);
        if (vCardToTransition != null) {
          PrivateClassesTeacherCardFragmentBinding binding_vCardToTransition = PrivateClassesTeacherCardFragmentBinding.bind(vCardToTransition);
          id = R.id.vClassStatus;
          TextView vClassStatus = ViewBindings.findChildViewById(rootView, id);
          if (vClassStatus == null) {
            break missingId;
          }

          id = R.id.vJoinButton;
          MaterialButton vJoinButton = ViewBindings.findChildViewById(rootView, id);
          if (vJoinButton == null) {
            break missingId;
          }

          id = R.id.vTeacherInfoCard;
          FrameLayout vTeacherInfoCard = ViewBindings.findChildViewById(rootView, id);
          if (vTeacherInfoCard == null) {
            break missingId;
          }

          // The cast assumes the layout root is a ScrollView; any other root type throws
          // ClassCastException here.
          return new PrivateClassesMyClassActivityBinding((ScrollView) rootView,
              binding_toolbar, vCancelButton, binding_vCardToTransition, vClassStatus, vJoinButton,
              vTeacherInfoCard);
        }
      }
    }
    // Reached only after a failed lookup. For example, with vClassStatus and vJoinButton both
    // absent, the message names vClassStatus, because the lookups stop at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
