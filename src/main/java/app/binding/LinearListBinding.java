/*
 * Wraps the activity_car_rental_bill_list layout: inflate builds it and bind finds a top-bar
 * LinearLayout and a RecyclerView, storing both with the LinearLayout root. If either id is
 * absent, bind throws a NullPointerException that names it.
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

public final class LinearListBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout layoutContent;

    public final RecyclerView recyclerList;

    private LinearListBinding(LinearLayout rootView, LinearLayout layoutContent,
            RecyclerView recyclerList) {
        this.rootView = rootView;
        this.layoutContent = layoutContent;
        this.recyclerList = recyclerList;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Overload for callers with no container; it passes a null parent and false, so nothing is
     * attached.
     */
    public static LinearListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LinearListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_car_rental_bill_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LinearListBinding bind(View rootView) {
        // id always holds the view being looked up, so a missing one can be reported by name.
        int id;
        // top_bar_layout is checked first, so if both views are missing, only that id appears in
        // the error.
        missingId: {
            id = R.id.top_bar_layout;
            LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.recycler_list;
            // The list is assigned as a plain RecyclerView, so any view under recycler_list that
            // extends RecyclerView passes this lookup.
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            // The cast to LinearLayout fails with ClassCastException if the layout root has
            // another type.
            return new LinearListBinding((LinearLayout) rootView, layoutContent, recyclerList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
