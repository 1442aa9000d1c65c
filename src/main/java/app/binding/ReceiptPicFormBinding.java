/*
 * Wraps the activity_feeder_task_photo layout: inflate builds the screen and bind finds seventeen
 * required views by id. Sixteen are stored directly, including a custom AddReceiptPicView and a
 * Guideline. The seventeenth, scan_panel, is handed to FormBinding.bind, and the nested binding it
 * returns becomes picItem. Lookups run in a fixed order, and the first missing id ends bind with a
 * NullPointerException that names it. The result holds only these final references and the
 * LinearLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.components.workbench.view.AddReceiptPicView;
import com.sytavio.driver.R;

public final class ReceiptPicFormBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout layoutActions;

    public final LinearLayout layoutFooter;

    public final EditText editRemark;

    public final AddReceiptPicView receiptPicView;

    public final Guideline guideline;

    /**
     * Holds a nested binding built from the scan_panel view, not a view itself, so the
     * sub-layout's own views are reached through it.
     */
    public final FormBinding picItem;

    public final ImageView imageAddOne;

    public final ImageView imageAddThree;

    public final ImageView imageAddTwo;

    public final ImageView imageFirst;

    public final ImageView imageSecond;

    public final TextView textCountOne;

    public final TextView textCountTwo;

    public final TextView textLabelFirst;

    public final TextView textLabelSecond;

    public final TextView textLabelThird;

    public final TextView textTitle;

    /**
     * The seventeen constructor parameters are in a different order from the fields, and bind
     * supplies them by position. Swapping two arguments of the same type, such as the ImageViews,
     * would still compile but bind the wrong views.
     */
    private ReceiptPicFormBinding(LinearLayout rootView, AddReceiptPicView receiptPicView,
            Guideline guideline, TextView textCountOne, ImageView imageAddOne,
            ImageView imageAddThree, TextView textCountTwo, TextView textLabelFirst,
            TextView textLabelSecond, LinearLayout layoutActions, ImageView imageAddTwo,
            ImageView imageFirst, ImageView imageSecond, TextView textLabelThird,
            TextView textTitle, EditText editRemark, LinearLayout layoutFooter,
            FormBinding picItem) {
        this.rootView = rootView;
        this.layoutActions = layoutActions;
        this.layoutFooter = layoutFooter;
        this.editRemark = editRemark;
        this.receiptPicView = receiptPicView;
        this.guideline = guideline;
        this.picItem = picItem;
        this.imageAddOne = imageAddOne;
        this.imageAddThree = imageAddThree;
        this.imageAddTwo = imageAddTwo;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.textCountOne = textCountOne;
        this.textCountTwo = textCountTwo;
        this.textLabelFirst = textLabelFirst;
        this.textLabelSecond = textLabelSecond;
        this.textLabelThird = textLabelThird;
        this.textTitle = textTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ReceiptPicFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReceiptPicFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated detached and added by hand only when attachToParent is true; that
        // path needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_feeder_task_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReceiptPicFormBinding bind(View rootView) {
        // id always holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Each failed lookup breaks out of this block, so only the first missing id, in the order
        // below, reaches the message.
        missingId: {
            id = R.id.photo_pic_view;
            // Assigning to AddReceiptPicView checks the found view's class; a plain view with this
            // id would throw ClassCastException, not the missing-view error.
            AddReceiptPicView receiptPicView = ViewBindings.findChildViewById(rootView, id);
            if (receiptPicView == null) {
                break missingId;
            }

            id = R.id.pic_guideline;
            // A Guideline is a View in the hierarchy too, so it is found and checked like the
            // other children.
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.pic_count_one;
            TextView textCountOne = ViewBindings.findChildViewById(rootView, id);
            if (textCountOne == null) {
                break missingId;
            }

            id = R.id.pic_add_one;
            ImageView imageAddOne = ViewBindings.findChildViewById(rootView, id);
            if (imageAddOne == null) {
                break missingId;
            }

            id = R.id.pic_add_three;
            ImageView imageAddThree = ViewBindings.findChildViewById(rootView, id);
            if (imageAddThree == null) {
                break missingId;
            }

            id = R.id.pic_count_two;
            TextView textCountTwo = ViewBindings.findChildViewById(rootView, id);
            if (textCountTwo == null) {
                break missingId;
            }

            id = R.id.pic_label_first;
            TextView textLabelFirst = ViewBindings.findChildViewById(rootView, id);
            if (textLabelFirst == null) {
                break missingId;
            }

            id = R.id.pic_label_second;
            TextView textLabelSecond = ViewBindings.findChildViewById(rootView, id);
            if (textLabelSecond == null) {
                break missingId;
            }

            id = R.id.pic_actions_layout;
            LinearLayout layoutActions = ViewBindings.findChildViewById(rootView, id);
            if (layoutActions == null) {
                break missingId;
            }

            id = R.id.pic_add_two;
            ImageView imageAddTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageAddTwo == null) {
                break missingId;
            }

            id = R.id.pic_image_first;
            ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
            if (imageFirst == null) {
                break missingId;
            }

            id = R.id.pic_image_second;
            ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
            if (imageSecond == null) {
                break missingId;
            }

            id = R.id.pic_label_third;
            TextView textLabelThird = ViewBindings.findChildViewById(rootView, id);
            if (textLabelThird == null) {
                break missingId;
            }

            id = R.id.pic_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.pic_remark_edit;
            EditText editRemark = ViewBindings.findChildViewById(rootView, id);
            if (editRemark == null) {
                break missingId;
            }

            id = R.id.pic_footer_layout;
            LinearLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
            if (layoutFooter == null) {
                break missingId;
            }

            id = R.id.scan_panel;
            // scan_panel is first fetched as a plain View so that if it is absent, this method
            // reports its id in the same way as the others.
            View picItemView = ViewBindings.findChildViewById(rootView, id);
            if (picItemView == null) {
                break missingId;
            }
            // The nested bind runs only after the view is known to exist; any exception it throws
            // is not caught here and passes to the caller.
            FormBinding picItem = FormBinding.bind(picItemView);

            // Reached only when all seventeen lookups succeeded; the cast still requires the root
            // to be a LinearLayout.
            return new ReceiptPicFormBinding((LinearLayout) rootView, receiptPicView, guideline,
                    textCountOne, imageAddOne, imageAddThree, textCountTwo, textLabelFirst,
                    textLabelSecond, layoutActions, imageAddTwo, imageFirst, imageSecond,
                    textLabelThird, textTitle, editRemark, layoutFooter, picItem);
        }
        // getResourceName turns the id of the failed lookup into its readable name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
