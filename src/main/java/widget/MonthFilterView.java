/*
 * Shows a month label and a right-pointing arrow in a full-width row. A tap rotates the arrow 90
 * degrees and notifies the listener, if one is set. Nothing here learns when the picker closes, so
 * the host must call onPickerClosed to turn the arrow back. The host changes the label through
 * getMonthTv.
 */
package widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytavio.driver.R;

/**
 * List header with the month filter: the chosen month (or "时间") and an arrow. A tap turns the
 * arrow down and asks the host to open its month picker; the host calls onPickerClosed when the
 * picker goes away.
 */
public class MonthFilterView extends LinearLayout {

    public interface OnActionListener {
        void onAction();
    }

    private final TextView monthTv;
    private final ImageView arrowView;
    private OnActionListener listener;

    public MonthFilterView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 12 dp to pixels with the screen density: at density 2.0 this is 24 px,
        // truncated to an int.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        monthTv = new TextView(context);
        // A fixed ID lets the label be found with findViewById; a view created in code has no ID
        // otherwise.
        monthTv.setId(R.id.month_filter_text);
        monthTv.setText(R.string.label_time);
        addView(monthTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        arrowView = new ImageView(context);
        arrowView.setImageResource(R.drawable.ic_arrow_drop_right_24dp);
        addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setOnClickListener(v -> {
            arrowView.setRotation(90);
            if (listener != null) {
                listener.onAction();
            }
        });
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    public TextView getMonthTv() {
        return monthTv;
    }

    public void onPickerClosed() {
        arrowView.setRotation(0);
    }
}
