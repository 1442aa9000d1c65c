/*
 * Binds the activity_return_materiel layout, whose root is a RelativeLayout, to typed fields for a
 * button, a checkbox, a content layout, an XRecyclerView and a text. Only the two-argument inflate
 * exists; it creates the tree and hands the root to bind. bind finds all five children in order
 * and returns a complete binding, or throws with the first id that was absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class RelativeListBinding implements ViewBinding {
    private final RelativeLayout root;

    public final Button actionButton;

    public final CheckBox checkBox;

    public final LinearLayout contentLayout;

    public final XRecyclerView listView;

    public final TextView titleText;

    private RelativeListBinding(RelativeLayout root, Button actionButton, CheckBox checkBox,
            LinearLayout contentLayout, XRecyclerView listView, TextView titleText) {
        this.root = root;
        this.actionButton = actionButton;
        this.checkBox = checkBox;
        this.contentLayout = contentLayout;
        this.listView = listView;
        this.titleText = titleText;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static RelativeListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only shapes the root's layout params during inflation. The view is added when
        // attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_return_materiel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RelativeListBinding bind(View rootView) {
        int id;
        // A break from any lookup skips the return and reaches the throw with id naming the failed
        // view. For example, a missing list_layout stops the search before recycler_view and
        // deposit_amount_text are looked up.
        missingId: {
            id = R.id.action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.select_all_check;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.list_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            // On assignment the generic result is cast to XRecyclerView. A plain RecyclerView
            // under this id would throw ClassCastException rather than the missing-view error.
            XRecyclerView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.deposit_amount_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root must be a RelativeLayout. The cast runs only after all five children are
            // found, so a wrong root type surfaces last.
            return new RelativeListBinding((RelativeLayout) rootView, actionButton, checkBox,
                    contentLayout, listView, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
