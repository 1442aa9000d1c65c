/*
 * Binds the activity_choose_unload_address layout, whose LinearLayout root contains one
 * RecyclerView, to a typed field. inflate creates the tree and passes its root to bind. bind finds
 * the list or throws with the id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class RecyclerPanelBinding2 implements ViewBinding {
    private final LinearLayout root;

    public final RecyclerView recyclerList;

    private RecyclerPanelBinding2(LinearLayout root, RecyclerView recyclerList) {
        this.root = root;
        this.recyclerList = recyclerList;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static RecyclerPanelBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only, and attachment follows attachToParent. A true
        // flag needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_choose_unload_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecyclerPanelBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerPanelBinding2 bind(View rootView) {
        int id;
        // With a single lookup, the throw below can only name recycler_list.
        missingId: {
            id = R.id.recycler_list;
            // The search covers the root's child subtrees only. If recycler_list appears more than
            // once, the copy under the earliest child is used.
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other type throws ClassCastException here.
            return new RecyclerPanelBinding2((LinearLayout) rootView, recyclerList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
