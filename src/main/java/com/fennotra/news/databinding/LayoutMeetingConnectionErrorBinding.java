/*
 * Binds the connection-error panel of layout_meeting_connection_error: an icon, a title, a
 * description and one action button. The inflate overloads create the view tree and pass it to
 * bind, which resolves all four children by id and fails fast if any is absent, so a returned
 * instance always holds every view. getRoot exposes the LinearLayout container for the caller to
 * attach or show.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fennotra.news.R;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of layout_meeting_connection_error. Each field is set once in the private constructor and is never null.
 */
public final class LayoutMeetingConnectionErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView problemTitle;

  @NonNull
  public final TextView problemDescription;

  @NonNull
  public final MaterialButton problemButton;

  private LayoutMeetingConnectionErrorBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView problemTitle, @NonNull TextView problemDescription, @NonNull MaterialButton problemButton) {
    this.rootView = rootView;
    this.icon = icon;
    this.problemTitle = problemTitle;
    this.problemDescription = problemDescription;
    this.problemButton = problemButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeetingConnectionErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout params even when the view is not attached. addView runs only when
   * attachToParent is true, and parent must then be non-null.
   */
  @NonNull
  public static LayoutMeetingConnectionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_meeting_connection_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first miss. If both problemTitle and problemButton
   * are absent, the exception names only problemTitle.
   */
  @NonNull
  public static LayoutMeetingConnectionErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.problemTitle;
      TextView problemTitle = ViewBindings.findChildViewById(rootView, id);
      if (problemTitle == null) {
        break missingId;
      }

      id = R.id.problemDescription;
      TextView problemDescription = ViewBindings.findChildViewById(rootView, id);
      if (problemDescription == null) {
        break missingId;
      }

      id = R.id.problemButton;
      MaterialButton problemButton = ViewBindings.findChildViewById(rootView, id);
      if (problemButton == null) {
        break missingId;
      }

      // This line is reached only when all four lookups returned a view, and the cast requires a
      // LinearLayout root.
      return new LayoutMeetingConnectionErrorBinding((LinearLayout) rootView, icon, problemTitle, problemDescription, problemButton);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
