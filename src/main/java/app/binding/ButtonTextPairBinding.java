/*
 * Binds the activity_materiel_pay layout to typed fields. inflate builds the view tree and hands
 * its root to bind. bind looks up one button and two text views by ID and builds the holder only
 * after all three are found. If a view is missing, binding ends with a NullPointerException that
 * names its ID, so any returned instance has all three fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class ButtonTextPairBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private ButtonTextPairBinding(@NonNull LinearLayout rootLayout, @NonNull Button button,
            @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.button = button;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ButtonTextPairBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false lets the parent's layout parameters
        // apply, yet still returns the inflated root rather than the parent, and bind needs that
        // root.
        View view = inflater.inflate(R.layout.activity_materiel_pay, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ButtonTextPairBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before the null check. A break skips the return and
        // leaves id naming the first missing view in lookup order.
        missingId: {
            id = R.id.pay_button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.deposit_amount_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.pay_hint_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            return new ButtonTextPairBinding((LinearLayout) rootView, button, titleText,
                    subtitleText);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
