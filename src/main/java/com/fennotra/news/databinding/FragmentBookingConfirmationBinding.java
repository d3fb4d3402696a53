/*
 * Binds the fragment_booking_confirmation layout, whose root is a LinearLayout, to typed fields:
 * text views, a button, a check box, an image view, a nested layout and a toolbar held as a nested
 * binding. inflate produces the view tree and passes its root to bind, and bind can also be called
 * on a tree inflated elsewhere. bind checks ids in a fixed order and constructs the binding only
 * when all twelve are found. Otherwise it throws a NullPointerException naming the first missing
 * id.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FragmentBookingConfirmationBinding implements ViewBinding {
  /**
   * Root view, typed LinearLayout because bind casts the root it is given to that type; exposed
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView availableCredits;

  @NonNull
  public final Button bookClass;

  @NonNull
  public final TextView cancellationPolicy;

  @NonNull
  public final TextView chosenSlotDescription;

  @NonNull
  public final TextView classFocus;

  @NonNull
  public final LinearLayout classFocusLayout;

  @NonNull
  public final TextView creditsUsed;

  @NonNull
  public final TextView minutesClass;

  @NonNull
  public final CheckBox readCancellationPolicy;

  @NonNull
  public final ImageView teacherAvatar;

  @NonNull
  public final TextView teacherName;

  /**
   * Nested binding for the included toolbar layout, the only field here that is not a plain view.
   */
  @NonNull
  public final ToolbarBackCancelButtonBinding toolbar;

  /**
   * Private; bind is the only caller, and it reaches this only after every lookup has returned a
   * view.
   */
  private FragmentBookingConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView availableCredits, @NonNull Button bookClass,
      @NonNull TextView cancellationPolicy, @NonNull TextView chosenSlotDescription,
      @NonNull TextView classFocus, @NonNull LinearLayout classFocusLayout,
      @NonNull TextView creditsUsed, @NonNull TextView minutesClass,
      @NonNull CheckBox readCancellationPolicy, @NonNull ImageView teacherAvatar,
      @NonNull TextView teacherName, @NonNull ToolbarBackCancelButtonBinding toolbar) {
    this.rootView = rootView;
    this.availableCredits = availableCredits;
    this.bookClass = bookClass;
    this.cancellationPolicy = cancellationPolicy;
    this.chosenSlotDescription = chosenSlotDescription;
    this.classFocus = classFocus;
    this.classFocusLayout = classFocusLayout;
    this.creditsUsed = creditsUsed;
    this.minutesClass = minutesClass;
    this.readCancellationPolicy = readCancellationPolicy;
    this.teacherAvatar = teacherAvatar;
    this.teacherName = teacherName;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookingConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookingConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attach fixed to false; attaching is done
    // explicitly next and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_booking_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is missing, bind throws even though the root may already sit inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentBookingConfirmationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break from any check below skips the constructor and falls to the error path with id
    // naming the failed lookup.
    missingId: {
      id = R.id.available_credits;
      TextView availableCredits = ViewBindings.findChildViewById(rootView, id);
      if (availableCredits == null) {
        break missingId;
      }

      id = R.id.book_class;
      Button bookClass = ViewBindings.findChildViewById(rootView, id);
      if (bookClass == null) {
        break missingId;
      }

      id = R.id.cancellation_policy;
      TextView cancellationPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cancellationPolicy == null) {
        break missingId;
      }

      id = R.id.chosen_slot_description;
      TextView chosenSlotDescription = ViewBindings.findChildViewById(rootView, id);
      if (chosenSlotDescription == null) {
        break missingId;
      }

      id = R.id.class_focus;
      TextView classFocus = ViewBindings.findChildViewById(rootView, id);
      if (classFocus == null) {
        break missingId;
      }

      id = R.id.class_focus_layout;
      LinearLayout classFocusLayout = ViewBindings.findChildViewById(rootView, id);
      if (classFocusLayout == null) {
        break missingId;
      }

      id = R.id.credits_used;
      TextView creditsUsed = ViewBindings.findChildViewById(rootView, id);
      if (creditsUsed == null) {
        break missingId;
      }

      id = R.id.minutes_class;
      TextView minutesClass = ViewBindings.findChildViewById(rootView, id);
      if (minutesClass == null) {
        break missingId;
      }

      id = R.id.read_cancellation_policy;
      // The lookup result is assigned as a CheckBox, so a view with this id of another type would
      // fail with a ClassCastException rather than the missing-view error.
      CheckBox readCancellationPolicy = ViewBindings.findChildViewById(rootView, id);
      if (readCancellationPolicy == null) {
        break missingId;
      }

      id = R.id.teacher_avatar;
      ImageView teacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (teacherAvatar == null) {
        break missingId;
      }

      id = R.id.teacher_name;
      TextView teacherName = ViewBindings.findChildViewById(rootView, id);
      if (teacherName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is wrapped by its own binding before the constructor call, so checks
      // inside that layout run as part of this bind.
      ToolbarBackCancelButtonBinding binding_toolbar = ToolbarBackCancelButtonBinding.bind(toolbar);

      // The cast requires the layout's root to be a LinearLayout, matching the rootView field and
      // getRoot's return type.
      return new FragmentBookingConfirmationBinding((LinearLayout) rootView, availableCredits,
          bookClass, cancellationPolicy, chosenSlotDescription, classFocus, classFocusLayout,
          creditsUsed, minutesClass, readCancellationPolicy, teacherAvatar, teacherName,
          binding_toolbar);
    }
    // For example, if everything up to class_focus is present but class_focus_layout is absent, id
    // holds R.id.class_focus_layout and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
