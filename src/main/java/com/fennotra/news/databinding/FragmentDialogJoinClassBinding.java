/*
 * Exposes the five children of the fragment_dialog_join_class layout: a close icon, description
 * and dismiss texts, a join button and a teacher avatar image. inflate creates the tree and passes
 * it to bind. bind finds each view by id in field order and either returns a complete binding or
 * throws before the constructor runs.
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

/**
 * Holds direct references to the views of R.layout.fragment_dialog_join_class, whose root must be a LinearLayout.
 */
public final class FragmentDialogJoinClassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView dismiss;

  @NonNull
  public final Button joinClass;

  @NonNull
  public final ImageView teacherAvatar;

  /**
   * Private so that bind is the only way in, which ensures all five references come from the same
   * root tree.
   */
  private FragmentDialogJoinClassBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull TextView description, @NonNull TextView dismiss, @NonNull Button joinClass, @NonNull ImageView teacherAvatar) {
    this.rootView = rootView;
    this.close = close;
    this.description = description;
    this.dismiss = dismiss;
    this.joinClass = joinClass;
    this.teacherAvatar = teacherAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogJoinClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogJoinClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent, if given, only supplies layout parameters for the root; attachment happens in
    // the next step. Calling with attachToParent true and a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_dialog_join_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogJoinClassBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, so
      // none of these ids can be the root's own id.
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dismiss;
      TextView dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.join_class;
      Button joinClass = ViewBindings.findChildViewById(rootView, id);
      if (joinClass == null) {
        break missingId;
      }

      id = R.id.teacher_avatar;
      ImageView teacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (teacherAvatar == null) {
        break missingId;
      }

      return new FragmentDialogJoinClassBinding((LinearLayout) rootView, close, description, dismiss, joinClass, teacherAvatar);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message shows
    // the id as written in the layout rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
