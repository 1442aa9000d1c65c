/*
 * Links CodeScanActivity to its camera preview surface and viewfinder overlay, and sends debounced
 * taps on the flashlight icon to onClick. The activity has no field for the flashlight view, so
 * this binding keeps the only reference, which unbind uses to detach the listener after nulling
 * the two activity fields.
 */
package com.sytavio.driver.components.workbench.order;

import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;

import com.king.zxing.ViewfinderView;
import com.sytavio.driver.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

// Utils.findRequiredViewAsType finds a required view and casts it, Utils.findRequiredView finds a required view; DebouncingOnClickListener.doClick receives clicks.
public class CodeScanActivity_ViewBinding implements Unbinder {
  private CodeScanActivity target;

  private View ivFlashlightView;

  public CodeScanActivity_ViewBinding(final CodeScanActivity target, View source) {
    this.target = target;

    View view;
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'surfaceView'", SurfaceView.class);
    target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinderView, "field 'viewfinderView'", ViewfinderView.class);
    // The view is found untyped because only its click is bound, and onClick receives it as v.
    view = Utils.findRequiredView(source, R.id.iv_flashlight, "method 'onClick'");
    ivFlashlightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CodeScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is copied to a local and the field is nulled before the activity fields are cleared,
    // so a repeated unbind throws instead of running twice.
    this.target = null;

    target.surfaceView = null;
    target.viewfinderView = null;

    if (ivFlashlightView != null) {
      ivFlashlightView.setOnClickListener(null);
      ivFlashlightView = null;
    }
  }
}
