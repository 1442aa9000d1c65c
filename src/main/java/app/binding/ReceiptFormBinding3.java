package app.binding;

import com.sytavio.driver.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytavio.driver.components.workbench.view.AddReceiptPicView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a LinearLayout root with 18 required children, including a custom AddReceiptPicView.
 * All the references are fixed when bind builds the instance.
 */
public final class ReceiptFormBinding3 implements ViewBinding {
    public final LinearLayout addressLayout;
    public final TextView addressLabel;
    public final TextView addressValue;
    public final LinearLayout footerLayout;
    public final TextView footerLabel;
    public final TextView footerValue;
    public final LinearLayout headerLayout;
    public final TextView nameLabel;
    public final TextView nameValue;
    public final ImageView photoAddIcon;
    public final RelativeLayout photoContainer;
    public final ImageView photoIcon;
    public final LinearLayout photoLayout;
    public final TextView photoLabel;
    public final TextView phoneValue;
    public final AddReceiptPicView receiptPicView;
    private final LinearLayout root;
    public final LinearLayout totalLayout;
    public final TextView totalValue;

    /**
     * The first LinearLayout is the root. The remaining 18 arguments follow bind's lookup order,
     * not the field declaration order. Nine of them are TextViews, so a swapped pair compiles and
     * silently binds the wrong view.
     */
    private ReceiptFormBinding3(LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, TextView textView2, LinearLayout linearLayout3, TextView textView3, TextView textView4, TextView textView5, LinearLayout linearLayout4, TextView textView6, ImageView imageView, RelativeLayout relativeLayout, ImageView imageView2, AddReceiptPicView addReceiptPicView, LinearLayout linearLayout5, TextView textView7, TextView textView8, LinearLayout linearLayout6, TextView textView9) {
        this.root = linearLayout;
        this.headerLayout = linearLayout2;
        this.nameLabel = textView;
        this.nameValue = textView2;
        this.addressLayout = linearLayout3;
        this.addressLabel = textView3;
        this.addressValue = textView4;
        this.phoneValue = textView5;
        this.photoLayout = linearLayout4;
        this.photoLabel = textView6;
        this.photoIcon = imageView;
        this.photoContainer = relativeLayout;
        this.photoAddIcon = imageView2;
        this.receiptPicView = addReceiptPicView;
        this.footerLayout = linearLayout5;
        this.footerLabel = textView7;
        this.footerValue = textView8;
        this.totalLayout = linearLayout6;
        this.totalValue = textView9;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * Looks up the 18 children in order and stops at the first absent one. missingId is updated
     * before each lookup, so the message names the view that failed.
     */
    public static ReceiptFormBinding3 bind(View view) {
        int missingId = R.id.header_layout;
        LinearLayout linearLayout = ViewBindings.findChildViewById(view, R.id.header_layout);
        if (linearLayout != null) {
            missingId = R.id.name_label;
            TextView textView = ViewBindings.findChildViewById(view, R.id.name_label);
            if (textView != null) {
                missingId = R.id.name_value;
                TextView textView2 = ViewBindings.findChildViewById(view, R.id.name_value);
                if (textView2 != null) {
                    missingId = R.id.address_layout;
                    LinearLayout linearLayout2 = ViewBindings.findChildViewById(view, R.id.address_layout);
                    if (linearLayout2 != null) {
                        missingId = R.id.address_label;
                        TextView textView3 = ViewBindings.findChildViewById(view, R.id.address_label);
                        if (textView3 != null) {
                            missingId = R.id.address_value;
                            TextView textView4 = ViewBindings.findChildViewById(view, R.id.address_value);
                            if (textView4 != null) {
                                missingId = R.id.phone_value;
                                TextView textView5 = ViewBindings.findChildViewById(view, R.id.phone_value);
                                if (textView5 != null) {
                                    missingId = R.id.photo_layout;
                                    LinearLayout linearLayout3 = ViewBindings.findChildViewById(view, R.id.photo_layout);
                                    if (linearLayout3 != null) {
                                        missingId = R.id.photo_label;
                                        TextView textView6 = ViewBindings.findChildViewById(view, R.id.photo_label);
                                        if (textView6 != null) {
                                            missingId = R.id.photo_icon;
                                            ImageView imageView = ViewBindings.findChildViewById(view, R.id.photo_icon);
                                            if (imageView != null) {
                                                missingId = R.id.photo_container;
                                                RelativeLayout relativeLayout = ViewBindings.findChildViewById(view, R.id.photo_container);
                                                if (relativeLayout != null) {
                                                    missingId = R.id.photo_add_icon;
                                                    ImageView imageView2 = ViewBindings.findChildViewById(view, R.id.photo_add_icon);
                                                    if (imageView2 != null) {
                                                        missingId = R.id.receipt_pic_view;
                                                        // Cast to the custom view class. If the layout
                                                        // declares another class under this id, this throws
                                                        // ClassCastException rather than the missing-view
                                                        // exception.
                                                        AddReceiptPicView addReceiptPicView = ViewBindings.findChildViewById(view, R.id.receipt_pic_view);
                                                        if (addReceiptPicView != null) {
                                                            missingId = R.id.footer_layout;
                                                            LinearLayout linearLayout4 = ViewBindings.findChildViewById(view, R.id.footer_layout);
                                                            if (linearLayout4 != null) {
                                                                missingId = R.id.footer_label;
                                                                TextView textView7 = ViewBindings.findChildViewById(view, R.id.footer_label);
                                                                if (textView7 != null) {
                                                                    missingId = R.id.footer_value;
                                                                    TextView textView8 = ViewBindings.findChildViewById(view, R.id.footer_value);
                                                                    if (textView8 != null) {
                                                                        missingId = R.id.total_layout;
                                                                        LinearLayout linearLayout5 = ViewBindings.findChildViewById(view, R.id.total_layout);
                                                                        if (linearLayout5 != null) {
                                                                            missingId = R.id.total_value;
                                                                            TextView textView9 = ViewBindings.findChildViewById(view, R.id.total_value);
                                                                            if (textView9 != null) {
                                                                                // Local names here lag the constructor's by one.
                                                                                // bind's linearLayout (header_layout) becomes the
                                                                                // constructor's linearLayout2, because the
                                                                                // constructor's first LinearLayout is the root. The
                                                                                // root cast runs only after all 18 lookups succeed.
                                                                                return new ReceiptFormBinding3((LinearLayout) view, linearLayout, textView, textView2, linearLayout2, textView3, textView4, textView5, linearLayout3, textView6, imageView, relativeLayout, imageView2, addReceiptPicView, linearLayout4, textView7, textView8, linearLayout5, textView9);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. missingId then holds that lookup's id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ReceiptFormBinding3 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching so that bind gets the layout root itself. Attachment is done
        // by hand below.
        View inflate = layoutInflater.inflate(R.layout.activity_other_fee_detail, viewGroup, false);
        // The view is added before binding, so a failed bind leaves it attached. With
        // attachToParent true, a null viewGroup throws here.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ReceiptFormBinding3 inflate(LayoutInflater layoutInflater) {
        // Passing no parent drops the root's layout_ attributes. The caller must supply layout
        // parameters when adding the view.
        return inflate(layoutInflater, null, false);
    }
}
