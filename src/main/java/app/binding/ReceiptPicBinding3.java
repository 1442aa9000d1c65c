/*
 * Binds the item_site_receipt layout, which holds a custom picture view, a layout and three text
 * views. inflate creates the tree, then bind looks up each child by ID in a fixed order. The
 * holder is built only when all five are present; otherwise a NullPointerException names the first
 * missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.components.workbench.view.AddReceiptPicView;
import com.sytavio.driver.R;

public final class ReceiptPicBinding3 implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Read from code_text.
     */
    @NonNull
    public final TextView labelText;

    /**
     * Read from code_layout.
     */
    @NonNull
    public final LinearLayout itemLayout;

    /**
     * Read from addpicview. The lookup result is assigned directly to AddReceiptPicView, so that
     * ID must hold this widget type.
     */
    @NonNull
    public final AddReceiptPicView picView;

    /**
     * Read from order_status_text.
     */
    @NonNull
    public final TextView totalText;

    /**
     * Read from site_address_text.
     */
    @NonNull
    public final TextView valueText;

    private ReceiptPicBinding3(@NonNull LinearLayout rootLayout, @NonNull AddReceiptPicView picView,
            @NonNull LinearLayout itemLayout, @NonNull TextView labelText,
            @NonNull TextView valueText, @NonNull TextView totalText) {
        this.rootLayout = rootLayout;
        this.picView = picView;
        this.itemLayout = itemLayout;
        this.labelText = labelText;
        this.valueText = valueText;
        this.totalText = totalText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ReceiptPicBinding3 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReceiptPicBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the item's own root, which bind requires.
        View view = inflater.inflate(R.layout.item_site_receipt, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it
        // unconditionally.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ReceiptPicBinding3 bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks out with id set to that lookup's ID. For example, if only
        // code_text is absent, addpicview and code_layout are already found and site_address_text
        // is never searched.
        missingId: {
            id = R.id.addpicview;
            AddReceiptPicView picView = ViewBindings.findChildViewById(rootView, id);
            if (picView == null) {
                break missingId;
            }

            id = R.id.code_layout;
            LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemLayout == null) {
                break missingId;
            }

            id = R.id.code_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.site_address_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.order_status_text;
            TextView totalText = ViewBindings.findChildViewById(rootView, id);
            if (totalText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so an item layout with another root type throws
            // ClassCastException here.
            return new ReceiptPicBinding3((LinearLayout) rootView, picView, itemLayout, labelText,
                    valueText, totalText);
        }
        // Builds the message from the resource name of the ID that failed, not from the raw
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
