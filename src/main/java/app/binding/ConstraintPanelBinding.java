/*
 * Wraps the item_site_point layout so its child views can be used through typed fields instead of
 * repeated lookups. Inflate builds the view tree and passes its root to bind. Bind finds twelve
 * required child views by id and stores them, with the root, in final fields; the object holds no
 * other state. If any of those ids is absent, bind throws a NullPointerException that names the
 * id, so a layout edit that drops or renames one of these views fails here and not later when the
 * field is used.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class ConstraintPanelBinding implements ViewBinding {
    /**
     * Root of the inflated layout, kept private and exposed only through getRoot; typed as
     * ConstraintLayout because bind casts the root to that type.
     */
    private final ConstraintLayout rootView;

    public final LinearLayout layoutBottom;

    public final LinearLayout layoutTop;

    public final View viewDivider;

    public final TextView textTitle;

    public final TextView textSubtitle;

    public final TextView textLabel;

    public final TextView textDetail;

    public final Button buttonSubmit;

    public final ImageView imageIcon;

    public final ImageView imagePrimary;

    public final ImageView imageSecondary;

    public final TextView textValue;

    /**
     * The parameters are in a different order from the fields, and bind passes arguments by
     * position. Reordering either list without the other still compiles but silently swaps views
     * of the same type, such as the five TextViews.
     */
    private ConstraintPanelBinding(ConstraintLayout rootView, LinearLayout layoutBottom,
            TextView textTitle, LinearLayout layoutTop, TextView textSubtitle, ImageView imageIcon,
            Button buttonSubmit, TextView textLabel, TextView textDetail, ImageView imagePrimary,
            TextView textValue, View viewDivider, ImageView imageSecondary) {
        this.rootView = rootView;
        this.layoutBottom = layoutBottom;
        this.layoutTop = layoutTop;
        this.viewDivider = viewDivider;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.textLabel = textLabel;
        this.textDetail = textDetail;
        this.buttonSubmit = buttonSubmit;
        this.imageIcon = imageIcon;
        this.imagePrimary = imagePrimary;
        this.imageSecondary = imageSecondary;
        this.textValue = textValue;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ConstraintPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // while attaching nothing yet. If attachToParent is true, parent must be non-null or
        // addView throws.
        View root = inflater.inflate(R.layout.item_site_point, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ConstraintPanelBinding bind(View rootView) {
        // id always holds the view being looked up, so a missing one can be reported by name.
        int id;
        // A null lookup breaks out of this labeled block, skips the return and reaches the throw
        // below with id still set to the failed lookup. Lookups run in this order, so if both
        // address_layout and time_text were missing, only address_layout would be named.
        missingId: {
            id = R.id.site_header_layout;
            // The result is assigned to the declared type, so a view of another class carrying
            // this id would throw ClassCastException instead of the missing-view error.
            LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.dispatch_name_text;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.address_layout;
            LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }

            id = R.id.address_text;
            TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (textSubtitle == null) {
                break missingId;
            }

            id = R.id.site_icon;
            ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageIcon == null) {
                break missingId;
            }

            id = R.id.primary_button;
            Button buttonSubmit = ViewBindings.findChildViewById(rootView, id);
            if (buttonSubmit == null) {
                break missingId;
            }

            id = R.id.status_label;
            TextView textLabel = ViewBindings.findChildViewById(rootView, id);
            if (textLabel == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView textDetail = ViewBindings.findChildViewById(rootView, id);
            if (textDetail == null) {
                break missingId;
            }

            id = R.id.primary_image;
            ImageView imagePrimary = ViewBindings.findChildViewById(rootView, id);
            if (imagePrimary == null) {
                break missingId;
            }

            id = R.id.time_text;
            TextView textValue = ViewBindings.findChildViewById(rootView, id);
            if (textValue == null) {
                break missingId;
            }

            id = R.id.divider_view;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            id = R.id.badge_image;
            ImageView imageSecondary = ViewBindings.findChildViewById(rootView, id);
            if (imageSecondary == null) {
                break missingId;
            }

            // Every child has been found at this point, but the cast still requires the layout
            // root to be a ConstraintLayout; any other root type throws ClassCastException here.
            return new ConstraintPanelBinding((ConstraintLayout) rootView, layoutBottom, textTitle,
                    layoutTop, textSubtitle, imageIcon, buttonSubmit, textLabel, textDetail,
                    imagePrimary, textValue, viewDivider, imageSecondary);
        }
        // Reached only through a break; getResourceName turns the numeric id into its readable
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
