/*
 * Wraps a view tree that is already inflated and holds four buttons and a right-hand layout. bind
 * is the only way to get an instance, so callers inflate the layout themselves and pass its root,
 * which must be a LinearLayout. Lookups run in a fixed order from first_button to right_layout.
 * The first ID not found raises a NullPointerException naming it.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class ButtonsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final Button fourthButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final Button firstButton;

    /**
     * Holds the same object as rootLayout, because bind assigns the cast root view to it instead
     * of looking up a child.
     */
    @NonNull
    public final LinearLayout leftLayout;

    @NonNull
    public final LinearLayout rightLayout;

    private ButtonsBinding(@NonNull LinearLayout rootLayout, @NonNull Button firstButton,
            @NonNull Button secondButton, @NonNull Button thirdButton,
            @NonNull Button fourthButton, @NonNull LinearLayout leftLayout,
            @NonNull LinearLayout rightLayout) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ButtonsBinding bind(@NonNull View rootView) {
        int id;
        // A break from this labeled block skips the constructor call and falls through to the
        // exception, with id still set to the view that was not found. For example, if only
        // third_button is absent, id is R.id.third_button and the message names it.
        missingId: {
            id = R.id.first_button;
            Button firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.second_button;
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.third_button;
            Button thirdButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            id = R.id.fourth_button;
            Button fourthButton = ViewBindings.findChildViewById(rootView, id);
            if (fourthButton == null) {
                break missingId;
            }

            // This is not a lookup: the root itself is reused, so no ID check applies, and the
            // cast throws ClassCastException if the root is another view type.
            LinearLayout leftLayout = (LinearLayout) rootView;

            id = R.id.right_layout;
            LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
            if (rightLayout == null) {
                break missingId;
            }

            return new ButtonsBinding((LinearLayout) rootView, firstButton, secondButton,
                    thirdButton, fourthButton, leftLayout, rightLayout);
        }
        // The message carries the resource name of the last ID tried, which is the missing one,
        // not its raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
