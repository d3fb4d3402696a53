/*
 * Concrete data binding for the easter-egg layout. A static table maps each view id to a slot
 * index. mapBindings fills a 12-slot array by those indexes, and the constructor hands the slots
 * to the superclass fields. No variables or observed fields are handled, so the dirty flags only
 * record whether a rebind is pending, and executeBindings just clears them.
 */
package com.fennotra.news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.fennotra.news.R;

public class FragmentEasterEggBindingImpl extends FragmentEasterEggBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.url_options_layout, 1);
    sViewsWithIds.put(R.id.endpoint_options_group, 2);
    sViewsWithIds.put(R.id.okta_layout, 3);
    sViewsWithIds.put(R.id.vOktaDomain, 4);
    sViewsWithIds.put(R.id.vOktaClientId, 5);
    sViewsWithIds.put(R.id.vOktaRedirectUrl, 6);
    sViewsWithIds.put(R.id.log_options_layout, 7);
    sViewsWithIds.put(R.id.log_level_layout_title, 8);
    sViewsWithIds.put(R.id.log_level_options_group, 9);
    sViewsWithIds.put(R.id.vCancelEasterEgg, 10);
    sViewsWithIds.put(R.id.vSaveEasterEgg, 11);
  }

  public FragmentEasterEggBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 12 slots are the root plus the 11 mapped views. mapBindings walks the tree under root
    // and places each view by its id's index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private FragmentEasterEggBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 is the count of observed local fields; the casts match each slot to the superclass
    // parameter order, not the slot order.
    super(bindingComponent, root, 0
      , (RadioGroup) bindings[2]
      , (TextView) bindings[8]
      , (RadioGroup) bindings[9]
      , (LinearLayout) bindings[7]
      , (LinearLayout) bindings[3]
      , (LinearLayout) bindings[1]
      , (Button) bindings[10]
      , (LinearLayout) bindings[0]
      , (TextInputEditText) bindings[5]
      , (TextInputEditText) bindings[4]
      , (TextInputEditText) bindings[6]
      , (Button) bindings[11]
      );
    // Clears the root's tag after mapBindings has read it, before setRootTag stores the binding on
    // the root.
    this.vEasterEgg.setTag(null);
    setRootTag(root);
    // Runs after field initializers set mDirtyFlags to all ones, and replaces that with 0x1 before
    // requesting a rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Locked because invalidateAll, hasPendingBindings and executeBindings all read or write
    // mDirtyFlags.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means a rebind is pending; this stays true from construction until
        // executeBindings runs.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Stores nothing and returns true for every variable id.
    boolean variableSet = true;
        return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false, so no field change ever marks the binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flags is the whole rebind; no view values are set here.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
