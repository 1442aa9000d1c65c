/*
 * Binds an existing LinearLayout-rooted view to typed fields for one EditText, one ImageView and
 * three TextViews. bind looks them up in order and throws a NullPointerException naming the first
 * ID it cannot find. The root appears twice, as the private root and as the public content field.
 */
package app.binding;

import com.sytavio.driver.R;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InputRowBinding implements ViewBinding {
    public final EditText input;
    public final ImageView icon;
    private final LinearLayout root;
    public final LinearLayout content;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;

    private InputRowBinding(LinearLayout rootView, EditText input, ImageView icon, LinearLayout content, TextView firstLabel, TextView secondLabel, TextView thirdLabel) {
        this.root = rootView;
        this.input = input;
        this.icon = icon;
        this.content = content;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
    }

    /**
     * Returns the same object as content.
     */
    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * Lookups search the descendants of view, not view itself. With input present and icon absent,
     * missingId holds icon at the throw, and the message names it.
     */
    public static InputRowBinding bind(View view) {
        int missingId = R.id.input;
        EditText input = ViewBindings.findChildViewById(view, R.id.input);
        if (input != null) {
            missingId = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(view, R.id.icon);
            if (icon != null) {
                // This cast runs before the three label lookups. A root that is not a LinearLayout
                // therefore fails with ClassCastException even when a label is also absent.
                LinearLayout content = (LinearLayout) view;
                missingId = R.id.first_label;
                TextView firstLabel = ViewBindings.findChildViewById(view, R.id.first_label);
                if (firstLabel != null) {
                    missingId = R.id.second_label;
                    TextView secondLabel = ViewBindings.findChildViewById(view, R.id.second_label);
                    if (secondLabel != null) {
                        missingId = R.id.third_label;
                        TextView thirdLabel = ViewBindings.findChildViewById(view, R.id.third_label);
                        if (thirdLabel != null) {
                            // content is passed twice, once as the root and once as content.
                            return new InputRowBinding(content, input, icon, content, firstLabel, secondLabel, thirdLabel);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
