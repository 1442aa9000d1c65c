/*
 * Gives typed access to nineteen views of R.layout.activity_sign_up under a LinearLayout root:
 * text fields, two radio buttons and their group, a check box, a save button, an image and labels.
 * inflate builds the tree and passes its root to bind. bind looks up each id in a fixed order and
 * either returns a binding with every field set or throws naming the first id it cannot find.
 * Fields are final and set once by the private constructor, so a binding never changes which views
 * it points to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class OptionFormBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button saveButton;

    public final CheckBox agreeCheck;

    /**
     * Found under id car_type_text.
     */
    public final TextView totalText;

    /**
     * Found under id car_ownership_group. bind does not check that firstRadio and secondRadio sit
     * inside it; each is looked up from the root on its own.
     */
    public final RadioGroup choiceGroup;

    /**
     * Found under id avatar_layout.
     */
    public final LinearLayout groupLayout;

    /**
     * Found under id avatar_label.
     */
    public final TextView labelText;

    public final EditText nameEdit;

    public final RadioButton firstRadio;

    /**
     * Found under id password_edit.
     */
    public final EditText phoneEdit;

    public final ImageView photoImage;

    /**
     * Found under id city_text.
     */
    public final TextView priceText;

    public final RadioButton secondRadio;

    /**
     * Found under id confirm_password_edit.
     */
    public final EditText addressEdit;

    /**
     * Found under id avatar_hint_text.
     */
    public final TextView titleText;

    /**
     * Found under id plate_number_edit and typed as AppCompatEditText, so a view under that id
     * that is not an AppCompatEditText fails the assignment with ClassCastException.
     */
    public final AppCompatEditText remarkEdit;

    /**
     * Found under id live_city_layout.
     */
    public final LinearLayout extraLayout;

    /**
     * Found under id car_info_layout.
     */
    public final RelativeLayout bottomLayout;

    /**
     * Found under id get_code_text.
     */
    public final TextView extraLabel;

    /**
     * Found under id agreement_text.
     */
    public final TextView noteText;

    /**
     * Private; the nineteen view arguments come only from bind, after each lookup returned
     * non-null.
     */
    private OptionFormBinding(LinearLayout rootView, ImageView photoImage,
            TextView titleText, LinearLayout groupLayout,
            TextView labelText, Button saveButton, CheckBox agreeCheck,
            RadioGroup choiceGroup, LinearLayout extraLayout,
            TextView extraLabel, EditText nameEdit,
            RadioButton firstRadio, EditText phoneEdit,
            EditText addressEdit, TextView noteText, TextView priceText,
            AppCompatEditText remarkEdit, RelativeLayout bottomLayout,
            TextView totalText, RadioButton secondRadio) {
        this.rootView = rootView;
        this.photoImage = photoImage;
        this.titleText = titleText;
        this.groupLayout = groupLayout;
        this.labelText = labelText;
        this.saveButton = saveButton;
        this.agreeCheck = agreeCheck;
        this.choiceGroup = choiceGroup;
        this.extraLayout = extraLayout;
        this.extraLabel = extraLabel;
        this.nameEdit = nameEdit;
        this.firstRadio = firstRadio;
        this.phoneEdit = phoneEdit;
        this.addressEdit = addressEdit;
        this.noteText = noteText;
        this.priceText = priceText;
        this.remarkEdit = remarkEdit;
        this.bottomLayout = bottomLayout;
        this.totalText = totalText;
        this.secondRadio = secondRadio;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true, parent must be non-null. The root is inflated unattached so
     * inflate returns it rather than parent, and it is then added with addView.
     */
    public static OptionFormBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView should be the LinearLayout root of this layout; its type is checked only by the
     * cast at the end, after all lookups.
     */
    public static OptionFormBinding bind(View rootView) {
        // id always holds the view being looked up, so the first missing one is named in the exception.
        int id;
        missingId: {
            id = R.id.avatar_image;
            ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
            if (photoImage == null) {
                break missingId;
            }

            id = R.id.avatar_hint_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.avatar_layout;
            LinearLayout groupLayout = ViewBindings.findChildViewById(rootView, id);
            if (groupLayout == null) {
                break missingId;
            }

            id = R.id.avatar_label;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.save_button;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.agree_check;
            CheckBox agreeCheck = ViewBindings.findChildViewById(rootView, id);
            if (agreeCheck == null) {
                break missingId;
            }

            id = R.id.car_ownership_group;
            RadioGroup choiceGroup = ViewBindings.findChildViewById(rootView, id);
            if (choiceGroup == null) {
                break missingId;
            }

            id = R.id.live_city_layout;
            LinearLayout extraLayout = ViewBindings.findChildViewById(rootView, id);
            if (extraLayout == null) {
                break missingId;
            }

            id = R.id.get_code_text;
            TextView extraLabel = ViewBindings.findChildViewById(rootView, id);
            if (extraLabel == null) {
                break missingId;
            }

            id = R.id.name_edit;
            EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
            if (nameEdit == null) {
                break missingId;
            }

            id = R.id.first_radio;
            RadioButton firstRadio = ViewBindings.findChildViewById(rootView, id);
            if (firstRadio == null) {
                break missingId;
            }

            id = R.id.password_edit;
            EditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
            if (phoneEdit == null) {
                break missingId;
            }

            id = R.id.confirm_password_edit;
            EditText addressEdit = ViewBindings.findChildViewById(rootView, id);
            if (addressEdit == null) {
                break missingId;
            }

            id = R.id.agreement_text;
            TextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = R.id.city_text;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.plate_number_edit;
            AppCompatEditText remarkEdit = ViewBindings.findChildViewById(rootView, id);
            if (remarkEdit == null) {
                break missingId;
            }

            id = R.id.car_info_layout;
            RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.car_type_text;
            TextView totalText = ViewBindings.findChildViewById(rootView, id);
            if (totalText == null) {
                break missingId;
            }

            // second_radio is checked last, so a layout missing both city_text and second_radio
            // reports city_text.
            id = R.id.second_radio;
            RadioButton secondRadio = ViewBindings.findChildViewById(rootView, id);
            if (secondRadio == null) {
                break missingId;
            }

            return new OptionFormBinding((LinearLayout) rootView, photoImage, titleText,
                    groupLayout, labelText, saveButton, agreeCheck, choiceGroup, extraLayout,
                    extraLabel, nameEdit, firstRadio, phoneEdit, addressEdit, noteText, priceText,
                    remarkEdit, bottomLayout, totalText, secondRadio);
        }
        // Reached only through a break, with id left at the failed lookup. getResourceName turns
        // that id into the package:type/entry form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
