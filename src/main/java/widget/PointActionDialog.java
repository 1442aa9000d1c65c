/*
 * A dialog that offers the driver choices at a distribution point and says whether the current
 * position is inside the point's range. onCreate wires each button. Clock-in goes to the listener
 * without closing the dialog. The photo option, the order option and continue dismiss first, then
 * notify. The message is set in refreshClockIn, which needs onCreate to have run and can be called
 * again later.
 */
package widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.Work;

import app.picker.WorkUtil;

/**
 * Shown when the driver is outside a point's clock-in range: view the range, prove arrival with
 * a photo (option 1), check an order exists (option 3), or go on.
 */
public class PointActionDialog extends Dialog {

    public interface PointActionListener {
        void onOptionSelected(int selectedIndex);

        void onClockIn();

        void onContinue();
    }

    private final Work work;
    private final DistributionSite site;
    private final PointActionListener listener;
    private TextView messageView;

    public PointActionDialog(Context context, Work work, DistributionSite site, PointActionListener listener) {
        super(context, R.style.MaskDialogTheme);
        this.work = work;
        this.site = site;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_point_action);
        messageView = findViewById(R.id.point_action_message);
        findViewById(R.id.point_action_clock_in).setOnClickListener(v -> listener.onClockIn());
        // The options pass fixed indexes 1 and 3 to onOptionSelected, and the listener must
        // interpret those same numbers.
        findViewById(R.id.point_action_photo).setOnClickListener(v -> select(1));
        findViewById(R.id.point_action_check_order).setOnClickListener(v -> select(3));
        findViewById(R.id.point_action_continue).setOnClickListener(v -> {
            dismiss();
            listener.onContinue();
        });
        refreshClockIn();
    }

    private void select(int index) {
        dismiss();
        listener.onOptionSelected(index);
    }

    /**
     * Checks the position again, e.g. after the range was viewed on the map.
     */
    public void refreshClockIn() {
        // Before onCreate the message view doesn't exist yet, so an early call is ignored.
        // onCreate calls this method itself once the view is found.
        if (messageView == null) {
            return;
        }
        boolean outside = WorkUtil.isLocationException(work, site);
        messageView.setText(getContext().getString(outside ? R.string.point_action_out_of_range : R.string.point_action_in_range,
                site.getAddress()));
    }
}
