/*
 * Restyles a picker's dialog so its content sits on the bottom edge at full width over a lightly
 * dimmed background. Every public method is an alias that runs setup. The picker must already have
 * its dialog: when getDialog returns null, nothing is changed.
 */
package app.faceverify;

import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.view.BasePickerView;

/**
 * 选择器（Android-PickerView）的统一样式：以对话框形式从底部弹出、铺满宽度
 */
public class PickerHelper {

    public static void setup(BasePickerView picker) {
        // Without a dialog there is no window to restyle, so the method returns and leaves the
        // picker as it was.
        Dialog dialog = picker.getDialog();
        if (dialog == null) {
            return;
        }
        ViewGroup container = picker.getDialogContainerLayout();
        if (container != null) {
            // The layout is full width with wrapped height and bottom gravity; zero side margins
            // remove any inset the container had, so it spans edge to edge.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            container.setLayoutParams(params);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            // Window gravity pins the dialog to the bottom; a dim amount of 0.3 darkens what lies
            // behind it by thirty percent.
            window.setGravity(Gravity.BOTTOM);
            window.setDimAmount(0.3f);
        }
    }

    /**
     * 同 setup
     */
    public static void show(BasePickerView picker) {
        // This and the five methods below only delegate to setup, so a styling change belongs in
        // setup alone.
        setup(picker);
    }

    /**
     * 同 setup
     */
    public static void applyStyle(BasePickerView picker) {
        setup(picker);
    }

    /**
     * 同 setup
     */
    public static void applyDialogStyle(BasePickerView picker) {
        setup(picker);
    }

    /**
     * 同 setup
     */
    public static void setupDialog(BasePickerView picker) {
        setup(picker);
    }

    /**
     * 同 setup
     */
    public static void applyPickerStyle(BasePickerView picker) {
        setup(picker);
    }

    /**
     * 同 setup
     */
    public static void apply(BasePickerView picker) {
        setup(picker);
    }
}
