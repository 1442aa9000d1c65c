/*
 * Shows a list of attachment image paths for editing, with one extra add cell after them until the
 * list reaches maxCount cells. Each holder switches its three image views by the value it is bound
 * with. A null path shows only the add icon, while a real path loads the image and shows a delete
 * button that removes that path from the adapter.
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

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

public class AttachmentEditAdapter
            extends BaseRecyclerAdapter<String, AttachmentEditAdapter.ItemViewHolder> {

  private final int maxCount;

  public AttachmentEditAdapter(Context context, int maxCount) {
    super(context);
    this.maxCount = maxCount;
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
    }

    @Override
    public void bind(String path) {
      if (path == null) {
        photoIv.setVisibility(View.GONE);
        deleteIv.setVisibility(View.GONE);
        addIv.setVisibility(View.VISIBLE);
      } else {
        ImageLoader.loadUrl(AttachmentEditAdapter.this.context, path, photoIv);
        // The listener is set again on each bind, so it always captures the path currently shown
        // in this recycled holder.
        deleteIv.setOnClickListener(view -> onDeleteClicked(path, view));
        photoIv.setVisibility(View.VISIBLE);
        deleteIv.setVisibility(View.VISIBLE);
        addIv.setVisibility(View.GONE);
      }
    }

    private void onDeleteClicked(String path, View view) {
      AttachmentEditAdapter.this.removeItem(path);
    }
  }

  /**
   * Reserves one cell past the data for adding, capped by maxCount. With 2 paths and a limit of 9
   * this gives 3 cells, while with 9 paths it gives 9, so no add cell appears once the limit is
   * full.
   */
  @Override
  public int getItemCount() {
    return Math.min(super.getItemCount() + 1, maxCount);
  }
}
