/*
 * Footer view for the XRecyclerView library that switches among a loading indicator, an error
 * line, an empty placeholder and being hidden. The list drives it through the footer callbacks,
 * while showEmpty and setEmptyContent are called directly. Each visible state shows one of the
 * three child groups and hides the other two. setLayoutHeight makes the empty state fill its
 * parent while the others wrap their content.
 */
package app.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.progressindicator.AVLoadingIndicatorView;

import app.R;
import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;

public class LoadingStatusView extends FrameLayout implements CustomFooterViewCallBack {

    protected ViewGroup loadingContainer;
    protected AVLoadingIndicatorView loadingIndicator;
    protected TextView loadingText;
    protected TextView errorText;
    protected ViewGroup emptyContainer;
    protected ImageView emptyImage;
    protected TextView emptyText;

    public LoadingStatusView(Context context) {
        this(context, null);
    }

    public LoadingStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Params are set here so setLayoutHeight has something to change even before the view is
        // added to a parent.
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflates into this frame, so the lookups in bindViews search the inflated children and
        // every field is ready once the constructor returns.
        inflate(context, R.layout.c_base_base_loading_status_view, this);

        bindViews();
    }

    private void bindViews() {
        loadingContainer = findViewById(R.id.base_loading_container);
        loadingIndicator = findViewById(R.id.base_loading_indicator);
        loadingText = findViewById(R.id.base_loading_text);
        errorText = findViewById(R.id.base_error_text);

        emptyContainer = findViewById(R.id.base_empty_container);
        emptyImage = findViewById(R.id.base_empty_image);
        emptyText = findViewById(R.id.base_empty_text);
    }

    /**
     * Skips when there are no params or the height already matches, so a repeated state change
     * does not request a new layout.
     */
    private void setLayoutHeight(int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        if (layoutParams.height != height) {
            layoutParams.height = height;
            setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onLoadingMore(View target) {
        loadingContainer.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.GONE);
        setLayoutHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setVisibility(VISIBLE);
    }

    @Override
    public void onSetNoMore(View target, boolean hasError) {
        if (hasError) {
            errorText.setVisibility(View.VISIBLE);
            loadingContainer.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.GONE);
            setLayoutHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setVisibility(VISIBLE);
        } else {
            // onSetNoMore(false) hides the whole view, whatever state was showing.
            setVisibility(GONE);
        }
    }

    /**
     * Destroys the indicator once and clears the field, so later calls do nothing; onLoadingMore
     * still shows the loading group afterwards without touching the indicator.
     */
    public void stopIndicator() {
        if (loadingIndicator != null) {
            loadingIndicator.destroy();
            loadingIndicator = null;
        }
    }

    @Override
    public void onLoadMoreComplete(View target) {
        setVisibility(GONE);
    }

    /**
     * Zero for either argument keeps the current image or text.
     */
    public void setEmptyContent(int image, int text) {
        if (image != 0) {
            emptyImage.setImageResource(image);
        }
        if (text != 0) {
            emptyText.setText(text);
        }
    }

    public void showEmpty() {
        emptyContainer.setVisibility(View.VISIBLE);
        loadingContainer.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        // MATCH_PARENT lets the empty placeholder take the whole parent height, unlike the wrapped
        // loading and error states.
        setLayoutHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setVisibility(View.VISIBLE);
    }
}
