/*
 * Looks up the recycler list of ChooseOrderNumActivity under a layout root, stores it in the
 * activity, and clears it again in unbind. unbind may run only once, because the first call sets
 * target to null.
 */
package com.sytavio.driver.components.workbench.order;

import android.view.View;

import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.R;

import butterknife.internal.Utils;

// Utils.findRequiredViewAsType looks up a required view by id and casts it to the given type.
public class ChooseOrderNumActivity_ViewBinding implements Unbinder {
  private ChooseOrderNumActivity target;

  public ChooseOrderNumActivity_ViewBinding(ChooseOrderNumActivity target, View source) {
    this.target = target;

    // Throws if recycler_view is missing under source or is not an XRecyclerView, so source must
    // already hold the activity's inflated layout.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseOrderNumActivity target = this.target;
    // A second unbind finds target null and fails here, before it touches the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
