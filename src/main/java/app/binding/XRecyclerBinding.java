/*
 * Binds the activity_exception_list layout, a LinearLayout root with one XRecyclerView child found
 * under the ID recycler_list. inflate creates the tree and bind looks up that child. A holder is
 * returned only if the list view is present; otherwise a NullPointerException names the ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.R;

public final class XRecyclerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final XRecyclerView listView;

    private XRecyclerBinding(@NonNull LinearLayout rootLayout, @NonNull XRecyclerView listView) {
        this.rootLayout = rootLayout;
        this.listView = listView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static XRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the root gets no container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives the inflated root, and a true attachToParent
        // needs a non-null parent for addView.
        View view = inflater.inflate(R.layout.activity_exception_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static XRecyclerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.recycler_list;
            // The lookup result is assigned directly to XRecyclerView, so a different widget type
            // under recycler_list fails with ClassCastException.
            XRecyclerView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            return new XRecyclerBinding((LinearLayout) rootView, listView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
