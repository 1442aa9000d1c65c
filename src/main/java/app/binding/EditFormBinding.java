/*
 * Binds the activity_reset_password layout to typed fields for three plain text inputs, a
 * SeparatorEditText input, two toggles, an image, two texts and a submit button. inflate creates
 * the tree from the layout and passes its root to bind. bind finds each child in turn and builds
 * the instance only if all ten are present; otherwise it throws with the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sytavio.driver.common.widget.SeparatorEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class EditFormBinding implements ViewBinding {
    private final LinearLayout root;

    public final EditText firstInput;

    /**
     * This field is typed as the project's SeparatorEditText, so the view under phone_input must
     * be that widget or a subclass.
     */
    public final SeparatorEditText separatorInput;

    public final EditText secondInput;

    public final ImageView photoView;

    public final TextView titleText;

    public final EditText thirdInput;

    public final TextView captionText;

    public final ToggleButton toggleFirst;

    public final ToggleButton toggleSecond;

    public final Button submitButton;

    private EditFormBinding(LinearLayout root, EditText firstInput,
            SeparatorEditText separatorInput, EditText secondInput, ImageView photoView,
            TextView titleText, EditText thirdInput, TextView captionText,
            ToggleButton toggleFirst, ToggleButton toggleSecond, Button submitButton) {
        this.root = root;
        this.firstInput = firstInput;
        this.separatorInput = separatorInput;
        this.secondInput = secondInput;
        this.photoView = photoView;
        this.titleText = titleText;
        this.thirdInput = thirdInput;
        this.captionText = captionText;
        this.toggleFirst = toggleFirst;
        this.toggleSecond = toggleSecond;
        this.submitButton = submitButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static EditFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only shapes the root's layout params at this point. Whether the view is
        // attached depends on attachToParent, and a true value with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditFormBinding inflate(LayoutInflater inflater) {
        // With no parent, the root keeps only the layout params its XML gives, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    public static EditFormBinding bind(View rootView) {
        int id;
        // Each lookup below either stores a view or breaks to the throw with id naming it. Views
        // found before the failure are dropped, and no partial binding is returned.
        missingId: {
            id = R.id.confirm_password_input;
            EditText firstInput = ViewBindings.findChildViewById(rootView, id);
            if (firstInput == null) {
                break missingId;
            }

            id = R.id.phone_input;
            // findChildViewById is generic, so the result is cast to the declared type on
            // assignment. A view with this id of another class fails with ClassCastException
            // rather than the missing-view exception.
            SeparatorEditText separatorInput = ViewBindings.findChildViewById(rootView, id);
            if (separatorInput == null) {
                break missingId;
            }

            id = R.id.verify_code_input;
            EditText secondInput = ViewBindings.findChildViewById(rootView, id);
            if (secondInput == null) {
                break missingId;
            }

            id = R.id.back_image;
            ImageView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            id = R.id.get_code_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.password_input;
            EditText thirdInput = ViewBindings.findChildViewById(rootView, id);
            if (thirdInput == null) {
                break missingId;
            }

            id = R.id.send_code_text;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.confirm_password_toggle;
            ToggleButton toggleFirst = ViewBindings.findChildViewById(rootView, id);
            if (toggleFirst == null) {
                break missingId;
            }

            id = R.id.password_toggle;
            ToggleButton toggleSecond = ViewBindings.findChildViewById(rootView, id);
            if (toggleSecond == null) {
                break missingId;
            }

            id = R.id.password_submit_button;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // The root is cast to LinearLayout here, after all ten lookups succeed, so a wrong
            // root type only shows up once every child is found.
            return new EditFormBinding((LinearLayout) rootView, firstInput, separatorInput,
                    secondInput, photoView, titleText, thirdInput, captionText, toggleFirst,
                    toggleSecond, submitButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
