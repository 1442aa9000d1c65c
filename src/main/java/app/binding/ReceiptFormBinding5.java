/*
 * Binds the receipt form layout, whose LinearLayout root contains a picture view, many EditText
 * inputs, TextView labels, ImageViews, nested Linear and Constraint layouts, a Guideline and an
 * included sub-layout. inflate creates the view tree and passes it to bind. bind looks up every
 * required child by ID in a fixed order, and either builds one holder for all of them or throws on
 * the first one it cannot find. The included sub-layout is bound by FourButtonBinding.bind, so
 * this class exposes that binding rather than the raw included view. Callers read the public final
 * fields, which never change after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.view.AddReceiptPicView;

/**
 * 收货单中的表单内容
 */
public final class ReceiptFormBinding5 implements ViewBinding {
	/**
	 * Private and reached only through getRoot; typed as LinearLayout because bind casts the root
	 * view to that class.
	 */
	@NonNull
	private final LinearLayout root;

	/**
	 * AddReceiptPicView is a view class of this program; bind requires a view of this class with
	 * the matching ID somewhere below the root.
	 */
	@NonNull
	public final AddReceiptPicView picView;

	@NonNull
	public final LinearLayout contentLayout;

	/**
	 * Holds the binding of the included sub-layout, not the included view itself; that layout's
	 * children are reached through this object.
	 */
	@NonNull
	public final FourButtonBinding includedLayout;

	@NonNull
	public final TextView extraLabel;

	@NonNull
	public final TextView labelOne;

	@NonNull
	public final EditText extraEdit;

	@NonNull
	public final EditText nameEdit;

	@NonNull
	public final EditText phoneEdit;

	@NonNull
	public final EditText addressEdit;

	@NonNull
	public final EditText cityEdit;

	@NonNull
	public final EditText stateEdit;

	@NonNull
	public final EditText zipEdit;

	@NonNull
	public final EditText weightEdit;

	@NonNull
	public final EditText volumeEdit;

	@NonNull
	public final EditText countEdit;

	@NonNull
	public final EditText noteEdit;

	@NonNull
	public final EditText priceEdit;

	@NonNull
	public final EditText amountEdit;

	@NonNull
	public final EditText dateEdit;

	@NonNull
	public final EditText timeEdit;

	@NonNull
	public final EditText codeEdit;

	/**
	 * A Guideline only positions other views inside a ConstraintLayout and draws nothing, yet bind
	 * still requires it, so removing it from the layout makes bind throw.
	 */
	@NonNull
	public final Guideline guideline;

	@NonNull
	public final ImageView imageOne;

	@NonNull
	public final ImageView imageTwo;

	@NonNull
	public final LinearLayout rowLayout;

	@NonNull
	public final LinearLayout sectionLayout;

	@NonNull
	public final ConstraintLayout bottomLayout;

	@NonNull
	public final EditText remarkEdit;

	@NonNull
	public final TextView labelTwo;

	@NonNull
	public final ConstraintLayout constraintLayout;

	@NonNull
	public final TextView remarkText;

	@NonNull
	public final TextView noteText;

	@NonNull
	public final TextView footerText;

	@NonNull
	public final TextView statusText;

	@NonNull
	public final TextView typeText;

	@NonNull
	public final TextView numberText;

	@NonNull
	public final TextView totalText;

	@NonNull
	public final TextView dueText;

	@NonNull
	public final TextView fareText;

	@NonNull
	public final TextView distanceText;

	@NonNull
	public final ImageView imageThree;

	@NonNull
	public final TextView unitText;

	@NonNull
	public final ImageView imageFour;

	@NonNull
	public final TextView rateText;

	@NonNull
	public final ImageView imageFive;

	@NonNull
	public final TextView taxText;

	@NonNull
	public final TextView discountText;

	@NonNull
	public final TextView shipText;

