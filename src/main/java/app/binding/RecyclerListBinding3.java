/*
 * Binds the recycler_list_3 layout, whose root is a FrameLayout rather than a LinearLayout.
 * inflate creates the tree and passes its root to bind. bind looks up nine children by ID in a
 * fixed order, from remain_time_text to begin_time_text. It builds the holder only when every
 * lookup succeeds; otherwise a NullPointerException names the first ID not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class RecyclerListBinding3 implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    /**
     * Read from bottom_action_button.
     */
    @NonNull
    public final Button actionButton;

    @NonNull
    public final LinearLayout bottomLayout;

    /**
     * Read from top_bar_layout.
     */
    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Read from waybill_number_text.
     */
    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView emptyText;

    /**
     * Read from begin_time_text.
     */
    @NonNull
    public final TextView footerText;

    /**
     * Read from detail_panel.
     */
    @NonNull
    public final RelativeLayout footerLayout;

    /**
     * Read from remain_time_text.
     */
    @NonNull
    public final TextView headerText;

    /**
     * Read from recycler_list.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Parameter order matches the lookup order in bind, which differs from the order the fields
     * are declared in, so both must be kept aligned when views are added.
     */
    private RecyclerListBinding3(@NonNull FrameLayout rootLayout, @NonNull TextView headerText,
            @NonNull Button actionButton, @NonNull LinearLayout contentLayout,
            @NonNull TextView emptyText, @NonNull RecyclerView recyclerView,
            @NonNull TextView countText, @NonNull RelativeLayout footerLayout,
            @NonNull LinearLayout bottomLayout, @NonNull TextView footerText) {
        this.rootLayout = rootLayout;
        this.headerText = headerText;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
        this.countText = countText;
        this.footerLayout = footerLayout;
        this.bottomLayout = bottomLayout;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RecyclerListBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflated FrameLayout, not the parent, is what reaches
        // bind.
        View view = inflater.inflate(R.layout.recycler_list_3, parent, false);
        // Attachment is done by hand afterwards and requires parent to be non-null.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static RecyclerListBinding3 bind(@NonNull View rootView) {
        int id;
        // Each failed null check breaks here with id holding that view's ID. For example, if
        // recycler_list is missing, the first four lookups have succeeded and the message names
        // recycler_list.
        missingId: {
            id = R.id.remain_time_text;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.bottom_action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.top_bar_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.empty_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.recycler_list;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.waybill_number_text;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.detail_panel;
            RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.bottom_layout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.begin_time_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Reached only after all nine checks pass. The FrameLayout cast throws
            // ClassCastException if the layout's root is another type.
            return new RecyclerListBinding3((FrameLayout) rootView, headerText, actionButton,
                    contentLayout, emptyText, recyclerView, countText, footerLayout, bottomLayout,
                    footerText);
        }
        // id still holds the last ID tried, which is the missing one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
