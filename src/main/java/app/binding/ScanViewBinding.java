/*
 * Binds a layout with a ConstraintLayout root holding a cover image, a scan view and an included
 * sub-layout bound through FormBinding. inflate builds the tree and hands it to bind, which
 * resolves the three children in order and throws on the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;
import com.sytavio.zxing.ZXingView;

public final class ScanViewBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout root;

	@NonNull
	public final ImageView coverImage;

	@NonNull
	public final FormBinding includedLayout;

	@NonNull
	public final ZXingView scanView;

	private ScanViewBinding(
			@NonNull ConstraintLayout root,
			@NonNull ImageView coverImage,
			@NonNull FormBinding includedLayout,
			@NonNull ZXingView scanView)
	{
		this.root = root;
		this.coverImage = coverImage;
		this.includedLayout = includedLayout;
		this.scanView = scanView;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	/**
	 * Inflates with no parent and never attaches, so the root gets no layout parameters from a
	 * container.
	 */
	@NonNull
	public static ScanViewBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ScanViewBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent)
	{
		View root = inflater.inflate(R.layout.zxing_view, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ScanViewBinding bind(@NonNull View rootView) {
		int id;
		missingId:
		{
			id = R.id.coverImage;
			ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
			if (coverImage == null) {
				break missingId;
			}

			id = R.id.includedLayout;
			View includedLayout = ViewBindings.findChildViewById(rootView, id);
			if (includedLayout == null) {
				break missingId;
			}
			// The included view goes to FormBinding.bind before scanView is looked up, so anything
			// that call throws is raised before a missing scanView could be reported.
			FormBinding binding = FormBinding.bind(includedLayout);

			id = R.id.scanView;
			ZXingView scanView = ViewBindings.findChildViewById(rootView, id);
			if (scanView == null) {
				break missingId;
			}

			return new ScanViewBinding((ConstraintLayout) rootView, coverImage, binding, scanView);
		}
		// id still holds whichever of the three lookups failed; it is turned into its resource
		// name for the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
