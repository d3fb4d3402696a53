package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.recyclerview.widget.RecyclerView;
import com.fennotra.news.R;

/**
 * Binds R.layout.fragment_dialog_activity_lab_resource: a LinearLayout root with btn_close, copyrights, date.
 */
public final class FragmentDialogActivityLabResourceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final RecyclerView copyrights;

  @NonNull
  public final TextView date;

  private FragmentDialogActivityLabResourceBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose, @NonNull RecyclerView copyrights, @NonNull TextView date) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.copyrights = copyrights;
    this.date = date;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogActivityLabResourceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater drops the root's layout_ attributes. A caller that later
    // adds the root to a container with addView(View) gets that container's default layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogActivityLabResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dialog_activity_lab_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogActivityLabResourceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.copyrights;
      RecyclerView copyrights = ViewBindings.findChildViewById(rootView, id);
      if (copyrights == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      return new FragmentDialogActivityLabResourceBinding((LinearLayout) rootView, btnClose, copyrights, date);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
