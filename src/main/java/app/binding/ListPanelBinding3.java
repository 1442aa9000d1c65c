/*
 * Binds the activity_merge_unload_point layout to typed fields: two buttons, a panel, an image, a
 * list, a checkable item and a text. inflate creates the tree and passes its root to bind. bind
 * fetches the seven children in a fixed order and builds the instance only once all are found;
 * otherwise it throws with the id that broke the sequence.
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

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class ListPanelBinding3 implements ViewBinding {
    private final LinearLayout root;

    public final Button firstButton;

    public final LinearLayout panelLayout;

    public final ImageView imageView;

    public final RecyclerView recyclerList;

    public final CheckedTextView checkedItem;

    public final Button secondButton;

    public final TextView footerText;

    private ListPanelBinding3(LinearLayout root, Button firstButton, LinearLayout panelLayout,
            ImageView imageView, RecyclerView recyclerList, CheckedTextView checkedItem,
            Button secondButton, TextView footerText) {
        this.root = root;
        this.firstButton = firstButton;
        this.panelLayout = panelLayout;
        this.imageView = imageView;
        this.recyclerList = recyclerList;
        this.checkedItem = checkedItem;
        this.secondButton = secondButton;
        this.footerText = footerText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ListPanelBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout params during inflation, and attachment waits on
        // attachToParent. A true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_merge_unload_point, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListPanelBinding3 inflate(LayoutInflater inflater) {
        // This overload passes no parent, so nothing is attached and the root's layout params come
        // from the XML alone.
        return inflate(inflater, null, false);
    }

    public static ListPanelBinding3 bind(View rootView) {
        int id;
        // The first failed lookup jumps to the throw below. For instance, if recycler_list is
        // absent, the lookups for select_all_text and later ids never run.
        missingId: {
            id = R.id.confirm_button;
            Button firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.panel_layout;
            LinearLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
            if (panelLayout == null) {
                break missingId;
            }

            id = R.id.close_image;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.recycler_list;
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            id = R.id.select_all_text;
            CheckedTextView checkedItem = ViewBindings.findChildViewById(rootView, id);
            if (checkedItem == null) {
                break missingId;
            }

            id = R.id.second_button_panel;
            // The id second_button_panel must belong to a Button or subclass, because the generic
            // result is cast to Button on assignment.
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.unload_address_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root must be a LinearLayout; the cast happens only after all seven children are
            // found.
            return new ListPanelBinding3((LinearLayout) rootView, firstButton, panelLayout,
                    imageView, recyclerList, checkedItem, secondButton, footerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
