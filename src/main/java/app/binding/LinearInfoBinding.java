/*
 * Wraps the item_linear_info layout: inflate builds the views and bind finds five required
 * children, one image, three texts and a divider, then stores them with the LinearLayout root.
 * Every lookup has to succeed before the binding is built. The first absent id stops bind with a
 * NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class LinearInfoBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView imageIcon;

    public final TextView textAmount;

    public final TextView textSubtitle;

    public final TextView textTitle;

    public final View viewDivider;

    private LinearInfoBinding(LinearLayout rootView, ImageView imageIcon, TextView textAmount,
            TextView textSubtitle, TextView textTitle, View viewDivider) {
        this.rootView = rootView;
        this.imageIcon = imageIcon;
        this.textAmount = textAmount;
        this.textSubtitle = textSubtitle;
        this.textTitle = textTitle;
        this.viewDivider = viewDivider;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload with no parent, so the inflated root gets no layout params from a
     * container and is not attached.
     */
    public static LinearInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LinearInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_linear_info, parent, false);
        // Reached only when attachToParent is true, which the one-argument overload never passes,
        // so a null parent can only fail here through a direct call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LinearInfoBinding bind(View rootView) {
        // id always holds the view being looked up, so a missing one can be reported by name.
        int id;
        // The labeled block turns each null lookup into a jump to the error path below, leaving id
        // set to the view that failed.
        missingId: {
            id = R.id.info_image;
            ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageIcon == null) {
                break missingId;
            }

            // The amount text is found by the generic left_text id. Lookups search only under this
            // root, so other layouts that use the same id do not interfere.
            id = R.id.left_text;
            TextView textAmount = ViewBindings.findChildViewById(rootView, id);
            if (textAmount == null) {
                break missingId;
            }

            id = R.id.info_subtitle_text;
            TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (textSubtitle == null) {
                break missingId;
            }

            id = R.id.info_title_text;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.row_divider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout, whatever children were
            // found.
            return new LinearInfoBinding((LinearLayout) rootView, imageIcon, textAmount, textSubtitle, textTitle, viewDivider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
