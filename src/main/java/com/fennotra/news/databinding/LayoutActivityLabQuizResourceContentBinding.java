/*
 * Binds the layout_activity_lab_quiz_resource_content layout, holding six child views: actor,
 * title and subtitle texts, an image, a player FrameLayout and the LinearLayout around the
 * subtitles. Both inflate overloads end in bind, the only caller of the private constructor, which
 * resolves the six ids in a fixed order and throws on the first that is missing.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class LayoutActivityLabQuizResourceContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actor;

  @NonNull
  public final ImageView image;

  /**
   * Typed as a plain FrameLayout; the binding holds the container, not any view placed inside it.
   */
  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final TextView subtitles;

  /**
   * Both the subtitles text and this surrounding container are bound, so each can be reached
   * separately.
   */
  @NonNull
  public final LinearLayout subtitlesLayout;

  @NonNull
  public final TextView title;

  private LayoutActivityLabQuizResourceContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actor, @NonNull ImageView image, @NonNull FrameLayout playerContainer,
      @NonNull TextView subtitles, @NonNull LinearLayout subtitlesLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.actor = actor;
    this.image = image;
    this.playerContainer = playerContainer;
    this.subtitles = subtitles;
    this.subtitlesLayout = subtitlesLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityLabQuizResourceContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityLabQuizResourceContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent and false yields the LinearLayout root, which bind needs for its
    // lookups and its cast.
    View root = inflater.inflate(R.layout.layout_activity_lab_quiz_resource_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityLabQuizResourceContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Ids are tried in the order actor, image, player_container, subtitles, subtitles_layout,
    // title; with title absent, all five earlier lookups run before the jump to the throw.
    missingId: {
      id = R.id.actor;
      TextView actor = ViewBindings.findChildViewById(rootView, id);
      if (actor == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.player_container;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.subtitles;
      TextView subtitles = ViewBindings.findChildViewById(rootView, id);
      if (subtitles == null) {
        break missingId;
      }

      id = R.id.subtitles_layout;
      LinearLayout subtitlesLayout = ViewBindings.findChildViewById(rootView, id);
      if (subtitlesLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast ties this binding to a LinearLayout root; the six located views follow in
      // constructor order.
      return new LayoutActivityLabQuizResourceContentBinding((LinearLayout) rootView, actor, image,
          playerContainer, subtitles, subtitlesLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
