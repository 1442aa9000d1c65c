/*
 * Binds the dialog_map_message layout to typed fields: a title, two buttons, button and content
 * panels, a message header, a MapView, a message text and a footer text. inflate creates the tree
 * and passes the root to bind. bind resolves the children in order and builds the instance only
 * when every one is present. The containerPanel field is the root itself rather than a separate
 * child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.sytavio.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MapPanelBinding2 implements ViewBinding {
    private final LinearLayout root;

    public final TextView titleText;

    public final Button leftButton;

    public final Button rightButton;

    public final LinearLayout buttonPanel;

    public final LinearLayout contentPanel;

    public final TextView messageHeader;

    /**
     * This holds the MapView found in the layout. The binding does not forward any lifecycle calls
     * to it.
     */
    public final MapView mapView;

    public final TextView messageText;

    /**
     * This is the same object as root. bind assigns it from a cast of the root view, because a
     * child lookup never matches the root.
     */
    public final LinearLayout containerPanel;

    public final TextView footerText;

    private MapPanelBinding2(LinearLayout root, TextView titleText, Button leftButton,
            Button rightButton, LinearLayout buttonPanel, LinearLayout contentPanel,
            TextView messageHeader, MapView mapView, TextView messageText,
            LinearLayout containerPanel, TextView footerText) {
        this.root = root;
        this.titleText = titleText;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.buttonPanel = buttonPanel;
        this.contentPanel = contentPanel;
        this.messageHeader = messageHeader;
        this.mapView = mapView;
        this.messageText = messageText;
        this.containerPanel = containerPanel;
        this.footerText = footerText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static MapPanelBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent shapes the root's layout params without attaching it. addView runs only when
        // attachToParent is true, and then the parent must not be null.
        View root = inflater.inflate(R.layout.dialog_map_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MapPanelBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MapPanelBinding2 bind(View rootView) {
        int id;
        // Lookups run in the order title, left button, right button, panels, header, map, message,
        // then tv_title. A break leaves id on the failing one, which the throw below reports.
        missingId: {
            id = R.id.dialog_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.btn_left;
            Button leftButton = ViewBindings.findChildViewById(rootView, id);
            if (leftButton == null) {
                break missingId;
            }

            id = R.id.btn_right;
            Button rightButton = ViewBindings.findChildViewById(rootView, id);
            if (rightButton == null) {
                break missingId;
            }

            id = R.id.buttonPanel;
            LinearLayout buttonPanel = ViewBindings.findChildViewById(rootView, id);
            if (buttonPanel == null) {
                break missingId;
            }

            id = R.id.contentPanel;
            LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
            if (contentPanel == null) {
                break missingId;
            }

            id = R.id.message_header;
            TextView messageHeader = ViewBindings.findChildViewById(rootView, id);
            if (messageHeader == null) {
                break missingId;
            }

            id = R.id.map_view;
            // The result is cast to MapView on assignment, so a map_view of another class throws
            // ClassCastException instead of the missing-view error.
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = R.id.message;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // This cast sits between two lookups, so a non-LinearLayout root fails here before
            // tv_title is even checked.
            LinearLayout containerPanel = (LinearLayout) rootView;

            id = R.id.tv_title;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            return new MapPanelBinding2((LinearLayout) rootView, titleText, leftButton, rightButton,
                    buttonPanel, contentPanel, messageHeader, mapView, messageText, containerPanel,
                    footerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
