package app.binding;

import com.sytavio.driver.R;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the row layout. root and content hold the same LinearLayout, so anything done through
 * either one affects a single view.
 */
public final class InputRowBinding implements ViewBinding {
    public final EditText input;
    public final ImageView icon;
    private final LinearLayout root;
    public final LinearLayout content;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;

    private InputRowBinding(LinearLayout linearLayout, EditText editText, ImageView imageView, LinearLayout linearLayout2, TextView textView, TextView textView2, TextView textView3) {
        this.root = linearLayout;
        this.input = editText;
        this.icon = imageView;
        this.content = linearLayout2;
        this.firstLabel = textView;
        this.secondLabel = textView2;
        this.thirdLabel = textView3;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * Looks up five children in a fixed order and stops at the first one that is absent. missingId
     * is set before each lookup, so the message names the view that failed, not the one before it.
     */
    public static InputRowBinding bind(View view) {
        int missingId = R.id.input;
        EditText editText = ViewBindings.findChildViewById(view, R.id.input);
        if (editText != null) {
            missingId = R.id.icon;
            ImageView imageView = ViewBindings.findChildViewById(view, R.id.icon);
            if (imageView != null) {
                // The root is cast only after input and icon are found. So a missing input on a
                // root that is not a LinearLayout gives the missing-view exception, not a
                // ClassCastException.
                LinearLayout linearLayout = (LinearLayout) view;
                missingId = R.id.first_label;
                TextView textView = ViewBindings.findChildViewById(view, R.id.first_label);
                if (textView != null) {
                    missingId = R.id.second_label;
                    TextView textView2 = ViewBindings.findChildViewById(view, R.id.second_label);
                    if (textView2 != null) {
                        missingId = R.id.third_label;
                        TextView textView3 = ViewBindings.findChildViewById(view, R.id.third_label);
                        if (textView3 != null) {
                            // linearLayout is passed twice, once as the root and once as content.
                            return new InputRowBinding(linearLayout, editText, imageView, linearLayout, textView, textView2, textView3);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
