/*
 * Gives typed access to the views of the R.layout.activity_bankcard_info layout: two
 * LinearLayouts, a Button and three TextViews under a LinearLayout root. inflate builds the view
 * tree and hands its root to bind. bind looks up each view by id in a fixed order and either
 * returns a binding with every field set or throws naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class ListItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout actionLayout;

    public final Button actionButton;

    public final TextView codeText;

    public final LinearLayout headerLayout;

    public final TextView nameText;

    public final TextView statusText;

    /**
     * Private, so every instance comes from bind, which only reaches this call after all six
     * lookups returned non-null views.
     */
    private ListItemBinding(LinearLayout rootView, LinearLayout headerLayout,
            TextView nameText, TextView codeText,
            LinearLayout actionLayout, Button actionButton,
            TextView statusText) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.nameText = nameText;
        this.codeText = codeText;
        this.actionLayout = actionLayout;
        this.actionButton = actionButton;
        this.statusText = statusText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must not be null, since the root is added to it with
     * addView.
     */
    public static ListItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // When parent is non-null, inflating with attach set to false still uses parent to build
        // the root's layout params. It also makes inflate return the layout root instead of
        // parent, which is what bind needs, so attaching is done by hand afterwards.
        View root = inflater.inflate(R.layout.activity_bankcard_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemBinding bind(View rootView) {
        // id always holds the view being looked up, so the first missing one is named in the exception.
        int id;
        missingId: {
            id = R.id.bank_card_layout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.bank_name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.bank_card_number_text;
            TextView codeText = ViewBindings.findChildViewById(rootView, id);
            if (codeText == null) {
                break missingId;
            }

            id = R.id.change_card_layout;
            LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = R.id.change_card_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.card_status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // The root itself is not looked up; it must be a LinearLayout or this cast throws
            // ClassCastException.
            return new ListItemBinding((LinearLayout) rootView, headerLayout, nameText, codeText,
                    actionLayout, actionButton, statusText);
        }
        // Reached only through a break. For example, if change_card_button is absent, id is
        // R.id.change_card_button and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
