/*
 * Binds the search layout: a LinearLayout root with a search EditText, a clear icon, a ListView of
 * results and three TextViews. inflate creates the tree and hands it to bind, which checks all six
 * children by ID in declaration order. It either builds the holder or throws a
 * NullPointerException naming the first missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

/**
 * Fields are final and set once by bind; the views they reference belong to the tree returned by
 * getRoot.
 */
public final class SearchListBinding implements ViewBinding {
	@NonNull
	private final LinearLayout root;

	@NonNull
	public final EditText searchEdit;

	@NonNull
	public final ImageView clearImage;

	@NonNull
	public final ListView resultList;

	@NonNull
	public final TextView emptyText;

	@NonNull
	public final TextView hintText;

	@NonNull
	public final TextView countText;

	private SearchListBinding(
			@NonNull LinearLayout root,
			@NonNull EditText searchEdit,
			@NonNull ImageView clearImage,
			@NonNull ListView resultList,
			@NonNull TextView emptyText,
			@NonNull TextView hintText,
			@NonNull TextView countText)
	{
		this.root = root;
		this.searchEdit = searchEdit;
		this.clearImage = clearImage;
		this.resultList = resultList;
		this.emptyText = emptyText;
		this.hintText = hintText;
		this.countText = countText;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return root;
	}

	/**
	 * parent supplies layout parameters during inflation only; the root is added to it afterwards,
	 * and only when attachToParent is true, which needs a non-null parent.
	 */
	@NonNull
	public static SearchListBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent)
	{
		View root = inflater.inflate(R.layout.search_edit_text_layout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static SearchListBinding bind(@NonNull View rootView) {
		// Assigned before every lookup, so after a break it names the view that was not found. For
		// example, if resultList is absent, id equals R.id.resultList, while searchEdit and
		// clearImage have already been found.
		int id;
		missingId:
		{
			id = R.id.searchEdit;
			EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
			if (searchEdit == null) {
				break missingId;
			}

			id = R.id.clearImage;
			ImageView clearImage = ViewBindings.findChildViewById(rootView, id);
			if (clearImage == null) {
				break missingId;
			}

			id = R.id.resultList;
			ListView resultList = ViewBindings.findChildViewById(rootView, id);
			if (resultList == null) {
				break missingId;
			}

			id = R.id.emptyText;
			TextView emptyText = ViewBindings.findChildViewById(rootView, id);
			if (emptyText == null) {
				break missingId;
			}

			id = R.id.hintText;
			TextView hintText = ViewBindings.findChildViewById(rootView, id);
			if (hintText == null) {
				break missingId;
			}

			id = R.id.countText;
			TextView countText = ViewBindings.findChildViewById(rootView, id);
			if (countText == null) {
				break missingId;
			}

			// The cast requires the layout's root to be a LinearLayout; otherwise
			// ClassCastException is thrown here.
			return new SearchListBinding((LinearLayout) rootView, searchEdit, clearImage,
					resultList, emptyText, hintText, countText);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
