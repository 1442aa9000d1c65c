/*
 * Binds a card layout whose ConstraintLayout root contains an icon ImageView and five TextViews.
 * inflate produces the tree, and bind resolves the six children in the order actionText,
 * detailText, statusText, subtitleText, iconImage, titleText. It throws a NullPointerException
 * naming the first ID it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

public final class StatusCardBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout root;

	@NonNull
	public final TextView actionText;

	@NonNull
	public final TextView detailText;

	@NonNull
	public final TextView statusText;

	@NonNull
	public final TextView subtitleText;

	@NonNull
	public final ImageView iconImage;

	@NonNull
	public final TextView titleText;

	private StatusCardBinding(
			@NonNull ConstraintLayout root,
			@NonNull TextView actionText,
			@NonNull TextView detailText,
			@NonNull TextView statusText,
			@NonNull TextView subtitleText,
			@NonNull ImageView iconImage,
			@NonNull TextView titleText)
	{
		this.root = root;
		this.actionText = actionText;
		this.detailText = detailText;
		this.statusText = statusText;
		this.subtitleText = subtitleText;
		this.iconImage = iconImage;
		this.titleText = titleText;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	/**
	 * When parent is given, it is used only to work out the root's layout parameters; the view is
	 * added to it afterwards, and only when attachToParent is true.
	 */
	@NonNull
	public static StatusCardBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent)
	{
		View root = inflater.inflate(R.layout.status_card_view_main_layout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		// bind runs after any attach, so a missing child raises the exception with the root
		// already inside parent.
		return bind(root);
	}

	@NonNull
	public static StatusCardBinding bind(@NonNull View rootView) {
		// Holds the ID of the current lookup. When several views are missing, only the first in
		// lookup order is reported; for example, iconImage is named ahead of titleText.
		int id;
		missingId:
		{
			id = R.id.actionText;
			TextView actionText = ViewBindings.findChildViewById(rootView, id);
			if (actionText == null) {
				break missingId;
			}

			id = R.id.detailText;
			TextView detailText = ViewBindings.findChildViewById(rootView, id);
			if (detailText == null) {
				break missingId;
			}

			id = R.id.statusText;
			TextView statusText = ViewBindings.findChildViewById(rootView, id);
			if (statusText == null) {
				break missingId;
			}

			id = R.id.subtitleText;
			TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
			if (subtitleText == null) {
				break missingId;
			}

			id = R.id.iconImage;
			ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
			if (iconImage == null) {
				break missingId;
			}

			id = R.id.titleText;
			TextView titleText = ViewBindings.findChildViewById(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			// The root is cast to ConstraintLayout, so a layout with a different root class fails
			// here with ClassCastException.
			return new StatusCardBinding(
					(ConstraintLayout) rootView,
					actionText, detailText, statusText, subtitleText, iconImage, titleText);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