	/**
	 * Private, so instances come only from bind, which has already confirmed every argument is
	 * non-null. Many neighbouring parameters share a type, so a swapped argument in bind's call
	 * would still compile; the order must be kept in step with that call.
	 */
	private ReceiptFormBinding5(
			@NonNull LinearLayout root,
			@NonNull AddReceiptPicView picView,
			@NonNull LinearLayout contentLayout,
			@NonNull FourButtonBinding includedLayout,
			@NonNull TextView extraLabel,
			@NonNull TextView labelOne,
			@NonNull EditText extraEdit,
			@NonNull EditText nameEdit,
			@NonNull EditText phoneEdit,
			@NonNull EditText addressEdit,
			@NonNull EditText cityEdit,
			@NonNull EditText stateEdit,
			@NonNull EditText zipEdit,
			@NonNull EditText weightEdit,
			@NonNull EditText volumeEdit,
			@NonNull EditText countEdit,
			@NonNull EditText noteEdit,
			@NonNull EditText priceEdit,
			@NonNull EditText amountEdit,
			@NonNull EditText dateEdit,
			@NonNull EditText timeEdit,
			@NonNull EditText codeEdit,
			@NonNull Guideline guideline,
			@NonNull ImageView imageOne,
			@NonNull ImageView imageTwo,
			@NonNull LinearLayout rowLayout,
			@NonNull LinearLayout sectionLayout,
			@NonNull ConstraintLayout bottomLayout,
			@NonNull EditText remarkEdit,
			@NonNull TextView labelTwo,
			@NonNull ConstraintLayout constraintLayout,
			@NonNull TextView remarkText,
			@NonNull TextView noteText,
			@NonNull TextView footerText,
			@NonNull TextView statusText,
			@NonNull TextView typeText,
			@NonNull TextView numberText,
			@NonNull TextView totalText,
			@NonNull TextView dueText,
			@NonNull TextView fareText,
			@NonNull TextView distanceText,
			@NonNull ImageView imageThree,
			@NonNull TextView unitText,
			@NonNull ImageView imageFour,
			@NonNull TextView rateText,
			@NonNull ImageView imageFive,
			@NonNull TextView taxText,
			@NonNull TextView discountText,
			@NonNull TextView shipText)
	{
		this.root = root;
		this.picView = picView;
		this.contentLayout = contentLayout;
		this.includedLayout = includedLayout;
		this.extraLabel = extraLabel;
		this.labelOne = labelOne;
		this.extraEdit = extraEdit;
		this.nameEdit = nameEdit;
		this.phoneEdit = phoneEdit;
		this.addressEdit = addressEdit;
		this.cityEdit = cityEdit;
		this.stateEdit = stateEdit;
		this.zipEdit = zipEdit;
		this.weightEdit = weightEdit;
		this.volumeEdit = volumeEdit;
		this.countEdit = countEdit;
		this.noteEdit = noteEdit;
		this.priceEdit = priceEdit;
		this.amountEdit = amountEdit;
		this.dateEdit = dateEdit;
		this.timeEdit = timeEdit;
		this.codeEdit = codeEdit;
		this.guideline = guideline;
		this.imageOne = imageOne;
		this.imageTwo = imageTwo;
		this.rowLayout = rowLayout;
		this.sectionLayout = sectionLayout;
		this.bottomLayout = bottomLayout;
		this.remarkEdit = remarkEdit;
		this.labelTwo = labelTwo;
		this.constraintLayout = constraintLayout;
		this.remarkText = remarkText;
		this.noteText = noteText;
		this.footerText = footerText;
		this.statusText = statusText;
		this.typeText = typeText;
		this.numberText = numberText;
		this.totalText = totalText;
		this.dueText = dueText;
		this.fareText = fareText;
		this.distanceText = distanceText;
		this.imageThree = imageThree;
		this.unitText = unitText;
		this.imageFour = imageFour;
		this.rateText = rateText;
		this.imageFive = imageFive;
		this.taxText = taxText;
		this.discountText = discountText;
		this.shipText = shipText;
	}

	/**
	 * Returns the same LinearLayout that bind received, so a caller can place it in a window or
	 * container.
	 */
	@Override
	@NonNull
	public LinearLayout getRoot() {
		return root;
	}

