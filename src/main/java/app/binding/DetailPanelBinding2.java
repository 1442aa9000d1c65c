/*
 * Binds the item_distribution_site3 layout, whose root is a ConstraintLayout, to fourteen typed
 * child fields. These cover a header, an address row, an icon, a checkable item, a list, two
 * button-and-label pairs, a time text, a divider and a badge. inflate creates the tree and hands
 * its root to bind. bind resolves every child before building the instance, so a caller either
 * gets all fourteen views or an exception. No one-argument inflate is offered, so callers always
 * supply a parent and say whether to attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class DetailPanelBinding2 implements ViewBinding {
    /**
     * This is also the cast rootView. Unlike some sibling bindings, no public field exposes it, so
     * getRoot is the only way to reach it.
     */
    private final ConstraintLayout root;

    public final LinearLayout headerLayout;

    public final TextView headerTitle;

    public final LinearLayout listLayout;

    public final TextView listTitle;

    public final ImageView iconView;

    public final CheckedTextView checkedItem;

    public final RecyclerView recyclerList;

    public final Button leftButton;

    public final TextView leftLabel;

    public final Button rightButton;

    public final TextView rightLabel;

    public final TextView footerText;

    public final View dividerView;

    public final ImageView badgeImage;

    private DetailPanelBinding2(ConstraintLayout root, LinearLayout headerLayout,
            TextView headerTitle, LinearLayout listLayout, TextView listTitle, ImageView iconView,
            CheckedTextView checkedItem, RecyclerView recyclerList, Button leftButton,
            TextView leftLabel, Button rightButton, TextView rightLabel, TextView footerText,
            View dividerView, ImageView badgeImage) {
        this.root = root;
        this.headerLayout = headerLayout;
        this.headerTitle = headerTitle;
        this.listLayout = listLayout;
        this.listTitle = listTitle;
        this.iconView = iconView;
        this.checkedItem = checkedItem;
        this.recyclerList = recyclerList;
        this.leftButton = leftButton;
        this.leftLabel = leftLabel;
        this.rightButton = rightButton;
        this.rightLabel = rightLabel;
        this.footerText = footerText;
        this.dividerView = dividerView;
        this.badgeImage = badgeImage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static DetailPanelBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent without attaching gives the root layout params that match
        // the parent, which matters when the view goes into a list. Attaching is left to the
        // caller's flag, and addView needs a non-null parent when that flag is true.
        View root = inflater.inflate(R.layout.item_distribution_site3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DetailPanelBinding2 bind(View rootView) {
        int id;
        // The lookups run in the order the fields are declared, and the first null ends the block.
        // For example, if both order_list and time_text are absent, only order_list is reported,
        // because its check comes first.
        missingId: {
            id = R.id.site_header_layout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.dispatch_name_text;
            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = R.id.address_layout;
            LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            id = R.id.address_text;
            TextView listTitle = ViewBindings.findChildViewById(rootView, id);
            if (listTitle == null) {
                break missingId;
            }

            id = R.id.site_icon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.select_check;
            CheckedTextView checkedItem = ViewBindings.findChildViewById(rootView, id);
            if (checkedItem == null) {
                break missingId;
            }

            id = R.id.order_list;
            // The RecyclerView is only located here. Its adapter and layout manager are not set by
            // this binding.
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            id = R.id.primary_button;
            Button leftButton = ViewBindings.findChildViewById(rootView, id);
            if (leftButton == null) {
                break missingId;
            }

            id = R.id.status_label;
            TextView leftLabel = ViewBindings.findChildViewById(rootView, id);
            if (leftLabel == null) {
                break missingId;
            }

            id = R.id.secondary_button;
            Button rightButton = ViewBindings.findChildViewById(rootView, id);
            if (rightButton == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView rightLabel = ViewBindings.findChildViewById(rootView, id);
            if (rightLabel == null) {
                break missingId;
            }

            id = R.id.time_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.divider_view;
            // A plain View is accepted here, so any widget type carrying divider_view matches
            // without a cast failure.
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.badge_image;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException once every child has been found.
            return new DetailPanelBinding2((ConstraintLayout) rootView, headerLayout, headerTitle,
                    listLayout, listTitle, iconView, checkedItem, recyclerList, leftButton,
                    leftLabel, rightButton, rightLabel, footerText, dividerView, badgeImage);
        }
        // id holds the id of the lookup that broke the block, so the message names exactly that
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
