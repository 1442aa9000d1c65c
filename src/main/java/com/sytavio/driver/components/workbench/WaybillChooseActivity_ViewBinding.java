/*
 * Binds WaybillChooseActivity's recycler view field to the required XRecyclerView in the source
 * view, failing if it is missing or of another type. unbind clears the field, and a second unbind
 * throws.
 */
package com.sytavio.driver.components.workbench;

import android.view.View;

import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.R;

import butterknife.internal.Utils;

public class WaybillChooseActivity_ViewBinding implements Unbinder {
  private WaybillChooseActivity target;

  public WaybillChooseActivity_ViewBinding(WaybillChooseActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    WaybillChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the state check.
    this.target = null;

    target.mRecyclerView = null;
  }
}
