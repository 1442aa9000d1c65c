/*
 * Binds the dialog_common layout to typed fields, so callers can reach its buttons, panels, icon,
 * message and title without calling findViewById themselves. inflate builds the view tree and
 * passes its root to bind. bind looks up each required child in a fixed order and either returns a
 * filled instance or throws, naming the first id it could not find.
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

import com.sytavio.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AlertDialogBinding implements ViewBinding {
    private final LinearLayout root;

    public final Button positiveButton;

    public final Button negativeButton;

    public final LinearLayout buttonPanel;

    public final LinearLayout contentPanel;

    public final FrameLayout customFrame;

    public final FrameLayout customPanel;

    public final ImageView iconView;

    public final TextView messageText;

    /**
     * This is the same object as root, because bind fills it by casting the root view rather than
     * by a child lookup.
     */
    public final LinearLayout containerPanel;

    public final TextView titleText;

    private AlertDialogBinding(LinearLayout root, Button positiveButton, Button negativeButton,
            LinearLayout buttonPanel, LinearLayout contentPanel, FrameLayout customFrame,
            FrameLayout customPanel, ImageView iconView, TextView messageText,
            LinearLayout containerPanel, TextView titleText) {
        this.root = root;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.buttonPanel = buttonPanel;
        this.contentPanel = contentPanel;
        this.customFrame = customFrame;
        this.customPanel = customPanel;
        this.iconView = iconView;
        this.messageText = messageText;
        this.containerPanel = containerPanel;
        this.titleText = titleText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static AlertDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed here so the inflater can build layout params from it, while
        // attachToRoot stays false. The view is added afterwards only on request, and bind runs
        // last. A true attachToParent needs a non-null parent, since addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.dialog_common, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AlertDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AlertDialogBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out of this labelled block with id still holding the missing
        // view's id. Control skips the return and reaches the throw below, so the lookup order
        // decides which id is reported when several are absent.
        missingId: {
            id = R.id.btn_left;
            // findChildViewById searches only the subtrees of rootView's children, never rootView
            // itself. It returns the first match, so a duplicated id resolves to the copy in the
            // earliest child.
            Button positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }

            id = R.id.btn_right;
            Button negativeButton = ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) {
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

            id = R.id.custom;
            FrameLayout customFrame = ViewBindings.findChildViewById(rootView, id);
            if (customFrame == null) {
                break missingId;
            }

            id = R.id.customPanel;
            FrameLayout customPanel = ViewBindings.findChildViewById(rootView, id);
            if (customPanel == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.message;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // The root cannot be found by a child lookup, so it is taken by a cast. A root of
            // another type fails here with ClassCastException.
            LinearLayout containerPanel = (LinearLayout) rootView;

            id = R.id.tv_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new AlertDialogBinding((LinearLayout) rootView, positiveButton, negativeButton,
                    buttonPanel, contentPanel, customFrame, customPanel, iconView, messageText,
                    containerPanel, titleText);
        }
        // getResourceName returns the full package:type/entry form, so a missing btn_right yields
        // a message ending in id/btn_right.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
