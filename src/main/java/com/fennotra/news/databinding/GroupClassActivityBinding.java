/*
 * Gives typed access to the views of the group_class_activity layout, whose root is a
 * DrawerLayout. Callers get an instance in one of two ways: inflate builds the view tree and
 * passes its root to bind, or they call bind on a tree that already exists. bind looks up every
 * child by id in a fixed order. It wraps the toolbar subtree in its own ToolbarBinding and hands
 * everything to the private constructor. After that the binding holds only final references and
 * never queries the views again. The same DrawerLayout object is stored both as the root and as
 * vDrawer.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.llollox.androidtoggleswitch.widgets.MultipleToggleSwitch;
import com.llollox.androidtoggleswitch.widgets.ToggleSwitch;
import com.fennotra.news.R;
import com.fennotra.news.view.custom.FiltersView;

public final class GroupClassActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind gets it by casting the view it was given, so only a DrawerLayout
   * root can produce a binding.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final RecyclerView classes;

  @NonNull
  public final ImageView clockIcon;

  @NonNull
  public final MultipleToggleSwitch day;

  @NonNull
  public final TextView groupclassExampleLink;

  @NonNull
  public final TextView groupclassExampleText;

  @NonNull
  public final TextView groupclassHelpLink;

  @NonNull
  public final TextView groupclassHelpText;

  @NonNull
  public final SwipeRefreshLayout refresher;

  @NonNull
  public final Spinner spinnerFrom;

  @NonNull
  public final Spinner spinnerTo;

  @NonNull
  public final Button testClassButton;

  /**
   * Not a view but a nested binding: the view found under the toolbar id is passed to
   * ToolbarBinding.bind, so this field gives typed access to that subtree's children.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final ToggleSwitch type;

  /**
   * Same object as the root. bind does no separate lookup for it.
   */
  @NonNull
  public final DrawerLayout vDrawer;

  @NonNull
  public final LinearLayout vEmptyContent;

  @NonNull
  public final FiltersView vFilters;

  private GroupClassActivityBinding(@NonNull DrawerLayout rootView, @NonNull RecyclerView classes,
      @NonNull ImageView clockIcon, @NonNull MultipleToggleSwitch day,
      @NonNull TextView groupclassExampleLink, @NonNull TextView groupclassExampleText,
      @NonNull TextView groupclassHelpLink, @NonNull TextView groupclassHelpText,
      @NonNull SwipeRefreshLayout refresher, @NonNull Spinner spinnerFrom,
      @NonNull Spinner spinnerTo, @NonNull Button testClassButton, @NonNull ToolbarBinding toolbar,
      @NonNull ToggleSwitch type, @NonNull DrawerLayout vDrawer, @NonNull LinearLayout vEmptyContent,
      @NonNull FiltersView vFilters) {
    this.rootView = rootView;
    this.classes = classes;
    this.clockIcon = clockIcon;
    this.day = day;
    this.groupclassExampleLink = groupclassExampleLink;
    this.groupclassExampleText = groupclassExampleText;
    this.groupclassHelpLink = groupclassHelpLink;
    this.groupclassHelpText = groupclassHelpText;
    this.refresher = refresher;
    this.spinnerFrom = spinnerFrom;
    this.spinnerTo = spinnerTo;
    this.testClassButton = testClassButton;
    this.toolbar = toolbar;
    this.type = type;
    this.vDrawer = vDrawer;
    this.vEmptyContent = vEmptyContent;
    this.vFilters = vFilters;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupClassActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupClassActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated with attachToRoot false and added to the parent afterwards. This way
    // the parent still supplies layout params, while bind receives the layout's own root instead
    // of the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.group_class_activity, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupClassActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out and reports its id.
    int id;
    // The labeled block sends each failed lookup to the error path below. The return at the end of
    // the block is the only normal exit, so a caller never gets a partly filled binding.
    missingId: {
      id = R.id.classes;
      RecyclerView classes = ViewBindings.findChildViewById(rootView, id);
      if (classes == null) {
        break missingId;
      }

      id = R.id.clock_icon;
      ImageView clockIcon = ViewBindings.findChildViewById(rootView, id);
      if (clockIcon == null) {
        break missingId;
      }

      id = R.id.day;
      MultipleToggleSwitch day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.groupclass_example_link;
      TextView groupclassExampleLink = ViewBindings.findChildViewById(rootView, id);
      if (groupclassExampleLink == null) {
        break missingId;
      }

      id = R.id.groupclass_example_text;
      TextView groupclassExampleText = ViewBindings.findChildViewById(rootView, id);
      if (groupclassExampleText == null) {
        break missingId;
      }

      id = R.id.groupclass_help_link;
      TextView groupclassHelpLink = ViewBindings.findChildViewById(rootView, id);
      if (groupclassHelpLink == null) {
        break missingId;
      }

      id = R.id.groupclass_help_text;
      TextView groupclassHelpText = ViewBindings.findChildViewById(rootView, id);
      if (groupclassHelpText == null) {
        break missingId;
      }

      id = R.id.refresher;
      SwipeRefreshLayout refresher = ViewBindings.findChildViewById(rootView, id);
      if (refresher == null) {
        break missingId;
      }

      id = R.id.spinner_from;
      Spinner spinnerFrom = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFrom == null) {
        break missingId;
      }

      id = R.id.spinner_to;
      Spinner spinnerTo = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTo == null) {
        break missingId;
      }

      id = R.id.testClassButton;
      Button testClassButton = ViewBindings.findChildViewById(rootView, id);
      if (testClassButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view has been found. Its children are resolved inside
      // ToolbarBinding.bind, not here.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.type;
      ToggleSwitch type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // No lookup is needed because the drawer is the root itself. This cast throws
      // ClassCastException for any other root type, and it runs only after the earlier lookups
      // have succeeded.
      DrawerLayout vDrawer = (DrawerLayout) rootView;

      id = R.id.vEmptyContent;
      LinearLayout vEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyContent == null) {
        break missingId;
      }

      id = R.id.vFilters;
      FiltersView vFilters = ViewBindings.findChildViewById(rootView, id);
      if (vFilters == null) {
        break missingId;
      }

      return new GroupClassActivityBinding((DrawerLayout) rootView, classes, clockIcon, day,
          groupclassExampleLink, groupclassExampleText, groupclassHelpLink, groupclassHelpText,
          refresher, spinnerFrom, spinnerTo, testClassButton, binding_toolbar, type, vDrawer,
          vEmptyContent, vFilters);
    }
    // id still holds the last id tried, which is the missing one. If refresher is absent, for
    // example, id equals R.id.refresher and getResourceName returns that resource's full name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups stop at the first gap, so the message names only the earliest missing id in lookup
    // order, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
