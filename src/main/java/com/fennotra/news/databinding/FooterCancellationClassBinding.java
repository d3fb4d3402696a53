/*
 * Gives typed access to the two buttons of the cancellation footer: cancel class and keep class.
 * inflate creates the view tree and passes it to bind. bind requires both buttons and otherwise
 * throws, naming the missing one.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

/**
 * Holds direct references to the views of R.layout.footer_cancellation_class, whose root must be a LinearLayout.
 */
public final class FooterCancellationClassBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot for the ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelClass;

  @NonNull
  public final Button keepClass;

  private FooterCancellationClassBinding(@NonNull LinearLayout rootView, @NonNull Button cancelClass, @NonNull Button keepClass) {
    this.rootView = rootView;
    this.cancelClass = cancelClass;
    this.keepClass = keepClass;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterCancellationClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterCancellationClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attachment happens in the next step.
    View root = inflater.inflate(R.layout.footer_cancellation_class, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterCancellationClassBinding bind(@NonNull View rootView) {
    int id;
    // cancel_class is checked first, so when both buttons are missing the message names
    // cancel_class.
    missingId: {
      id = R.id.cancel_class;
      Button cancelClass = ViewBindings.findChildViewById(rootView, id);
      if (cancelClass == null) {
        break missingId;
      }

      id = R.id.keep_class;
      Button keepClass = ViewBindings.findChildViewById(rootView, id);
      if (keepClass == null) {
        break missingId;
      }

      // Both buttons exist at this point; the cast throws if the root is not a LinearLayout.
      return new FooterCancellationClassBinding((LinearLayout) rootView, cancelClass, keepClass);
    }
    // getResourceName turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
