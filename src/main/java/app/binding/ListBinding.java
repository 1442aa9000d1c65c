/*
 * Binds an activity_driving_license_select view tree to its single required ListView. inflate
 * builds the tree unattached and passes its root to bind, which looks up list_view below the root
 * and casts the root to LinearLayout.
 */
package app.binding;

import com.sytavio.driver.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListBinding implements ViewBinding {
    public final ListView listView;
    private final LinearLayout root;

    private ListBinding(LinearLayout linearLayout, ListView listView) {
        this.root = linearLayout;
        this.listView = listView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    public static ListBinding bind(View view) {
        ListView listView = ViewBindings.findChildViewById(view, R.id.list_view);
        if (listView != null) {
            // The root cast runs only once list_view is found, so a root of another type that also
            // lacks list_view reports the missing view rather than a ClassCastException.
            return new ListBinding((LinearLayout) view, listView);
        }
        // With only one lookup, no missingId is kept; the message always names list_view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.list_view)));
    }

    public static ListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind sees the layout root. With attachToParent true, a null
        // parent throws at addView.
        View root = inflater.inflate(R.layout.activity_driving_license_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
