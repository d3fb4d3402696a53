/*
 * Resolves the close image, close text and description views of the
 * fragment_dialog_insufficient_credits layout into typed fields. inflate builds the tree detached,
 * adds it to the parent only when asked, then hands it to bind. bind is also the entry point for a
 * tree inflated elsewhere. It throws on the first absent id, so a returned binding always has all
 * three views.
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

/**
 * Holds direct references to the views of R.layout.fragment_dialog_insufficient_credits, whose root must be a LinearLayout.
 */
public final class FragmentDialogInsufficientCreditsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final TextView description;

  private FragmentDialogInsufficientCreditsBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeImage, @NonNull TextView closeText, @NonNull TextView description) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.closeText = closeText;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogInsufficientCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogInsufficientCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater still uses parent, when given, to build the root's
    // layout parameters. The actual attachment stays under this method's control in the addView
    // call below.
    View root = inflater.inflate(R.layout.fragment_dialog_insufficient_credits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogInsufficientCreditsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Search order decides which id is reported when several are absent. With both close_image
      // and description missing, only close_image appears in the message.
      id = R.id.close_image;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.close_text;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      return new FragmentDialogInsufficientCreditsBinding((LinearLayout) rootView, closeImage, closeText, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
