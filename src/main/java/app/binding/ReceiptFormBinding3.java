/*
 * Wraps an inflated activity_other_fee_detail tree rooted in a LinearLayout, holding eighteen
 * required descendants in public final fields. Both inflate overloads create the tree unattached
 * and pass its root to bind. bind looks each ID up once in a fixed order and stops at the first
 * that returns null, throwing a NullPointerException that names it. The constructor is called only
 * after all eighteen lookups succeed, with its arguments in lookup order; the field declarations
 * follow another order. receipt_pic_view is typed as AddReceiptPicView, so that ID must carry that
 * class or a subclass.
 */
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
    /**
     * The root is the view passed to bind, cast to LinearLayout, and is reachable only through
     * getRoot.
     */
    private final LinearLayout root;
    public final LinearLayout totalLayout;
    public final TextView totalValue;

    /**
     * Nine of the parameters are TextView, five are LinearLayout and two are ImageView. Swapping
     * two arguments of the same type at the call in bind compiles and binds the wrong view.
     */
    private ReceiptFormBinding3(LinearLayout rootView, LinearLayout headerLayout, TextView nameLabel, TextView nameValue, LinearLayout addressLayout, TextView addressLabel, TextView addressValue, TextView phoneValue, LinearLayout photoLayout, TextView photoLabel, ImageView photoIcon, RelativeLayout photoContainer, ImageView photoAddIcon, AddReceiptPicView receiptPicView, LinearLayout footerLayout, TextView footerLabel, TextView footerValue, LinearLayout totalLayout, TextView totalValue) {
        this.root = rootView;
        this.headerLayout = headerLayout;
        this.nameLabel = nameLabel;
        this.nameValue = nameValue;
        this.addressLayout = addressLayout;
        this.addressLabel = addressLabel;
        this.addressValue = addressValue;
        this.phoneValue = phoneValue;
        this.photoLayout = photoLayout;
        this.photoLabel = photoLabel;
        this.photoIcon = photoIcon;
        this.photoContainer = photoContainer;
        this.photoAddIcon = photoAddIcon;
        this.receiptPicView = receiptPicView;
        this.footerLayout = footerLayout;
        this.footerLabel = footerLabel;
        this.footerValue = footerValue;
        this.totalLayout = totalLayout;
        this.totalValue = totalValue;
    }

    /**
     * Narrows getRoot to LinearLayout so callers need no cast.
     */
    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * Uses ViewBindings.findChildViewById, which searches below view but not view itself, so an ID
     * carried only by the root element does not count as found. missingId is set just before each
     * lookup. If header_layout, name_label and name_value are found but address_layout is not, the
     * throw names address_layout, and none of the later fourteen IDs are searched.
     */
    public static ReceiptFormBinding3 bind(View view) {
        int missingId = R.id.header_layout;
        LinearLayout headerLayout = ViewBindings.findChildViewById(view, R.id.header_layout);
        if (headerLayout != null) {
            missingId = R.id.name_label;
            TextView nameLabel = ViewBindings.findChildViewById(view, R.id.name_label);
            if (nameLabel != null) {
                missingId = R.id.name_value;
                TextView nameValue = ViewBindings.findChildViewById(view, R.id.name_value);
                if (nameValue != null) {
                    missingId = R.id.address_layout;
                    LinearLayout addressLayout = ViewBindings.findChildViewById(view, R.id.address_layout);
                    if (addressLayout != null) {
                        missingId = R.id.address_label;
                        TextView addressLabel = ViewBindings.findChildViewById(view, R.id.address_label);
                        if (addressLabel != null) {
                            missingId = R.id.address_value;
                            TextView addressValue = ViewBindings.findChildViewById(view, R.id.address_value);
                            if (addressValue != null) {
                                missingId = R.id.phone_value;
                                // If an ID occurs more than once, findChildViewById returns the
                                // match under the earliest child of the root. A duplicate
                                // phone_value further along the tree is therefore ignored.
                                TextView phoneValue = ViewBindings.findChildViewById(view, R.id.phone_value);
                                if (phoneValue != null) {
                                    missingId = R.id.photo_layout;
                                    LinearLayout photoLayout = ViewBindings.findChildViewById(view, R.id.photo_layout);
                                    if (photoLayout != null) {
                                        missingId = R.id.photo_label;
                                        TextView photoLabel = ViewBindings.findChildViewById(view, R.id.photo_label);
                                        if (photoLabel != null) {
                                            missingId = R.id.photo_icon;
                                            ImageView photoIcon = ViewBindings.findChildViewById(view, R.id.photo_icon);
                                            if (photoIcon != null) {
                                                missingId = R.id.photo_container;
                                                // photoContainer is a RelativeLayout inside the
                                                // LinearLayout root. Each lookup searches the whole
                                                // tree from the root, so its place in the chain does
                                                // not depend on where the view sits in the layout.
                                                RelativeLayout photoContainer = ViewBindings.findChildViewById(view, R.id.photo_container);
                                                if (photoContainer != null) {
                                                    missingId = R.id.photo_add_icon;
                                                    ImageView photoAddIcon = ViewBindings.findChildViewById(view, R.id.photo_add_icon);
                                                    if (photoAddIcon != null) {
                                                        missingId = R.id.receipt_pic_view;
                                                        // The declared type AddReceiptPicView is what the
                                                        // generic result is cast to. A view with this ID but
                                                        // of another class ends bind with ClassCastException
                                                        // rather than the missing-view message.
                                                        AddReceiptPicView receiptPicView = ViewBindings.findChildViewById(view, R.id.receipt_pic_view);
                                                        if (receiptPicView != null) {
                                                            missingId = R.id.footer_layout;
                                                            LinearLayout footerLayout = ViewBindings.findChildViewById(view, R.id.footer_layout);
                                                            if (footerLayout != null) {
                                                                missingId = R.id.footer_label;
                                                                TextView footerLabel = ViewBindings.findChildViewById(view, R.id.footer_label);
                                                                if (footerLabel != null) {
                                                                    missingId = R.id.footer_value;
                                                                    TextView footerValue = ViewBindings.findChildViewById(view, R.id.footer_value);
                                                                    if (footerValue != null) {
                                                                        missingId = R.id.total_layout;
                                                                        LinearLayout totalLayout = ViewBindings.findChildViewById(view, R.id.total_layout);
                                                                        if (totalLayout != null) {
                                                                            missingId = R.id.total_value;
                                                                            TextView totalValue = ViewBindings.findChildViewById(view, R.id.total_value);
                                                                            if (totalValue != null) {
                                                                                // The root cast runs only after all 18 lookups succeed.
                                                                                return new ReceiptFormBinding3((LinearLayout) view, headerLayout, nameLabel, nameValue, addressLayout, addressLabel, addressValue, phoneValue, photoLayout, photoLabel, photoIcon, photoContainer, photoAddIcon, receiptPicView, footerLayout, footerLabel, footerValue, totalLayout, totalValue);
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
        // getResourceName returns the full package:type/entry name, so for the case traced above
        // the message ends with id/address_layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * parent is passed to the inflater only so layout parameters can be built; bind always
     * receives the inflated root, attached or not.
     */
    public static ReceiptFormBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_other_fee_detail, parent, false);
        // The view is added before binding, so a failed bind leaves it attached. With
        // attachToParent true, a null parent throws here.
        if (attachToParent) {
            parent.addView(root);
        }
        // Returns only after bind succeeds, so the result always has every field set; a failed
        // lookup ends in an exception instead of a return.
        return bind(root);
    }

    /**
     * With a null parent, the layout_ attributes on the root element are dropped. The root then
     * takes whatever parameters a container assigns when it is later added.
     */
    public static ReceiptFormBinding3 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
