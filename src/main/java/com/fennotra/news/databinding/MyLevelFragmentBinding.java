/*
 * Holds typed references to the views of the my_level_fragment layout, whose root is a ScrollView.
 * Both inflate overloads inflate the layout without attaching it, add it to the parent afterwards
 * when asked, and pass the root to bind. bind looks up each required child by ID and stops at the
 * first one that is absent. Every field is final and set once by the private constructor, so
 * instances come only from inflate or bind.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fennotra.news.R;

public final class MyLevelFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout vLevelContainer;

  @NonNull
  public final TextView vLevelDescription;

  @NonNull
  public final TextView vLevelScore;

  @NonNull
  public final TextView vLevelText;

  @NonNull
  public final LinearLayout vLevelsWrapper;

  @NonNull
  public final TextView vNextAssessmentText;

  @NonNull
  public final MaterialButton vTestLevelButton;

  @NonNull
  public final LinearLayout vVPAContainer;

  private MyLevelFragmentBinding(@NonNull final ScrollView rootView,
      @NonNull final ScrollView scrollView, @NonNull final LinearLayout vLevelContainer,
      @NonNull final TextView vLevelDescription, @NonNull final TextView vLevelScore,
      @NonNull final TextView vLevelText, @NonNull final LinearLayout vLevelsWrapper,
      @NonNull final TextView vNextAssessmentText,
      @NonNull final MaterialButton vTestLevelButton,
      @NonNull final LinearLayout vVPAContainer) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.vLevelContainer = vLevelContainer;
    this.vLevelDescription = vLevelDescription;
    this.vLevelScore = vLevelScore;
    this.vLevelText = vLevelText;
    this.vLevelsWrapper = vLevelsWrapper;
    this.vNextAssessmentText = vNextAssessmentText;
    this.vTestLevelButton = vTestLevelButton;
    this.vVPAContainer = vVPAContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyLevelFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyLevelFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true. That way the call
    // returns the layout's own root rather than the parent, and bind receives the right view. A
    // non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.my_level_fragment, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because it is dereferenced here directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyLevelFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    // The labeled block ends in a return on success, so the code after it runs only after a break.
    // At that point id holds the last ID tried, which is the missing one.
    missingId: {
      // The cast throws ClassCastException before any child lookup if the view passed in is not a
      // ScrollView.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.vLevelContainer;
      // Lookups search the root's descendants in the order below. If several views are absent, the
      // error names the first in this order, for example vLevelContainer rather than
      // vLevelDescription.
      LinearLayout vLevelContainer = ViewBindings.findChildViewById(rootView, id);
      if (vLevelContainer == null) {
        break missingId;
      }

      id = R.id.vLevelDescription;
      TextView vLevelDescription = ViewBindings.findChildViewById(rootView, id);
      if (vLevelDescription == null) {
        break missingId;
      }

      id = R.id.vLevelScore;
      TextView vLevelScore = ViewBindings.findChildViewById(rootView, id);
      if (vLevelScore == null) {
        break missingId;
      }

      id = R.id.vLevelText;
      TextView vLevelText = ViewBindings.findChildViewById(rootView, id);
      if (vLevelText == null) {
        break missingId;
      }

      id = R.id.vLevelsWrapper;
      LinearLayout vLevelsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (vLevelsWrapper == null) {
        break missingId;
      }

      id = R.id.vNextAssessmentText;
      TextView vNextAssessmentText = ViewBindings.findChildViewById(rootView, id);
      if (vNextAssessmentText == null) {
        break missingId;
      }

      id = R.id.vTestLevelButton;
      MaterialButton vTestLevelButton = ViewBindings.findChildViewById(rootView, id);
      if (vTestLevelButton == null) {
        break missingId;
      }

      id = R.id.vVPAContainer;
      LinearLayout vVPAContainer = ViewBindings.findChildViewById(rootView, id);
      if (vVPAContainer == null) {
        break missingId;
      }

      // The root is passed twice: once as the private rootView returned by getRoot, and once as
      // the public scrollView field.
      return new MyLevelFragmentBinding((ScrollView) rootView, scrollView, vLevelContainer,
          vLevelDescription, vLevelScore, vLevelText, vLevelsWrapper, vNextAssessmentText,
          vTestLevelButton, vVPAContainer);
    }
    // getResourceName turns the int ID into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Any missing view surfaces as the same exception type, with the resource name appended to the
    // fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
