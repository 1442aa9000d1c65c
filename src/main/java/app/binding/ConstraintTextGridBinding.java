/*
 * Wraps the item_package_order layout, exposing eight TextViews as final fields next to the
 * ConstraintLayout root. Inflate builds the tree from that layout and passes the root to bind.
 * Bind finds the views one at a time and builds the instance only when all eight are present.
 * Otherwise it throws a NullPointerException that names the first id it failed to find.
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

public final class ConstraintTextGridBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView textCellEight;

    public final TextView textCellFive;

    public final TextView textCellFour;

    public final TextView textCellOne;

    public final TextView textCellSeven;

    public final TextView textCellSix;

    public final TextView textCellThree;

    public final TextView textCellTwo;

    /**
     * The constructor takes all eight TextViews in one positional list, so a swapped argument in
     * bind's call still compiles and puts the wrong cell in a field.
     */
    private ConstraintTextGridBinding(ConstraintLayout rootView, TextView textCellEight,
            TextView textCellFive, TextView textCellFour, TextView textCellOne,
            TextView textCellSeven, TextView textCellSix, TextView textCellThree,
            TextView textCellTwo) {
        this.rootView = rootView;
        this.textCellEight = textCellEight;
        this.textCellFive = textCellFive;
        this.textCellFour = textCellFour;
        this.textCellOne = textCellOne;
        this.textCellSeven = textCellSeven;
        this.textCellSix = textCellSix;
        this.textCellThree = textCellThree;
        this.textCellTwo = textCellTwo;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ConstraintTextGridBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false and then calling addView gives parent-based layout
        // params first and attaches afterwards. A null parent combined with attachToParent true
        // fails at addView.
        View root = inflater.inflate(R.layout.item_package_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ConstraintTextGridBinding bind(View rootView) {
        // id always holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Any null lookup breaks to the throw below, so the ids are checked in this order and only
        // the first missing one is reported.
        missingId: {
            id = R.id.text_cell_eight;
            TextView textCellEight = ViewBindings.findChildViewById(rootView, id);
            if (textCellEight == null) {
                break missingId;
            }

            id = R.id.text_cell_five;
            TextView textCellFive = ViewBindings.findChildViewById(rootView, id);
            if (textCellFive == null) {
                break missingId;
            }

            id = R.id.text_cell_four;
            TextView textCellFour = ViewBindings.findChildViewById(rootView, id);
            if (textCellFour == null) {
                break missingId;
            }

            id = R.id.text_cell_one;
            TextView textCellOne = ViewBindings.findChildViewById(rootView, id);
            if (textCellOne == null) {
                break missingId;
            }

            id = R.id.text_cell_seven;
            TextView textCellSeven = ViewBindings.findChildViewById(rootView, id);
            if (textCellSeven == null) {
                break missingId;
            }

            id = R.id.text_cell_six;
            TextView textCellSix = ViewBindings.findChildViewById(rootView, id);
            if (textCellSix == null) {
                break missingId;
            }

            // The third cell is found by R.id.status_text, not by a text_cell id, so renaming that
            // view in the layout breaks this binding.
            id = R.id.status_text;
            TextView textCellThree = ViewBindings.findChildViewById(rootView, id);
            if (textCellThree == null) {
                break missingId;
            }

            id = R.id.text_cell_two;
            TextView textCellTwo = ViewBindings.findChildViewById(rootView, id);
            if (textCellTwo == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new ConstraintTextGridBinding((ConstraintLayout) rootView, textCellEight, textCellFive, textCellFour, textCellOne, textCellSeven, textCellSix, textCellThree, textCellTwo);
        }
        // Only a break reaches this point, and the message names the id held by the lookup that
        // failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
