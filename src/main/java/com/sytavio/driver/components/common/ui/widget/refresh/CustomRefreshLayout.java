/*
 * Adapts SwipeRefreshLayout's child scroll-up check to a callback that receives this layout typed
 * as CustomRefreshLayout, so pages need no cast.
 */
package com.sytavio.driver.components.common.ui.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh container; the page decides whether its content can still scroll up.
 */
public class CustomRefreshLayout extends SwipeRefreshLayout {

    public interface OnChildScrollUpCallback {
        boolean canScrollUp(@NonNull CustomRefreshLayout parent, @Nullable View child);
    }

    public CustomRefreshLayout(@NonNull Context context) {
        super(context);
    }

    public CustomRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChildScrollUpCallback(@Nullable final OnChildScrollUpCallback callback) {
        // Null clears any earlier callback instead of wrapping it, so the default child check
        // applies again.
        if (callback == null) {
            super.setOnChildScrollUpCallback(null);
            return;
        }
        // The parent passed in by the superclass is dropped and this layout is passed instead; a
        // true return tells the layout the child can still scroll up.
        super.setOnChildScrollUpCallback((parent, child) -> callback.canScrollUp(CustomRefreshLayout.this, child));
    }
}
