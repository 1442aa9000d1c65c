/*
 * Wraps the activity_waybill_choose layout, whose one required child is an XRecyclerView under
 * recycler_list. Inflate builds the tree and bind finds that list, then stores it with the
 * LinearLayout root. If the list is absent, bind throws a NullPointerException that names its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.R;

public final class XRecyclerListBinding2 implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Typed as XRecyclerView, so the view under recycler_list in this layout must be that class or
     * the lookup assignment throws ClassCastException.
     */
    public final XRecyclerView recyclerList;

    private XRecyclerListBinding2(LinearLayout rootView, XRecyclerView recyclerList) {
        this.rootView = rootView;
        this.recyclerList = recyclerList;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Overload for callers with no container; the root is inflated without a parent and is not
     * attached.
     */
    public static XRecyclerListBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static XRecyclerListBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_waybill_choose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static XRecyclerListBinding2 bind(View rootView) {
        // id always holds the view being looked up, so a missing one can be reported by name.
        int id;
        // With a single lookup, the only id the error path can report is recycler_list.
        missingId: {
            id = R.id.recycler_list;
            XRecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new XRecyclerListBinding2((LinearLayout) rootView, recyclerList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
