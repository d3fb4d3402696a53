/*
 * Gives typed access to the views of the private_classes_my_schedule_fragment layout, whose root
 * is a FrameLayout. inflate builds the layout and passes its root to bind. bind finds four
 * required children by id in a fixed order, then either calls the private constructor or throws a
 * NullPointerException naming the first id it could not find. Callers hold the result and read the
 * public fields; bind repeats no work once the object exists.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fennotra.news.R;

public final class PrivateClassesMyScheduleFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton vBookPrivateClassButton;

  @NonNull
  public final RecyclerView vClassesList;

  @NonNull
  public final FrameLayout vEmptyContent;

  @NonNull
  public final SwipeRefreshLayout vRefresher;

  private PrivateClassesMyScheduleFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton vBookPrivateClassButton, @NonNull RecyclerView vClassesList,
      @NonNull FrameLayout vEmptyContent, @NonNull SwipeRefreshLayout vRefresher) {
    this.rootView = rootView;
    this.vBookPrivateClassButton = vBookPrivateClassButton;
    this.vClassesList = vClassesList;
    this.vEmptyContent = vEmptyContent;
    this.vRefresher = vRefresher;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateClassesMyScheduleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateClassesMyScheduleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.private_classes_my_schedule_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateClassesMyScheduleFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves its id for the error below.
    int id;
    missingId: {
      id = R.id.vBookPrivateClassButton;
      MaterialButton vBookPrivateClassButton = ViewBindings.findChildViewById(rootView, id);
      if (vBookPrivateClassButton == null) {
        break missingId;
      }

      id = R.id.vClassesList;
      RecyclerView vClassesList = ViewBindings.findChildViewById(rootView, id);
      if (vClassesList == null) {
        break missingId;
      }

      id = R.id.vEmptyContent;
      FrameLayout vEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyContent == null) {
        break missingId;
      }

      id = R.id.vRefresher;
      SwipeRefreshLayout vRefresher = ViewBindings.findChildViewById(rootView, id);
      if (vRefresher == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, otherwise ClassCastException is
      // thrown after all four lookups have succeeded.
      return new PrivateClassesMyScheduleFragmentBinding((FrameLayout) rootView,
          vBookPrivateClassButton, vClassesList, vEmptyContent, vRefresher);
    }
    // id holds the lookup that returned null. With vClassesList and vRefresher both absent, the
    // message names vClassesList, since that lookup comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
