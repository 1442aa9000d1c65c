/*
 * Gives typed access to the views of R.layout.fragment_map_work_detail under a FrameLayout root,
 * including a MapView, a RecyclerView and three nested bindings for sub-layouts. inflate builds
 * the tree and passes its root to bind, which looks up fifteen ids in a fixed order. For the three
 * ids that hold sub-layouts, bind wraps the found view with FrameBinding.bind or
 * FourTextRowBinding.bind before going on. bind either returns a binding with every field set or
 * throws naming the first id it cannot find, and the private constructor makes it the only source
 * of instances.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.sytavio.driver.R;

public final class MapListBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * Binding built from the view with id header_item, not the view itself.
     */
    public final FrameBinding headerItem;

    /**
     * Found under id bottom_action_button; confirmButton comes from work_action_button.
     */
    public final Button cancelButton;

    public final Button confirmButton;

    public final ConstraintLayout contentLayout;

    public final ImageView coverImage;

    public final TextView infoText;

    public final MapView mapView;

    public final RecyclerView recyclerView;

    public final TextView statusText;

    /**
     * Found under id top_bar_layout.
     */
    public final LinearLayout bottomBar;

    public final ConstraintLayout footerLayout;

    public final TextView subtitleText;

    /**
     * Binding built from the view with id detail_panel.
     */
    public final FourTextRowBinding panelItem;

    /**
     * Binding built from the view with id footer_item.
     */
    public final FrameBinding footerItem;

    public final TextView titleText;

    private MapListBinding(FrameLayout rootView, FrameBinding headerItem,
            TextView titleText, Button confirmButton,
            Button cancelButton, ConstraintLayout contentLayout,
            LinearLayout bottomBar, TextView subtitleText,
            ImageView coverImage, MapView mapView,
            RecyclerView recyclerView, TextView infoText,
            TextView statusText, FourTextRowBinding panelItem,
            ConstraintLayout footerLayout, FrameBinding footerItem) {
        this.rootView = rootView;
        this.headerItem = headerItem;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.contentLayout = contentLayout;
        this.coverImage = coverImage;
        this.infoText = infoText;
        this.mapView = mapView;
        this.recyclerView = recyclerView;
        this.statusText = statusText;
        this.bottomBar = bottomBar;
        this.footerLayout = footerLayout;
        this.subtitleText = subtitleText;
        this.panelItem = panelItem;
        this.footerItem = footerItem;
        this.titleText = titleText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated against parent but not attached, so inflate returns the FrameLayout
     * root for bind. When attachToParent is true the root is added afterwards, which needs a
     * non-null parent.
     */
    public static MapListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_map_work_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each found view is assigned to a typed local, so a view of the wrong class under one of
     * these ids fails with ClassCastException, not the missing-view exception.
     */
    public static MapListBinding bind(View rootView) {
        // id always holds the view being looked up, so the first missing one is named in the exception.
        int id;
        missingId: {
            id = R.id.header_item;
            View headerItem = ViewBindings.findChildViewById(rootView, id);
            if (headerItem == null) {
                break missingId;
            }
            // The nested bind runs right after its view is found, so any exception it throws
            // leaves this method before the remaining ids are checked.
            FrameBinding binding_headerItem = FrameBinding.bind(headerItem);

            id = R.id.cruise_point_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.work_action_button;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.bottom_action_button;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.top_bar_layout;
            LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.map_cover_image;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.map_view;
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = R.id.recycler_list;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.time_text;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = R.id.reject_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.detail_panel;
            View panelItem = ViewBindings.findChildViewById(rootView, id);
            if (panelItem == null) {
                break missingId;
            }
            // detail_panel is wrapped by FourTextRowBinding, while header_item and footer_item use
            // FrameBinding.
            FourTextRowBinding binding_panelItem = FourTextRowBinding.bind(panelItem);

            id = R.id.bottom_layout;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.footer_item;
            View footerItem = ViewBindings.findChildViewById(rootView, id);
            if (footerItem == null) {
                break missingId;
            }
            FrameBinding binding_footerItem = FrameBinding.bind(footerItem);

            // rootView must be a FrameLayout; it is cast only here, after every lookup has
            // succeeded.
            return new MapListBinding((FrameLayout) rootView, binding_headerItem, titleText,
                    confirmButton, cancelButton, contentLayout, bottomBar, subtitleText, coverImage,
                    mapView, recyclerView, infoText, statusText, binding_panelItem, footerLayout,
                    binding_footerItem);
        }
        // For example, a layout lacking only map_view gets past the first eight lookups and
        // reports R.id.map_view here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
