/*
 * Shows a given list of attachment image paths without editing, using the same item layout as the
 * edit adapter. The holder shows only the photo, and each bind loads one path into it.
 */
package com.sytavio.driver.components.personalcenter.complaint.adapter;

import com.sytavio.driver.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavio.driver.common.utils.ImageLoader;

import java.util.List;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

public class AttachmentPreviewAdapter
        extends BaseRecyclerAdapter<String, AttachmentPreviewAdapter.ItemViewHolder> {

  public AttachmentPreviewAdapter(Context context, List<String> attachments) {
    super(context, attachments);
  }

  @Override
  public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
                              .inflate(R.layout.item_attachment, parent, false);
    return new ItemViewHolder(this, view);
  }

  class ItemViewHolder extends BaseViewHolder<String> {

    @BindView(R.id.addPhotoIv)
    protected ImageView photoIv;

    @BindView(R.id.addIv)
    protected ImageView addIv;

    @BindView(R.id.deleteIv)
    protected ImageView deleteIv;

    public ItemViewHolder(BaseRecyclerAdapter<String, ItemViewHolder> adapter,
                          View itemView) {
      super(adapter, itemView);
      ButterKnife.bind(this, itemView);
      // Visibility is set once here and hides the add and delete icons, because bind only loads
      // the image and never changes which views are shown.
      photoIv.setVisibility(View.VISIBLE);
      addIv.setVisibility(View.GONE);
      deleteIv.setVisibility(View.GONE);
    }

    @Override
    public void bind(String photo) {
      // Loads the path into the photo view through ImageLoader, using the adapter's context.
      ImageLoader.loadUrl(AttachmentPreviewAdapter.this.context, photo, photoIv);
    }
  }
}
