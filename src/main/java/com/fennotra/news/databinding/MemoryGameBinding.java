/*
 * View binding for the memory_game layout, whose root is a LinearLayout. inflate builds the view
 * tree and passes it to bind. bind looks up the answers list, definition text and its wrapper, the
 * instructions block and the timer text by id, and hands all five to the private constructor. If
 * any view is missing, it throws with that view's resource name.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class MemoryGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView answers;

  @NonNull
  public final TextView definition;

  @NonNull
  public final LinearLayout definitionWrapper;

  @NonNull
  public final LinearLayout instructions;

  @NonNull
  public final TextView timer;

  private MemoryGameBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView answers,
      @NonNull TextView definition, @NonNull LinearLayout definitionWrapper,
      @NonNull LinearLayout instructions, @NonNull TextView timer) {
    this.rootView = rootView;
    this.answers = answers;
    this.definition = definition;
    this.definitionWrapper = definitionWrapper;
    this.instructions = instructions;
    this.timer = timer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemoryGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemoryGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false for attaching and adds the root explicitly below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.memory_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemoryGameBinding bind(@NonNull View rootView) {
    // id tracks the id being looked up, so that if a lookup fails the error can name that view.
    int id;
    // Each null lookup breaks out of the labeled block to the throw. Only when all five views are
    // found does the block return a binding.
    missingId: {
      id = R.id.answers;
      RecyclerView answers = ViewBindings.findChildViewById(rootView, id);
      if (answers == null) {
        break missingId;
      }

      id = R.id.definition;
      TextView definition = ViewBindings.findChildViewById(rootView, id);
      if (definition == null) {
        break missingId;
      }

      id = R.id.definitionWrapper;
      LinearLayout definitionWrapper = ViewBindings.findChildViewById(rootView, id);
      if (definitionWrapper == null) {
        break missingId;
      }

      id = R.id.instructions;
      LinearLayout instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout.
      return new MemoryGameBinding((LinearLayout) rootView, answers, definition, definitionWrapper,
          instructions, timer);
    }
    // The resource name of the missing id is appended to the message of the NullPointerException
    // thrown below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
