/*
 * Binds the item_flow layout, whose ConstraintLayout root holds four TextViews, to typed fields.
 * inflate creates the tree from the layout and passes it to bind. bind checks the four ids in turn
 * and returns a complete binding or throws, naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class FourTextBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final TextView textOne;

    public final TextView textTwo;

    public final TextView textThree;

    public final TextView textFour;

    private FourTextBinding(ConstraintLayout root, TextView textOne, TextView textTwo,
            TextView textThree, TextView textFour) {
        this.root = root;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static FourTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params but the view is not attached yet. It is added only
        // when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.item_flow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FourTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FourTextBinding bind(View rootView) {
        int id;
        // Lookup order is deposit_amount_text, order_status_text, created_time_text, then
        // type_desc_text. If the first two are both absent, the message names deposit_amount_text.
        missingId: {
            id = R.id.deposit_amount_text;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = R.id.order_status_text;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = R.id.created_time_text;
            TextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = R.id.type_desc_text;
            TextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root and throws ClassCastException for any
            // other type.
            return new FourTextBinding((ConstraintLayout) rootView, textOne, textTwo, textThree,
                    textFour);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
