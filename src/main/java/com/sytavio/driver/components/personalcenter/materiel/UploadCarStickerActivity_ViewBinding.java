/*
 * Connects an UploadCarStickerActivity to its two sticker image views. The constructor looks up
 * each required view, casts it into the activity's field and sends its clicks through a debouncing
 * listener to the activity's onClick, keeping its own reference to each view. unbind undoes this
 * once: it nulls the fields and detaches the listeners, and any later call throws.
 */
package com.sytavio.driver.components.personalcenter.materiel;

import com.sytavio.driver.R;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UploadCarStickerActivity_ViewBinding implements Unbinder {
  private UploadCarStickerActivity target;

  /**
   * Kept apart from the activity's field so unbind can still remove the listener after that field
   * is nulled.
   */
  private View carStickerLeftView;

  private View carStickerRightView;

  /**
   * Both images share one onClick, so the activity tells them apart by the clicked view.
   * findRequiredView throws if either id is missing from source.
   */
  public UploadCarStickerActivity_ViewBinding(final UploadCarStickerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_car_sticker_left, "field 'carStickerLeftIv' and method 'onClick'");
    target.carStickerLeftIv = Utils.castView(view, R.id.iv_car_sticker_left, "field 'carStickerLeftIv'", ImageView.class);
    carStickerLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_car_sticker_right, "field 'carStickerRightIv' and method 'onClick'");
    target.carStickerRightIv = Utils.castView(view, R.id.iv_car_sticker_right, "field 'carStickerRightIv'", ImageView.class);
    carStickerRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UploadCarStickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carStickerLeftIv = null;
    target.carStickerRightIv = null;

    carStickerLeftView.setOnClickListener(null);
    carStickerLeftView = null;
    carStickerRightView.setOnClickListener(null);
    carStickerRightView = null;
  }
}
