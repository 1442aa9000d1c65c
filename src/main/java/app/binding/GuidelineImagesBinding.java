/*
 * Binds the activity_upload_avatar layout: three images, a Guideline, a button and an included
 * sub-layout. inflate produces the tree and bind looks up each child by ID in turn. The included
 * view is handed on to FormBinding.bind, and its result is stored as a nested binding. A missing
 * child stops binding with a NullPointerException that names the first absent ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

public final class GuidelineImagesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Read from form_submit_button.
     */
    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView bottomImage;

    /**
     * Not a plain view: it holds the binding that FormBinding.bind returned for the view with ID
     * title_bar.
     */
    @NonNull
    public final FormBinding includedLayout;

    @NonNull
    public final Guideline guideline;

    /**
     * Read from avatar_pick_icon.
     */
    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final ImageView topImage;

    private GuidelineImagesBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView leftImage,
            @NonNull Guideline guideline, @NonNull ImageView topImage,
            @NonNull ImageView bottomImage, @NonNull Button actionButton,
            @NonNull FormBinding includedLayout) {
        this.rootLayout = rootLayout;
        this.leftImage = leftImage;
        this.guideline = guideline;
        this.topImage = topImage;
        this.bottomImage = bottomImage;
        this.actionButton = actionButton;
        this.includedLayout = includedLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static GuidelineImagesBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating without a parent: no parent layout parameters are applied and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuidelineImagesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so that inflate returns the new root, and attaching, if
        // asked, is done separately below.
        View view = inflater.inflate(R.layout.activity_upload_avatar, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static GuidelineImagesBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so that a break leaves it pointing at the view that was
        // not found.
        int id;
        missingId: {
            id = R.id.avatar_pick_icon;
            ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
            if (leftImage == null) {
                break missingId;
            }

            // The Guideline is looked up and null-checked like any other child, so the layout must
            // declare one with this ID.
            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.avatar_top_image;
            ImageView topImage = ViewBindings.findChildViewById(rootView, id);
            if (topImage == null) {
                break missingId;
            }

            id = R.id.avatar_bottom_image;
            ImageView bottomImage = ViewBindings.findChildViewById(rootView, id);
            if (bottomImage == null) {
                break missingId;
            }

            id = R.id.form_submit_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.title_bar;
            // Kept as a plain View because its contents are bound by FormBinding rather than here.
            View includedLayout = ViewBindings.findChildViewById(rootView, id);
            if (includedLayout == null) {
                break missingId;
            }
            // Runs only after title_bar is confirmed present. Whatever checks FormBinding.bind
            // applies to the included view's own children happen before this holder is built.
            FormBinding binding_includedLayout = FormBinding.bind(includedLayout);

            return new GuidelineImagesBinding((LinearLayout) rootView, leftImage, guideline,
                    topImage, bottomImage, actionButton, binding_includedLayout);
        }
        // Reached only through a break. It converts the stored ID to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
