/*
 * Binds a row layout whose LinearLayout root holds three TextViews, which bind looks up in the
 * order first, second, third. inflate builds the tree and delegates to bind, and any missing view
 * aborts with a NullPointerException carrying its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

/**
 * 包含3个文本的布局
 */
public final class ThreeTextRowBinding implements ViewBinding {
	@NonNull
	private final LinearLayout root;

	@NonNull
	public final TextView firstText;

	@NonNull
	public final TextView secondText;

	@NonNull
	public final TextView thirdText;

	private ThreeTextRowBinding(
			@NonNull LinearLayout root,
			@NonNull TextView firstText,
			@NonNull TextView secondText,
			@NonNull TextView thirdText)
	{
		this.root = root;
		this.firstText = firstText;
		this.secondText = secondText;
		this.thirdText = thirdText;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return root;
	}

	@NonNull
	public static ThreeTextRowBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent)
	{
		// Inflated without attaching, so parent only shapes the root's layout parameters; passing
		// attachToParent as true needs a non-null parent.
		View root = inflater.inflate(R.layout.popup_list_item_container, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ThreeTextRowBinding bind(@NonNull View rootView) {
		int id;
		missingId:
		{
			id = R.id.firstText;
			TextView firstText = ViewBindings.findChildViewById(rootView, id);
			if (firstText == null) {
				break missingId;
			}

			id = R.id.secondText;
			TextView secondText = ViewBindings.findChildViewById(rootView, id);
			if (secondText == null) {
				break missingId;
			}

			id = R.id.thirdText;
			TextView thirdText = ViewBindings.findChildViewById(rootView, id);
			if (thirdText == null) {
				break missingId;
			}

			return new ThreeTextRowBinding((LinearLayout) rootView, firstText, secondText, thirdText);
		}
		// id holds whichever of the three lookups failed. For example, with secondText missing,
		// firstText has already been found and thirdText is never searched.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
