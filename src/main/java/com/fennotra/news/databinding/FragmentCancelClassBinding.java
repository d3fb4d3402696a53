/*
 * Wraps one inflated copy of the fragment_cancel_class layout, whose root is a FrameLayout. It
 * holds typed references to image, text and edit views, a RadioGroup, six RadioButtons, and two
 * nested bindings for the footer and toolbar. inflate creates the tree, optionally attaches it to
 * a parent, and delegates to bind. bind resolves all seventeen children by id in a fixed order,
 * building the nested bindings as it reaches them. It throws a NullPointerException naming the
 * first missing id; otherwise it returns an instance whose final fields stay tied to that root.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FragmentCancelClassBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final LinearLayout cancellationPolicyInfo;

  @NonNull
  public final TextView classData;

  /**
   * A nested binding, not a View, so the footer's controls are reached through its members.
   */
  @NonNull
  public final FooterCancellationClassBinding footer;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final RadioButton reasonChangedMind;

  @NonNull
  public final RadioButton reasonNoComputer;

  @NonNull
  public final RadioButton reasonNotPrepared;

  @NonNull
  public final RadioButton reasonOther;

  /**
   * The RadioGroup and the six RadioButton fields are independent references. The checked state
   * can be read from the group or from a single button without further lookups.
   */
  @NonNull
  public final RadioGroup reasonRadioGroup;

  @NonNull
  public final RadioButton reasonSchedule;

  @NonNull
  public final RadioButton reasonTeacher;

  @NonNull
  public final TextView reasonTitle;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Also a nested binding, built in bind from the toolbar's root view.
   */
  @NonNull
  public final ToolbarBackCancelButtonBinding toolbar;

  @NonNull
  public final EditText userReason;

  /**
   * Private, so every instance comes from bind after all seventeen lookups and both nested binds
   * have succeeded.
   */
  private FragmentCancelClassBinding(@NonNull FrameLayout rootView, @NonNull ImageView arrowIcon,
      @NonNull LinearLayout cancellationPolicyInfo, @NonNull TextView classData,
      @NonNull FooterCancellationClassBinding footer, @NonNull ImageView infoIcon,
      @NonNull RadioButton reasonChangedMind, @NonNull RadioButton reasonNoComputer,
      @NonNull RadioButton reasonNotPrepared, @NonNull RadioButton reasonOther,
      @NonNull RadioGroup reasonRadioGroup, @NonNull RadioButton reasonSchedule,
      @NonNull RadioButton reasonTeacher, @NonNull TextView reasonTitle,
      @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull ToolbarBackCancelButtonBinding toolbar, @NonNull EditText userReason) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.cancellationPolicyInfo = cancellationPolicyInfo;
    this.classData = classData;
    this.footer = footer;
    this.infoIcon = infoIcon;
    this.reasonChangedMind = reasonChangedMind;
    this.reasonNoComputer = reasonNoComputer;
    this.reasonNotPrepared = reasonNotPrepared;
    this.reasonOther = reasonOther;
    this.reasonRadioGroup = reasonRadioGroup;
    this.reasonSchedule = reasonSchedule;
    this.reasonTeacher = reasonTeacher;
    this.reasonTitle = reasonTitle;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.userReason = userReason;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCancelClassBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a container leaves the root without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCancelClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params fit that container, and attaching is
    // always left to addView below. If attachToParent is true and parent is null, that call throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_cancel_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCancelClassBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The seventeen lookups run in this fixed order. When several views are absent, only the first
    // one in this order is named.
    missingId: {
      id = R.id.arrowIcon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.cancellation_policy_info;
      LinearLayout cancellationPolicyInfo = ViewBindings.findChildViewById(rootView, id);
      if (cancellationPolicyInfo == null) {
        break missingId;
      }

      id = R.id.class_data;
      TextView classData = ViewBindings.findChildViewById(rootView, id);
      if (classData == null) {
        break missingId;
      }

      id = R.id.footer;
      // Only the footer's root is checked for presence here, as a plain View.
      // FooterCancellationClassBinding.bind then builds the nested binding that replaces it in the
      // result.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      FooterCancellationClassBinding binding_footer = FooterCancellationClassBinding.bind(footer);

      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.reason_changed_mind;
      RadioButton reasonChangedMind = ViewBindings.findChildViewById(rootView, id);
      if (reasonChangedMind == null) {
        break missingId;
      }

      id = R.id.reason_no_computer;
      RadioButton reasonNoComputer = ViewBindings.findChildViewById(rootView, id);
      if (reasonNoComputer == null) {
        break missingId;
      }

      id = R.id.reason_not_prepared;
      RadioButton reasonNotPrepared = ViewBindings.findChildViewById(rootView, id);
      if (reasonNotPrepared == null) {
        break missingId;
      }

      id = R.id.reason_other;
      RadioButton reasonOther = ViewBindings.findChildViewById(rootView, id);
      if (reasonOther == null) {
        break missingId;
      }

      // The group is looked up between reason_other and reason_schedule. If both the group and
      // reason_schedule are absent, the group's id is the one reported.
      id = R.id.reasonRadioGroup;
      RadioGroup reasonRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (reasonRadioGroup == null) {
        break missingId;
      }

      id = R.id.reason_schedule;
      RadioButton reasonSchedule = ViewBindings.findChildViewById(rootView, id);
      if (reasonSchedule == null) {
        break missingId;
      }

      id = R.id.reason_teacher;
      RadioButton reasonTeacher = ViewBindings.findChildViewById(rootView, id);
      if (reasonTeacher == null) {
        break missingId;
      }

      id = R.id.reason_title;
      TextView reasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (reasonTitle == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Same two-step pattern as the footer: find the toolbar's root, then build
      // ToolbarBackCancelButtonBinding from it.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBackCancelButtonBinding binding_toolbar = ToolbarBackCancelButtonBinding.bind(toolbar);

      id = R.id.userReason;
      EditText userReason = ViewBindings.findChildViewById(rootView, id);
      if (userReason == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout. It is reached only after every
      // lookup passes, so a missing id always wins over a ClassCastException.
      return new FragmentCancelClassBinding((FrameLayout) rootView, arrowIcon,
          cancellationPolicyInfo, classData, binding_footer, infoIcon, reasonChangedMind,
          reasonNoComputer, reasonNotPrepared, reasonOther, reasonRadioGroup, reasonSchedule,
          reasonTeacher, reasonTitle, subtitleText, titleText, binding_toolbar, userReason);
    }
    // id holds the id of the lookup that failed. For example, if userReason is absent, the sixteen
    // lookups before it succeed and both nested bindings are built and then dropped. id stays at
    // R.id.userReason, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
