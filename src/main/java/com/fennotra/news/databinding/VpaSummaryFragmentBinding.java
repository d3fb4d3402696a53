/*
 * Binds the vpa_summary_fragment layout to final typed fields: a ScrollView root holding a
 * LinearLayout, eight TextViews, four UserScoreCircle views and a MaterialButton. The inflate
 * overloads read the layout and delegate to bind. bind checks all fourteen child ids in a fixed
 * order and throws on the first absent one, so a returned binding has every field set.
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
import com.fennotra.news.view.custom.UserScoreCircle;

public final class VpaSummaryFragmentBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; it is the same object bind received.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView vCertified;

  @NonNull
  public final LinearLayout vContent;

  @NonNull
  public final TextView vGrammarLevel;

  /**
   * UserScoreCircle is a view class of this app, so the view under this id must be that class, not
   * merely present, or the assignment in bind fails its cast.
   */
  @NonNull
  public final UserScoreCircle vGrammarScoreCircle;

  @NonNull
  public final TextView vLevelText;

  @NonNull
  public final TextView vListeningLevel;

  @NonNull
  public final UserScoreCircle vListeningScoreCircle;

  @NonNull
  public final TextView vMaxScore;

  @NonNull
  public final MaterialButton vNextButton;

  @NonNull
  public final TextView vReadingLevel;

  @NonNull
  public final UserScoreCircle vReadingScoreCircle;

  @NonNull
  public final TextView vUserLevel;

  @NonNull
  public final TextView vUserScore;

  @NonNull
  public final UserScoreCircle vUserScoreCircle;

  /**
   * Private so that every instance passes through bind's null checks.
   */
  private VpaSummaryFragmentBinding(@NonNull ScrollView rootView, @NonNull TextView vCertified,
      @NonNull LinearLayout vContent, @NonNull TextView vGrammarLevel,
      @NonNull UserScoreCircle vGrammarScoreCircle, @NonNull TextView vLevelText,
      @NonNull TextView vListeningLevel, @NonNull UserScoreCircle vListeningScoreCircle,
      @NonNull TextView vMaxScore, @NonNull MaterialButton vNextButton,
      @NonNull TextView vReadingLevel, @NonNull UserScoreCircle vReadingScoreCircle,
      @NonNull TextView vUserLevel, @NonNull TextView vUserScore,
      @NonNull UserScoreCircle vUserScoreCircle) {
    this.rootView = rootView;
    this.vCertified = vCertified;
    this.vContent = vContent;
    this.vGrammarLevel = vGrammarLevel;
    this.vGrammarScoreCircle = vGrammarScoreCircle;
    this.vLevelText = vLevelText;
    this.vListeningLevel = vListeningLevel;
    this.vListeningScoreCircle = vListeningScoreCircle;
    this.vMaxScore = vMaxScore;
    this.vNextButton = vNextButton;
    this.vReadingLevel = vReadingLevel;
    this.vReadingScoreCircle = vReadingScoreCircle;
    this.vUserLevel = vUserLevel;
    this.vUserScore = vUserScore;
    this.vUserScoreCircle = vUserScoreCircle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static VpaSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VpaSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only shapes layout params; addView then attaches when
    // asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.vpa_summary_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VpaSummaryFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the code after this block; reaching the return means all fourteen
    // views were found.
    missingId: {
      // id is set before each lookup so that it names the view that failed; for example, with
      // vContent absent the exception cites vContent's resource name, and the views after it are
      // never searched.
      id = R.id.vCertified;
      TextView vCertified = ViewBindings.findChildViewById(rootView, id);
      if (vCertified == null) {
        break missingId;
      }

      id = R.id.vContent;
      LinearLayout vContent = ViewBindings.findChildViewById(rootView, id);
      if (vContent == null) {
        break missingId;
      }

      id = R.id.vGrammarLevel;
      TextView vGrammarLevel = ViewBindings.findChildViewById(rootView, id);
      if (vGrammarLevel == null) {
        break missingId;
      }

      id = R.id.vGrammarScoreCircle;
      UserScoreCircle vGrammarScoreCircle = ViewBindings.findChildViewById(rootView, id);
      if (vGrammarScoreCircle == null) {
        break missingId;
      }

      id = R.id.vLevelText;
      TextView vLevelText = ViewBindings.findChildViewById(rootView, id);
      if (vLevelText == null) {
        break missingId;
      }

      id = R.id.vListeningLevel;
      TextView vListeningLevel = ViewBindings.findChildViewById(rootView, id);
      if (vListeningLevel == null) {
        break missingId;
      }

      id = R.id.vListeningScoreCircle;
      UserScoreCircle vListeningScoreCircle = ViewBindings.findChildViewById(rootView, id);
      if (vListeningScoreCircle == null) {
        break missingId;
      }

      id = R.id.vMaxScore;
      TextView vMaxScore = ViewBindings.findChildViewById(rootView, id);
      if (vMaxScore == null) {
        break missingId;
      }

      id = R.id.vNextButton;
      MaterialButton vNextButton = ViewBindings.findChildViewById(rootView, id);
      if (vNextButton == null) {
        break missingId;
      }

      id = R.id.vReadingLevel;
      TextView vReadingLevel = ViewBindings.findChildViewById(rootView, id);
      if (vReadingLevel == null) {
        break missingId;
      }

      id = R.id.vReadingScoreCircle;
      UserScoreCircle vReadingScoreCircle = ViewBindings.findChildViewById(rootView, id);
      if (vReadingScoreCircle == null) {
        break missingId;
      }

      id = R.id.vUserLevel;
      TextView vUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (vUserLevel == null) {
        break missingId;
      }

      id = R.id.vUserScore;
      TextView vUserScore = ViewBindings.findChildViewById(rootView, id);
      if (vUserScore == null) {
        break missingId;
      }

      id = R.id.vUserScoreCircle;
      UserScoreCircle vUserScoreCircle = ViewBindings.findChildViewById(rootView, id);
      if (vUserScoreCircle == null) {
        break missingId;
      }

      // Casts the root to ScrollView; any other root type fails here with ClassCastException.
      return new VpaSummaryFragmentBinding((ScrollView) rootView, vCertified, vContent,
          vGrammarLevel, vGrammarScoreCircle, vLevelText, vListeningLevel,
          vListeningScoreCircle, vMaxScore, vNextButton, vReadingLevel, vReadingScoreCircle,
          vUserLevel, vUserScore, vUserScoreCircle);
    }
    // Reached only through a break; converts the failed id to its resource name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
