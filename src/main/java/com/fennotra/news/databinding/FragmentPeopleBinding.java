/*
 * Holds the two views of R.layout.fragment_people: an exit button and the people RecyclerView. The
 * inflate overloads create the view tree and delegate to bind, which finds exit and then people by
 * id. bind builds the binding from both views, or throws a NullPointerException naming the first
 * id it could not find.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fennotra.news.R;

/**
 * Holds the views of fragment_people. Each field is set once in the private constructor and is never null.
 */
public final class FragmentPeopleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton exit;

  @NonNull
  public final RecyclerView people;

  /**
   * Only bind calls this, and only after both lookups succeeded.
   */
  private FragmentPeopleBinding(@NonNull LinearLayout rootView, @NonNull ImageButton exit, @NonNull RecyclerView people) {
    this.rootView = rootView;
    this.exit = exit;
    this.people = people;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params.
    // The root is added to parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPeopleBinding bind(@NonNull View rootView) {
    int id;
    // If exit is missing, people is never looked up, so the error names exit.
    missingId: {
      id = R.id.exit;
      ImageButton exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.people;
      RecyclerView people = ViewBindings.findChildViewById(rootView, id);
      if (people == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new FragmentPeopleBinding((LinearLayout) rootView, exit, people);
    }
    // id still holds whichever of the two ids failed, so the message identifies that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
