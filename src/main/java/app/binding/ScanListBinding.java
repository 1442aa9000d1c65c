/*
 * Gives typed access to the views of R.layout.activity_scan_list under a RelativeLayout root,
 * including a ZXingView, an XRecyclerView, a Button, images and labels. inflate builds the tree
 * and passes its root to bind. bind looks up eleven ids in a fixed order and either returns a
 * binding with every field set or throws naming the first id it cannot find. The private
 * constructor makes bind the only source of instances.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.zxing.ZXingView;
import com.sytavio.driver.R;

public final class ScanListBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * Found under id back_image_scan.
     */
    public final ImageView emptyImage;

    public final TextView countText;

    /**
     * Found under id mode_text.
     */
    public final TextView emptyText;

    /**
     * Found under id scan_panel.
     */
    public final RelativeLayout emptyLayout;

    public final ImageView iconImage;

    public final LinearLayout listLayout;

    /**
     * Found under id confirm_button.
     */
    public final Button scanButton;

    /**
     * Found under id zxing_view, the last id bind checks.
     */
    public final ZXingView scannerView;

    /**
     * Found under id take_photo_text.
     */
    public final TextView titleText;

    public final TextView tipText;

    public final XRecyclerView xRecyclerView;

    private ScanListBinding(RelativeLayout rootView, Button scanButton,
            ImageView iconImage, TextView titleText,
            LinearLayout listLayout, XRecyclerView xRecyclerView,
            RelativeLayout emptyLayout, ImageView emptyImage,
            TextView emptyText, TextView tipText, TextView countText,
            ZXingView scannerView) {
        this.rootView = rootView;
        this.scanButton = scanButton;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.listLayout = listLayout;
        this.xRecyclerView = xRecyclerView;
        this.emptyLayout = emptyLayout;
        this.emptyImage = emptyImage;
        this.emptyText = emptyText;
        this.tipText = tipText;
        this.countText = countText;
        this.scannerView = scannerView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attaching: the root gets no LayoutParams from the inflater, so the caller
     * must place the returned root itself.
     */
    public static ScanListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScanListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated against parent but unattached, so inflate returns the RelativeLayout root that
        // bind needs. When attachToParent is true, addView is called, which requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_scan_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each view is assigned to a typed local, so a view of another class under one of these ids
     * throws ClassCastException instead of the missing-view exception.
     */
    public static ScanListBinding bind(View rootView) {
        // id always holds the view being looked up, so the first missing one is named in the exception.
        int id;
        missingId: {
            id = R.id.confirm_button;
            Button scanButton = ViewBindings.findChildViewById(rootView, id);
            if (scanButton == null) {
                break missingId;
            }

            id = R.id.scan_action_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.take_photo_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.list_layout;
            LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            id = R.id.pending_list;
            XRecyclerView xRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (xRecyclerView == null) {
                break missingId;
            }

            id = R.id.scan_panel;
            RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.back_image_scan;
            ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
            if (emptyImage == null) {
                break missingId;
            }

            id = R.id.mode_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.tip_text;
            TextView tipText = ViewBindings.findChildViewById(rootView, id);
            if (tipText == null) {
                break missingId;
            }

            id = R.id.scan_count_text;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.zxing_view;
            ZXingView scannerView = ViewBindings.findChildViewById(rootView, id);
            if (scannerView == null) {
                break missingId;
            }

            // rootView must be a RelativeLayout; it is not looked up, only cast here.
            return new ScanListBinding((RelativeLayout) rootView, scanButton, iconImage, titleText,
                    listLayout, xRecyclerView, emptyLayout, emptyImage, emptyText, tipText,
                    countText, scannerView);
        }
        // A layout lacking only zxing_view passes ten lookups, leaving id at R.id.zxing_view,
        // which is reported here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
