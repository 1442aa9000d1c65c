/*
 * Shows caller-supplied views in a dialog anchored to the bottom of the screen. onCreate runs on
 * the first show(). It inflates the sheet layout and finds its container, so showWithView shows
 * the dialog before adding to that container. The outside-touch choice is kept in a field and
 * applied only inside onCreate.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.R;
import app.util.ScreenUtils;

public class BottomSheetDialog extends Dialog {

    private LinearLayout container;

    private boolean canceledOnTouchOutside = true;

    public BottomSheetDialog(Context context) {
        super(context, R.style.CBaseBottomSheetDialog);
    }

    /**
     * Each call appends rather than replaces, so two calls stack two views in the container.
     */
    public void showWithView(View view) {
        if (!isShowing()) {
            show();
        }
        container.addView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // requestFeature must come before setContentView, which the platform enforces by throwing.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setWindowAnimations(R.style.CBaseBottomSheetAnimation);
        setContentView(R.layout.c_base_base_bottom_sheet_dialog);

        container = findViewById(R.id.base_bottom_sheet_container);

        WindowManager.LayoutParams p = window.getAttributes();

        // Width is the shorter screen side, so on a 2340×1080 landscape screen the sheet is 1080
        // px wide.
        p.width = Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        p.gravity = Gravity.BOTTOM;
        p.alpha = 1.0f;

        window.setAttributes(p);
        onWindowAttributesChanged(p);

        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /**
     * Read only in onCreate, so it takes effect only if set before the first show.
     */
    public void setDismissOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }
}
