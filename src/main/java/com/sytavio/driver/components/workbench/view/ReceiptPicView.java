/*
 * A single receipt picture cell that inflates receiptpic_view into itself and exposes its image
 * view. It also toggles the delete button and attaches click listeners, with delete clicks going
 * to the button and detail clicks to the image.
 */
package com.sytavio.driver.components.workbench.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sytavio.driver.R;

/**
 * 单个回单照片控件
 */

public class ReceiptPicView extends LinearLayout {

    private ImageView imgReceipt;
    private ImageView deleteButton;

    public ReceiptPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout's views as children, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.receiptpic_view, this);
        this.imgReceipt = findViewById(R.id.img_receipt);
        this.deleteButton = findViewById(R.id.btn_delete);
    }

    /**
     * 隐藏删除按钮
     */
    public void hideDeleteButton() {
        // GONE also removes the button's space from the layout, not just its drawing.
        this.deleteButton.setVisibility(View.GONE);
    }

    /**
     * 显示删除按钮
     */
    public void showDeleteButton() {
        this.deleteButton.setVisibility(View.VISIBLE);
    }

    /**
     * Callers load the receipt image into this view themselves.
     */
    public ImageView getImgReceipt() {
        return imgReceipt;
    }

    /**
     * Each call replaces any previous delete listener on the button.
     */
    public void setOnDeleteClickListener(OnClickListener listener) {
        this.deleteButton.setOnClickListener(listener);
    }

    /**
     * 设置图片查看详情的响应
     */
    public void setOnDetailClickListener(OnClickListener listener) {
        this.imgReceipt.setOnClickListener(listener);
    }

}
