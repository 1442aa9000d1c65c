/*
 * Gives typed access to an ImageView and three TextViews under a LinearLayout root, found by id in
 * bind and held in final fields. bind checks the ids in a fixed order and either returns a binding
 * with every field set or throws a NullPointerException naming the first id it cannot find. The
 * private constructor makes bind the only way to get an instance.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class ImagePanelBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Not looked up by id: bind fills it with the root view cast to LinearLayout, so it is the
     * same object getRoot() returns.
     */
    public final LinearLayout contentLayout;

    public final ImageView imageView;

    public final TextView detailText;

    public final TextView titleText;

    public final TextView valueText;

    private ImagePanelBinding(LinearLayout rootView, ImageView imageView,
            LinearLayout contentLayout, TextView titleText,
            TextView detailText, TextView valueText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.detailText = detailText;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a LinearLayout. Once the image lookup succeeds it is cast, and a root of
     * another type fails with ClassCastException rather than the missing-view exception.
     */
    public static ImagePanelBinding bind(View rootView) {
        // id always holds the view being looked up, so the first missing one is named in the exception.
        int id;
        missingId: {
            id = R.id.panel_image;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            LinearLayout contentLayout = (LinearLayout) rootView;

            id = R.id.panel_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.panel_detail_text;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.panel_value_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            return new ImagePanelBinding((LinearLayout) rootView, imageView, contentLayout,
                    titleText, detailText, valueText);
        }
        // For example, if panel_image and panel_title_text exist but panel_detail_text does not,
        // id still holds R.id.panel_detail_text here and the message ends with a name of the form
        // package:id/panel_detail_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