	/**
	 * Creates the view tree from the receipt form layout. parent is passed only so the root's
	 * layout parameters can be resolved against it; attachment happens after inflation and only
	 * when attachToParent is true, which requires a non-null parent.
	 */
	@NonNull
	public static ReceiptFormBinding5 inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent)
	{
		View root = inflater.inflate(R.layout.column_layout_receipt_form5, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		// Binding runs after attaching, so if a required child is missing the root is already
		// inside parent when the exception is thrown.
		return bind(root);
	}

	@NonNull
	public static ReceiptFormBinding5 bind(@NonNull View rootView) {
		// Tracks the ID of the lookup in progress; each step assigns it before searching, so a
		// break leaves the missing view's ID here.
		int id;
		// Labeled block used as the single exit for every failed lookup: break jumps past the
		// return to the code that builds the error message, and the success path never reaches
		// that code.
		missingId:
		{
			// ViewBindings.findChildViewById searches below rootView, not rootView itself, and
			// returns null when no view has the ID. The result is assigned to a typed local, so a
			// view of the wrong class fails here with ClassCastException rather than yielding
			// null.
			id = R.id.picView;
			AddReceiptPicView picView = ViewBindings.findChildViewById(rootView, id);
			if (picView == null) {
				break missingId;
			}

			id = R.id.contentLayout;
			LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
			if (contentLayout == null) {
				break missingId;
			}

			id = R.id.includedLayout;
			// Kept as a plain View because only its presence is checked at this point; the nested
			// binding below works with its contents.
			View includedLayout = ViewBindings.findChildViewById(rootView, id);
			if (includedLayout == null) {
				break missingId;
			}
			// Runs before the remaining lookups, so anything this call throws leaves bind at once,
			// and any later missing views go unreported.
			FourButtonBinding binding = FourButtonBinding.bind(includedLayout);

			// Lookups follow the same order as the constructor's parameters, and the first absent
			// ID in this order is the one reported. For example, if both nameEdit and zipEdit are
			// absent, id holds R.id.nameEdit when the break happens and the exception names
			// nameEdit.
			id = R.id.extraLabel;
			TextView extraLabel = ViewBindings.findChildViewById(rootView, id);
			if (extraLabel == null) {
				break missingId;
			}

			id = R.id.labelOne;
			TextView labelOne = ViewBindings.findChildViewById(rootView, id);
			if (labelOne == null) {
				break missingId;
			}

			id = R.id.extraEdit;
			EditText extraEdit = ViewBindings.findChildViewById(rootView, id);
			if (extraEdit == null) {
				break missingId;
			}

			id = R.id.nameEdit;
			EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
			if (nameEdit == null) {
				break missingId;
			}

			id = R.id.phoneEdit;
			EditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
			if (phoneEdit == null) {
				break missingId;
			}

			id = R.id.addressEdit;
			EditText addressEdit = ViewBindings.findChildViewById(rootView, id);
			if (addressEdit == null) {
				break missingId;
			}

			id = R.id.cityEdit;
			EditText cityEdit = ViewBindings.findChildViewById(rootView, id);
			if (cityEdit == null) {
				break missingId;
			}

			id = R.id.stateEdit;
			EditText stateEdit = ViewBindings.findChildViewById(rootView, id);
			if (stateEdit == null) {
				break missingId;
			}

			id = R.id.zipEdit;
			EditText zipEdit = ViewBindings.findChildViewById(rootView, id);
			if (zipEdit == null) {
				break missingId;
			}

			id = R.id.weightEdit;
			EditText weightEdit = ViewBindings.findChildViewById(rootView, id);
			if (weightEdit == null) {
				break missingId;
			}

			id = R.id.volumeEdit;
			EditText volumeEdit = ViewBindings.findChildViewById(rootView, id);
			if (volumeEdit == null) {
				break missingId;
			}

			id = R.id.countEdit;
			EditText countEdit = ViewBindings.findChildViewById(rootView, id);
			if (countEdit == null) {
				break missingId;
			}

			id = R.id.noteEdit;
			EditText noteEdit = ViewBindings.findChildViewById(rootView, id);
			if (noteEdit == null) {
				break missingId;
			}

			id = R.id.priceEdit;
			EditText priceEdit = ViewBindings.findChildViewById(rootView, id);
			if (priceEdit == null) {
				break missingId;
			}

			id = R.id.amountEdit;
			EditText amountEdit = ViewBindings.findChildViewById(rootView, id);
			if (amountEdit == null) {
				break missingId;
			}

			id = R.id.dateEdit;
			EditText dateEdit = ViewBindings.findChildViewById(rootView, id);
			if (dateEdit == null) {
				break missingId;
			}

			id = R.id.timeEdit;
			EditText timeEdit = ViewBindings.findChildViewById(rootView, id);
			if (timeEdit == null) {
				break missingId;
			}

			id = R.id.codeEdit;
			EditText codeEdit = ViewBindings.findChildViewById(rootView, id);
			if (codeEdit == null) {
				break missingId;
			}

			id = R.id.guideline;
			Guideline guideline = ViewBindings.findChildViewById(rootView, id);
			if (guideline == null) {
				break missingId;
			}

			id = R.id.imageOne;
			ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
			if (imageOne == null) {
				break missingId;
			}

			id = R.id.imageTwo;
			ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
			if (imageTwo == null) {
				break missingId;
			}

			id = R.id.rowLayout;
			LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
			if (rowLayout == null) {
				break missingId;
			}

			id = R.id.sectionLayout;
			LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
			if (sectionLayout == null) {
				break missingId;
			}

			id = R.id.bottomLayout;
			// bottomLayout and constraintLayout are both ConstraintLayouts but are found by
			// separate IDs, at whatever depth they sit below rootView.
			ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
			if (bottomLayout == null) {
				break missingId;
			}

			id = R.id.remarkEdit;
			EditText remarkEdit = ViewBindings.findChildViewById(rootView, id);
			if (remarkEdit == null) {
				break missingId;
			}

			id = R.id.labelTwo;
			TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
			if (labelTwo == null) {
				break missingId;
			}

			id = R.id.constraintLayout;
			ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
			if (constraintLayout == null) {
				break missingId;
			}

			id = R.id.remarkText;
			TextView remarkText = ViewBindings.findChildViewById(rootView, id);
			if (remarkText == null) {
				break missingId;
			}

			id = R.id.noteText;
			TextView noteText = ViewBindings.findChildViewById(rootView, id);
			if (noteText == null) {
				break missingId;
			}

			id = R.id.footerText;
			TextView footerText = ViewBindings.findChildViewById(rootView, id);
			if (footerText == null) {
				break missingId;
			}

			id = R.id.statusText;
			TextView statusText = ViewBindings.findChildViewById(rootView, id);
			if (statusText == null) {
				break missingId;
			}

			id = R.id.typeText;
			TextView typeText = ViewBindings.findChildViewById(rootView, id);
			if (typeText == null) {
				break missingId;
			}

			id = R.id.numberText;
			TextView numberText = ViewBindings.findChildViewById(rootView, id);
			if (numberText == null) {
				break missingId;
			}

			id = R.id.totalText;
			TextView totalText = ViewBindings.findChildViewById(rootView, id);
			if (totalText == null) {
				break missingId;
			}

			id = R.id.dueText;
			TextView dueText = ViewBindings.findChildViewById(rootView, id);
			if (dueText == null) {
				break missingId;
			}

			id = R.id.fareText;
			TextView fareText = ViewBindings.findChildViewById(rootView, id);
			if (fareText == null) {
				break missingId;
			}

			id = R.id.distanceText;
			TextView distanceText = ViewBindings.findChildViewById(rootView, id);
			if (distanceText == null) {
				break missingId;
			}

			id = R.id.imageThree;
			ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
			if (imageThree == null) {
				break missingId;
			}

			id = R.id.unitText;
			TextView unitText = ViewBindings.findChildViewById(rootView, id);
			if (unitText == null) {
				break missingId;
			}

			id = R.id.imageFour;
			ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
			if (imageFour == null) {
				break missingId;
			}

			id = R.id.rateText;
			TextView rateText = ViewBindings.findChildViewById(rootView, id);
			if (rateText == null) {
				break missingId;
			}

			id = R.id.imageFive;
			ImageView imageFive = ViewBindings.findChildViewById(rootView, id);
			if (imageFive == null) {
				break missingId;
			}

			id = R.id.taxText;
			TextView taxText = ViewBindings.findChildViewById(rootView, id);
			if (taxText == null) {
				break missingId;
			}

			id = R.id.discountText;
			TextView discountText = ViewBindings.findChildViewById(rootView, id);
			if (discountText == null) {
				break missingId;
			}

			// Last required lookup; control reaches the constructor call only after every lookup
			// has returned non-null.
			id = R.id.shipText;
			TextView shipText = ViewBindings.findChildViewById(rootView, id);
			if (shipText == null) {
				break missingId;
			}

			// The cast assumes the layout's root is a LinearLayout, and any other root class fails
			// here with ClassCastException. binding, the nested binding, fills the constructor's
			// includedLayout slot.
			return new ReceiptFormBinding5(
					(LinearLayout) rootView,
					picView, contentLayout, binding,
					extraLabel, labelOne,
					extraEdit, nameEdit, phoneEdit, addressEdit, cityEdit, stateEdit, zipEdit,
					weightEdit, volumeEdit, countEdit, noteEdit,
					priceEdit, amountEdit, dateEdit, timeEdit, codeEdit,
					guideline,
					imageOne, imageTwo,
					rowLayout, sectionLayout,
					bottomLayout, remarkEdit, labelTwo, constraintLayout,
					remarkText, noteText, footerText, statusText, typeText, numberText, totalText,
					dueText, fareText, distanceText,
					imageThree, unitText, imageFour, rateText, imageFive, taxText,
					discountText, shipText);
		}
		// Reached only through a break. For example, if remarkEdit alone is absent, id holds
		// R.id.remarkEdit here, and getResourceName turns it into a package:id/entry name for the
		// message.
		String missingId = rootView.getResources().getResourceName(id);
		// A layout that lacks a required view is reported as a NullPointerException, so code that
		// handles layout problems has to catch this type.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
