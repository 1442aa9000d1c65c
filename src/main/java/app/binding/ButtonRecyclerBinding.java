/*
 * Wraps an inflated layout whose LinearLayout root holds an action button and an XRecyclerView,
 * giving typed access to both. Callers either go through inflate, which creates the tree and then
 * calls bind, or pass an existing view to bind directly. bind resolves each child by ID and stops
 * at the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.R;

/**
 * 带有XRecyclerView和按钮的布局
 */
public final class ButtonRecyclerBinding implements ViewBinding {
	@NonNull
	private final LinearLayout root;

	@NonNull
	public final Button actionButton;

	@NonNull
	public final XRecyclerView recyclerView;

	private ButtonRecyclerBinding(
			@NonNull LinearLayout root,
			@NonNull Button actionButton,
			@NonNull XRecyclerView recyclerView)
	{
		this.root = root;
		this.actionButton = actionButton;
		this.recyclerView = recyclerView;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return root;
	}

	/**
	 * The inflater is given parent but never attaches to it, so parent only supplies the root's
	 * layout parameters; attaching is done by hand afterwards, and passing true requires a
	 * non-null parent.
	 */
	@NonNull
	public static ButtonRecyclerBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent)
	{
		View root = inflater.inflate(R.layout.button_recycler_view_main_layout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ButtonRecyclerBinding bind(@NonNull View rootView) {
		// Assigned before each lookup, so after a break it still holds the ID of the view that was
		// not found.
		int id;
		missingId:
		{
			id = R.id.actionButton;
			Button actionButton = ViewBindings.findChildViewById(rootView, id);
			if (actionButton == null) {
				break missingId;
			}

			id = R.id.recyclerView;
			XRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
			if (recyclerView == null) {
				break missingId;
			}

			return new ButtonRecyclerBinding((LinearLayout) rootView, actionButton, recyclerView);
		}
		// getResourceName turns the numeric ID into its package:type/name form for the message, so
		// a missing child surfaces as a NullPointerException here rather than as a null field.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
