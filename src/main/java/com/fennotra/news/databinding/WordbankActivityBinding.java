/*
 * Binds the wordbank_activity layout, whose root is a DrawerLayout, to typed fields: a nested
 * ToolbarBinding, a FragmentContainerView, a FiltersView and ten FilterTextView items. inflate
 * reads the layout, and bind checks each child id in a fixed order, throwing on the first missing
 * one. The root is both the private rootView and the public vDrawer, so both fields point at one
 * object.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;
import com.fennotra.news.view.custom.FiltersView;
import com.fennotra.news.view.wordbank.FilterTextView;

public final class WordbankActivityBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Not a view but a binding over the toolbar subtree, so the toolbar's views are reached through
   * its own fields.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final FilterTextView vAdjectives;

  @NonNull
  public final FilterTextView vAdverbs;

  @NonNull
  public final FragmentContainerView vContainer;

  /**
   * Same object as rootView, exposed publicly because rootView is private; getRoot returns it too.
   */
  @NonNull
  public final DrawerLayout vDrawer;

  @NonNull
  public final FilterTextView vExcellent;

  @NonNull
  public final FiltersView vFilters;

  @NonNull
  public final FilterTextView vGood;

  @NonNull
  public final FilterTextView vNouns;

  @NonNull
  public final FilterTextView vPhrases;

  @NonNull
  public final FilterTextView vStarred;

  @NonNull
  public final FilterTextView vStrong;

  @NonNull
  public final FilterTextView vVerbs;

  @NonNull
  public final FilterTextView vWeak;

  /**
   * Private so that instances come only from bind.
   */
  private WordbankActivityBinding(@NonNull DrawerLayout rootView, @NonNull ToolbarBinding toolbar,
      @NonNull FilterTextView vAdjectives, @NonNull FilterTextView vAdverbs,
      @NonNull FragmentContainerView vContainer, @NonNull DrawerLayout vDrawer,
      @NonNull FilterTextView vExcellent, @NonNull FiltersView vFilters,
      @NonNull FilterTextView vGood, @NonNull FilterTextView vNouns, @NonNull FilterTextView vPhrases,
      @NonNull FilterTextView vStarred, @NonNull FilterTextView vStrong, @NonNull FilterTextView vVerbs,
      @NonNull FilterTextView vWeak) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vAdjectives = vAdjectives;
    this.vAdverbs = vAdverbs;
    this.vContainer = vContainer;
    this.vDrawer = vDrawer;
    this.vExcellent = vExcellent;
    this.vFilters = vFilters;
    this.vGood = vGood;
    this.vNouns = vNouns;
    this.vPhrases = vPhrases;
    this.vStarred = vStarred;
    this.vStrong = vStrong;
    this.vVerbs = vVerbs;
    this.vWeak = vWeak;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordbankActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordbankActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false leaves attaching to addView, which runs only on request and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.wordbank_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordbankActivityBinding bind(@NonNull View rootView) {
    int id;
    // Any break below jumps past the return to the throw, with id naming the view that was
    // missing.
    missingId: {
      id = R.id.toolbar;
      // Looked up as a plain View because it is handed whole to ToolbarBinding.bind, which builds
      // a binding over that subtree.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the toolbar subtree is bound even when a later view
      // of this layout turns out to be missing.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.vAdjectives;
      FilterTextView vAdjectives = ViewBindings.findChildViewById(rootView, id);
      if (vAdjectives == null) {
        break missingId;
      }

      id = R.id.vAdverbs;
      FilterTextView vAdverbs = ViewBindings.findChildViewById(rootView, id);
      if (vAdverbs == null) {
        break missingId;
      }

      id = R.id.vContainer;
      FragmentContainerView vContainer = ViewBindings.findChildViewById(rootView, id);
      if (vContainer == null) {
        break missingId;
      }

      // No lookup or null check is done for the drawer: it is rootView itself, cast here, so a
      // root that is not a DrawerLayout throws ClassCastException at this line, before the later
      // lookups.
      DrawerLayout vDrawer = (DrawerLayout) rootView;

      id = R.id.vExcellent;
      FilterTextView vExcellent = ViewBindings.findChildViewById(rootView, id);
      if (vExcellent == null) {
        break missingId;
      }

      // A view of another class under this id fails the cast to FiltersView at assignment instead
      // of breaking out.
      id = R.id.vFilters;
      FiltersView vFilters = ViewBindings.findChildViewById(rootView, id);
      if (vFilters == null) {
        break missingId;
      }

      id = R.id.vGood;
      FilterTextView vGood = ViewBindings.findChildViewById(rootView, id);
      if (vGood == null) {
        break missingId;
      }

      id = R.id.vNouns;
      FilterTextView vNouns = ViewBindings.findChildViewById(rootView, id);
      if (vNouns == null) {
        break missingId;
      }

      id = R.id.vPhrases;
      FilterTextView vPhrases = ViewBindings.findChildViewById(rootView, id);
      if (vPhrases == null) {
        break missingId;
      }

      id = R.id.vStarred;
      FilterTextView vStarred = ViewBindings.findChildViewById(rootView, id);
      if (vStarred == null) {
        break missingId;
      }

      id = R.id.vStrong;
      FilterTextView vStrong = ViewBindings.findChildViewById(rootView, id);
      if (vStrong == null) {
        break missingId;
      }

      id = R.id.vVerbs;
      FilterTextView vVerbs = ViewBindings.findChildViewById(rootView, id);
      if (vVerbs == null) {
        break missingId;
      }

      id = R.id.vWeak;
      FilterTextView vWeak = ViewBindings.findChildViewById(rootView, id);
      if (vWeak == null) {
        break missingId;
      }

      // rootView is cast again for the private root field; the earlier vDrawer cast has already
      // shown that it is a DrawerLayout.
      return new WordbankActivityBinding((DrawerLayout) rootView, binding_toolbar, vAdjectives,
          vAdverbs, vContainer, vDrawer, vExcellent, vFilters, vGood, vNouns, vPhrases, vStarred,
          vStrong, vVerbs, vWeak);
    }
    // Resource name of the missing id; for example, the toolbar's name if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
