/*
 * Binds WaybillListActivity's tab layout and container fields to required views in the source
 * view, failing when either is missing or of the wrong type. unbind sets both fields back to null,
 * and a second call throws because target is already cleared.
 */
package com.sytavio.driver.components.workbench;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.flyco.tablayout.CommonTabLayout;
import com.sytavio.driver.R;

import butterknife.internal.Utils;

public class WaybillListActivity_ViewBinding implements Unbinder {
  private WaybillListActivity target;

  public WaybillListActivity_ViewBinding(WaybillListActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", CommonTabLayout.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'containerLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    WaybillListActivity target = this.target;
    // Guards against a double unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the activity outlive its views without holding them.
    target.tabLayout = null;
    target.containerLayout = null;
  }
}
