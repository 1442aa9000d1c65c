/*
 * Butter Knife view binding for the preview adapter's item holder. The constructor looks up the
 * photo, add and delete ImageViews by id in the item view and assigns them to the holder, and it
 * fails with the quoted field name if a view is missing or has another type. unbind nulls the
 * fields and the stored holder, so calling it twice throws IllegalStateException.
 */
package com.sytavio.driver.components.personalcenter.complaint.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.sytavio.driver.R;

import butterknife.internal.Utils;

public class AttachmentPreviewAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private AttachmentPreviewAdapter.ItemViewHolder target;

  public AttachmentPreviewAdapter$ItemViewHolder_ViewBinding(
          AttachmentPreviewAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.photoIv = Utils.findRequiredViewAsType(source, R.id.addPhotoIv, "field 'photoIv'", ImageView.class);
    target.addIv = Utils.findRequiredViewAsType(source, R.id.addIv, "field 'addIv'", ImageView.class);
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.deleteIv, "field 'deleteIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    AttachmentPreviewAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoIv = null;
    target.addIv = null;
    target.deleteIv = null;
  }
}
