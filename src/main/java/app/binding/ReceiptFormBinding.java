/*
 * Gives typed access to the views of R.layout.activity_device_appeal under a LinearLayout root: an
 * AddReceiptPicView, a submit Button, an EditText, several TextViews, a LinearLayout and a nested
 * FormBinding. inflate builds the tree and passes its root to bind. bind looks up nine ids in a
 * fixed order and either returns a binding with every field set or throws naming the first id it
 * cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.components.workbench.view.AddReceiptPicView;
import com.sytavio.driver.R;

public final class ReceiptFormBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final AddReceiptPicView picView;

    public final Button submitButton;

    /**
     * Binding built by FormBinding.bind from the view with id appeal_footer; the footer view
     * itself is not kept.
     */
    public final FormBinding footerBinding;

    public final EditText inputEdit;

    public final TextView labelText;

    public final TextView hintText;

    public final TextView errorText;

    public final LinearLayout sectionLayout;

    /**
     * Found under id appeal_status_text.
     */
    public final TextView countText;

    private ReceiptFormBinding(LinearLayout rootView, AddReceiptPicView picView,
            Button submitButton, EditText inputEdit, TextView labelText,
            TextView hintText, TextView errorText,
            LinearLayout sectionLayout, TextView countText,
            FormBinding footerBinding) {
        this.rootView = rootView;
        this.picView = picView;
        this.submitButton = submitButton;
        this.footerBinding = footerBinding;
        this.inputEdit = inputEdit;
        this.labelText = labelText;
        this.hintText = hintText;
        this.errorText = errorText;
        this.sectionLayout = sectionLayout;
        this.countText = countText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching. Without a parent, the inflater does not turn the
     * root's layout_ attributes into LayoutParams.
     */
    public static ReceiptFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReceiptFormBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params. Attaching is left to addView so that inflate
        // returns the root for bind, and attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_device_appeal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReceiptFormBinding bind(View rootView) {
        // id always holds the view being looked up, so the first missing one is named in the exception.
        int id;
        missingId: {
            id = R.id.photo_pic_view;
            // The local picItem becomes the picView field; the view must be an AddReceiptPicView
            // or the assignment throws ClassCastException.
            AddReceiptPicView picItem = ViewBindings.findChildViewById(rootView, id);
            if (picItem == null) {
                break missingId;
            }

            id = R.id.appeal_submit_button;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.appeal_remark_edit;
            EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
            if (inputEdit == null) {
                break missingId;
            }

            id = R.id.appeal_label_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.contact_hint_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.appeal_error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.appeal_section_layout;
            LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
            if (sectionLayout == null) {
                break missingId;
            }

            id = R.id.appeal_status_text;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.appeal_footer;
            View footerBinding = ViewBindings.findChildViewById(rootView, id);
            if (footerBinding == null) {
                break missingId;
            }
            // Called after the last lookup, so any exception from FormBinding.bind comes only
            // after all other ids here have been found.
            FormBinding binding_footerBinding = FormBinding.bind(footerBinding);

            // rootView must be a LinearLayout; the cast here is its only type check.
            return new ReceiptFormBinding((LinearLayout) rootView, picItem, submitButton, inputEdit,
                    labelText, hintText, errorText, sectionLayout, countText,
                    binding_footerBinding);
        }
        // For example, a layout without appeal_error_text passes five lookups and reports that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
