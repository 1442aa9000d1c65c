/*
 * Butter Knife view binding for the edit adapter's item holder. The constructor finds the three
 * ImageViews in the item view by id and stores them in the holder's fields, and it fails with the
 * quoted field name if one is missing or has the wrong type. unbind clears those fields and the
 * stored holder, so a second call throws IllegalStateException.
 */
package com.sytavio.driver.components.personalcenter.complaint.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.sytavio.driver.R;

import butterknife.internal.Utils;

public class AttachmentEditAdapter$ItemViewHolder_ViewBinding implements Unbinder {

  private AttachmentEditAdapter.ItemViewHolder target;

  public AttachmentEditAdapter$ItemViewHolder_ViewBinding(
            AttachmentEditAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.photoIv = Utils.findRequiredViewAsType(source, R.id.addPhotoIv, "field 'photoIv'", ImageView.class);
    target.addIv = Utils.findRequiredViewAsType(source, R.id.addIv, "field 'addIv'", ImageView.class);
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.deleteIv, "field 'deleteIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    AttachmentEditAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoIv = null;
    target.addIv = null;
    target.deleteIv = null;
  }
}
