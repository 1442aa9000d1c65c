/*
 * RecyclerView adapter over a caller-owned list of photo paths, where any entry equal to "url" is
 * drawn as an add button. Tapping a photo opens it full screen in PhotoBrowseActivity, and tapping
 * the add entry calls the add listener. The delete button, shown only when deletable, removes the
 * path from the same list and then tells the remove listener. The several add and remove setter
 * names store into the same field, so the last one called wins.
 */
package cc;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavio.driver.R;
import com.sytavio.driver.common.utils.ImageLoader;
import com.sytavio.driver.components.common.ui.PhotoBrowseActivity;

import java.util.ArrayList;

/**
 * 照片列表：每张照片一格（点开查看大图，可删除时带删除键）；"url" 一项为添加按钮
 */
public class PhotoPickContract extends RecyclerView.Adapter<PhotoPickContract.PhotoHolder> {

    /**
     * 点击添加
     */
    public interface PhotoPickListener {
        void onAddClick();
    }

    /**
     * 删除了一张照片
     */
    public interface PhotoPickRemoveListener {
        void onRemove(String path);
    }

    /**
     * 选好的一张照片加入了列表
     */
    public interface OnPictureSelectedListener {
        void onPictureSelected(String picture);
    }

    private final Context context;
    /**
     * Stored without copying, so removals made here show up in the caller's list. Changes the
     * caller makes need a notify call before they appear.
     */
    private final ArrayList<String> data;
    private boolean deletable;
    private PhotoPickListener addListener;
    private PhotoPickRemoveListener removeListener;
    private OnPictureSelectedListener selectedListener;

    public PhotoPickContract(Context context, ArrayList<String> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Read during binding, so a change only shows on rows bound afterwards, for example after
     * notifyDataSetChanged.
     */
    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public void setOnAddClickListener(PhotoPickListener listener) {
        this.addListener = listener;
    }

    public void setOnAddListener(PhotoPickListener listener) {
        setOnAddClickListener(listener);
    }

    public void setOnPickListener(PhotoPickListener listener) {
        setOnAddClickListener(listener);
    }

    public void setListener(PhotoPickListener listener) {
        setOnAddClickListener(listener);
    }

    public void setOnPointClickListener(PhotoPickListener listener) {
        setOnAddClickListener(listener);
    }

    public void setOnRemoveListener(PhotoPickRemoveListener listener) {
        this.removeListener = listener;
    }

    public void setOnReceiptChangedListener(PhotoPickRemoveListener listener) {
        setOnRemoveListener(listener);
    }

    public void setOnPictureSelectedListener(OnPictureSelectedListener listener) {
        this.selectedListener = listener;
    }

    /**
     * 选好的照片（拍照或相册）加入列表后调用
     */
    public void notifyPictureSelected(String picture) {
        if (selectedListener != null) {
            selectedListener.onPictureSelected(picture);
        }
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_receipt_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        final String path = data.get(position);
        // The add entry hides the delete button and returns early, so it never gets the photo
        // browse click.
        if ("url".equals(path)) {
            holder.imageView.setImageResource(android.R.drawable.ic_input_add);
            holder.deleteView.setVisibility(View.GONE);
            holder.imageView.setOnClickListener(v -> {
                if (addListener != null) {
                    addListener.onAddClick();
                }
            });
            return;
        }
        ImageLoader.loadUrl(context, path, holder.imageView);
        holder.imageView.setOnClickListener(v -> {
            // Full-screen browsing needs an Activity to start from; with any other context the tap
            // does nothing.
            if (context instanceof Activity) {
                PhotoBrowseActivity.start((Activity) context, path);
            }
        });
        holder.deleteView.setVisibility(deletable ? View.VISIBLE : View.GONE);
        holder.deleteView.setOnClickListener(v -> {
            // remove(Object) drops the first entry equal to the path, so with duplicate paths one
            // goes per tap. A full refresh follows because the positions after it shift.
            data.remove(path);
            notifyDataSetChanged();
            if (removeListener != null) {
                removeListener.onRemove(path);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final ImageView deleteView;

        PhotoHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.receipt_pic_image);
            deleteView = itemView.findViewById(R.id.receipt_pic_delete);
        }
    }
}
