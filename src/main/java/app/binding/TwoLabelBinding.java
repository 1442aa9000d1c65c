/*
 * Gives typed access to two TextViews of R.layout.item_bill_flow under a RelativeLayout root.
 * inflate builds the tree, and bind either returns a binding with both set or throws naming the
 * first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class TwoLabelBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * Found under id money_text.
     */
    public final TextView subtitleText;

    /**
     * Found under id flow_type_text.
     */
    public final TextView titleText;

    private TwoLabelBinding(RelativeLayout rootView, TextView subtitleText,
            TextView titleText) {
        this.rootView = rootView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static TwoLabelBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so inflate returns the root for bind. With attachToParent true the
        // root is added to parent, which must then be non-null.
        View root = inflater.inflate(R.layout.item_bill_flow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TwoLabelBinding bind(View rootView) {
        // id always holds the view being looked up, so the first missing one is named in the exception.
        int id;
        missingId: {
            // money_text is checked first, so if both ids are absent the message names money_text.
            id = R.id.money_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.flow_type_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new TwoLabelBinding((RelativeLayout) rootView, subtitleText, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
