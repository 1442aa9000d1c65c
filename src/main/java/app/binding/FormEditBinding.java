/*
 * Binds the activity_bind_bank_card layout. inflate creates the tree and passes its root to bind,
 * which fetches fourteen child views by ID, one after another, and builds the holder only when all
 * are found. Field names differ from the layout IDs, so the field comments below give the ID each
 * one is read from. If any lookup returns null, no instance is created and a NullPointerException
 * names the first ID in lookup order that was missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.common.widget.SeparatorEditText;
import com.sytavio.driver.R;

public final class FormEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Read from bank_card_number_edit. The generic lookup result is assigned straight to
     * SeparatorEditText, so a different widget type under that ID fails with ClassCastException at
     * the assignment.
     */
    @NonNull
    public final SeparatorEditText amountEdit;

    /**
     * Read from bank_branch_edit.
     */
    @NonNull
    public final EditText nameEdit;

    @NonNull
    public final ImageView iconImage;

    /**
     * Read from select_bank_layout.
     */
    @NonNull
    public final RelativeLayout bottomLayout;

    /**
     * Read from city_text.
     */
    @NonNull
    public final TextView footerText;

    /**
     * Read from bank_hint_text.
     */
    @NonNull
    public final TextView hintText;

    /**
     * Read from bank_label_text.
     */
    @NonNull
    public final TextView labelText;

    /**
     * Read from bank_name_label.
     */
    @NonNull
    public final TextView noteText;

    /**
     * Read from bank_owner_edit.
     */
    @NonNull
    public final EditText remarkEdit;

    /**
     * Read from bank_status_text.
     */
    @NonNull
    public final TextView statusText;

    /**
     * Read from bank_submit_button.
     */
    @NonNull
    public final Button submitButton;

    /**
     * Read from bank_title_text.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Read from select_city_layout.
     */
    @NonNull
    public final RelativeLayout topLayout;

    /**
     * Read from bank_value_text.
     */
    @NonNull
    public final TextView valueText;

    /**
     * Parameters follow the lookup order in bind, not the order the fields are declared in. When
     * adding a view, the call in bind and this signature must change together, keeping the same
     * positions.
     */
    private FormEditBinding(@NonNull LinearLayout rootLayout, @NonNull EditText nameEdit,
            @NonNull SeparatorEditText amountEdit, @NonNull TextView titleText,
            @NonNull TextView labelText, @NonNull TextView hintText, @NonNull TextView valueText,
            @NonNull TextView statusText, @NonNull RelativeLayout topLayout,
            @NonNull RelativeLayout bottomLayout, @NonNull ImageView iconImage,
            @NonNull Button submitButton, @NonNull EditText remarkEdit,
            @NonNull TextView footerText, @NonNull TextView noteText) {
        this.rootLayout = rootLayout;
        this.nameEdit = nameEdit;
        this.amountEdit = amountEdit;
        this.titleText = titleText;
        this.labelText = labelText;
        this.hintText = hintText;
        this.valueText = valueText;
        this.statusText = statusText;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.iconImage = iconImage;
        this.submitButton = submitButton;
        this.remarkEdit = remarkEdit;
        this.footerText = footerText;
        this.noteText = noteText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FormEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent but attachToRoot false gives the new tree the parent's layout parameters
        // while returning the tree's own root for bind.
        View view = inflater.inflate(R.layout.activity_bind_bank_card, parent, false);
        // A true attachToParent with a null parent fails at addView, so callers that want
        // attachment must supply a parent.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FormEditBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first null. For example, if bank_title_text is absent,
        // bank_branch_edit and bank_card_number_edit have already been found, id holds
        // R.id.bank_title_text, and the rest are never searched.
        missingId: {
            id = R.id.bank_branch_edit;
            EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
            if (nameEdit == null) {
                break missingId;
            }

            id = R.id.bank_card_number_edit;
            SeparatorEditText amountEdit = ViewBindings.findChildViewById(rootView, id);
            if (amountEdit == null) {
                break missingId;
            }

            id = R.id.bank_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.bank_label_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.bank_hint_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.bank_value_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.bank_status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.select_city_layout;
            RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.select_bank_layout;
            RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.bank_submit_button;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.bank_owner_edit;
            EditText remarkEdit = ViewBindings.findChildViewById(rootView, id);
            if (remarkEdit == null) {
                break missingId;
            }

            id = R.id.city_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.bank_name_label;
            TextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            // Reached only after all fourteen null checks pass. The root is cast to LinearLayout,
            // so a layout with another root type throws ClassCastException here.
            return new FormEditBinding((LinearLayout) rootView, nameEdit, amountEdit, titleText,
                    labelText, hintText, valueText, statusText, topLayout, bottomLayout, iconImage,
                    submitButton, remarkEdit, footerText, noteText);
        }
        // id still holds the ID whose lookup failed, so the message names exactly that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
