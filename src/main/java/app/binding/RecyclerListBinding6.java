/*
 * Binds a layout whose root view is itself the XRecyclerView, so no child lookup is needed. bind
 * only checks for null and casts the root; inflate creates the view and passes it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;
import com.sytavio.driver.R;

public final class RecyclerListBinding6 implements ViewBinding {
    private final XRecyclerView root;

    /**
     * This is the same object as root, exposed as a public field.
     */
    public final XRecyclerView recyclerView;

    private RecyclerListBinding6(XRecyclerView root, XRecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @Override
    public XRecyclerView getRoot() {
        return root;
    }

    public static RecyclerListBinding6 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attaching is optional. If attachToParent is true, parent must be non-null because
        // addView is called on it.
        View root = inflater.inflate(R.layout.recycler_list_6, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecyclerListBinding6 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerListBinding6 bind(View rootView) {
        // A null root fails here with a NullPointerException whose message is "rootView", before
        // the cast is reached.
        Objects.requireNonNull(rootView, "rootView");

        // A root of any other type throws ClassCastException, since the layout root itself must be
        // an XRecyclerView.
        XRecyclerView recyclerView = (XRecyclerView) rootView;

        return new RecyclerListBinding6((XRecyclerView) rootView, recyclerView);
    }
}
