/*
 * Gives typed access to an AddReceiptPicView and two TextViews of R.layout.item_rejected_order
 * under a LinearLayout root. inflate builds the tree and hands its root to bind. bind checks three
 * ids in order and either returns a fully set binding or throws naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.components.workbench.view.AddReceiptPicView;
import com.sytavio.driver.R;

public final class ReceiptPicBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView labelText;

    public final AddReceiptPicView picView;

    public final TextView valueText;

    private ReceiptPicBinding(LinearLayout rootView, AddReceiptPicView picView,
            TextView labelText, TextView valueText) {
        this.rootView = rootView;
        this.picView = picView;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ReceiptPicBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so inflate returns the root, not parent. With attachToParent true
        // the root is added by hand, and parent must then be non-null.
        View root = inflater.inflate(R.layout.item_rejected_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReceiptPicBinding bind(View rootView) {
        // id always holds the view being looked up, so the first missing one is named in the exception.
        int id;
        missingId: {
            id = R.id.addpicview;
            AddReceiptPicView picItem = ViewBindings.findChildViewById(rootView, id);
            if (picItem == null) {
                break missingId;
            }

            id = R.id.order_id_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.order_status_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed; rootView must be a LinearLayout for
            // this cast.
            return new ReceiptPicBinding((LinearLayout) rootView, picItem, labelText, valueText);
        }
        // For example, if addpicview and order_id_text exist but order_status_text does not, the
        // message names order_status_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
