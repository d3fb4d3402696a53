/*
 * Wraps the cancellation-result layout. It inflates the layout, finds six required child views
 * plus the included toolbar, and keeps them as final fields, so callers reach each view without
 * repeated lookups. Both inflate overloads end in bind, the only place an instance is built. bind
 * throws, naming the resource, if any child is absent, so a built binding has every field set.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FragmentCancellationResultBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the passed root to LinearLayout, so a layout with a
   * different root type throws ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backToClasses;

  @NonNull
  public final Button bookNewClass;

  @NonNull
  public final TextView classWith;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ImageView teacherAvatar;

  @NonNull
  public final TextView timeSlotDescription;

  /**
   * Exposed through its own binding, built by ToolbarBackCancelButtonBinding.bind from the view
   * found under R.id.toolbar.
   */
  @NonNull
  public final ToolbarBackCancelButtonBinding toolbar;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private FragmentCancellationResultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backToClasses, @NonNull Button bookNewClass, @NonNull TextView classWith,
      @NonNull LinearLayout loadingLayout, @NonNull ImageView teacherAvatar,
      @NonNull TextView timeSlotDescription, @NonNull ToolbarBackCancelButtonBinding toolbar) {
    this.rootView = rootView;
    this.backToClasses = backToClasses;
    this.bookNewClass = bookNewClass;
    this.classWith = classWith;
    this.loadingLayout = loadingLayout;
    this.teacherAvatar = teacherAvatar;
    this.timeSlotDescription = timeSlotDescription;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCancellationResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCancellationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and attaching is false here. Attaching is done
    // by hand below, so the view returned is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_cancellation_result, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCancellationResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its resource id in id first, so breaking out leaves id naming the first
    // absent view. If both book_new_class and toolbar are missing, only book_new_class is
    // reported.
    missingId: {
      id = R.id.back_to_classes;
      TextView backToClasses = ViewBindings.findChildViewById(rootView, id);
      if (backToClasses == null) {
        break missingId;
      }

      id = R.id.book_new_class;
      Button bookNewClass = ViewBindings.findChildViewById(rootView, id);
      if (bookNewClass == null) {
        break missingId;
      }

      id = R.id.class_with;
      TextView classWith = ViewBindings.findChildViewById(rootView, id);
      if (classWith == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.teacher_avatar;
      ImageView teacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (teacherAvatar == null) {
        break missingId;
      }

      id = R.id.time_slot_description;
      TextView timeSlotDescription = ViewBindings.findChildViewById(rootView, id);
      if (timeSlotDescription == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is wrapped only after its view is found; its own bind can throw for views
      // missing inside it.
      ToolbarBackCancelButtonBinding binding_toolbar = ToolbarBackCancelButtonBinding.bind(toolbar);

      return new FragmentCancellationResultBinding((LinearLayout) rootView, backToClasses,
          bookNewClass, classWith, loadingLayout, teacherAvatar, timeSlotDescription,
          binding_toolbar);
    }
    // Turns the integer id into its resource name for the message, so a missing teacher_avatar is
    // reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
