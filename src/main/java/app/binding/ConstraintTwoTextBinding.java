/*
 * Wraps the item_string_list layout: inflate creates the tree and bind resolves two TextViews,
 * left_text and order_id_text, from it. The two views and the ConstraintLayout root are kept in
 * final fields. Bind throws a NullPointerException naming whichever id it could not find first.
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

public final class ConstraintTwoTextBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView textFirst;

    public final TextView textSecond;

    private ConstraintTwoTextBinding(ConstraintLayout rootView, TextView textFirst,
            TextView textSecond) {
        this.rootView = rootView;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * There is no inflater-only overload here, so callers always pass parent; passing null with
     * attachToParent true fails at addView.
     */
    public static ConstraintTwoTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_string_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ConstraintTwoTextBinding bind(View rootView) {
        // id always holds the view being looked up, so a missing one can be reported by name.
        int id;
        // left_text is checked before order_id_text, so if both are missing the message names
        // left_text.
        missingId: {
            id = R.id.left_text;
            TextView textFirst = ViewBindings.findChildViewById(rootView, id);
            if (textFirst == null) {
                break missingId;
            }

            id = R.id.order_id_text;
            TextView textSecond = ViewBindings.findChildViewById(rootView, id);
            if (textSecond == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed.
            return new ConstraintTwoTextBinding((ConstraintLayout) rootView, textFirst, textSecond);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
