/*
 * Builds a centred text button with a small badge pinned to its top-end corner, both inside a
 * FrameLayout. The badge starts hidden. setCount sets the badge's text and visibility together,
 * and setBtnText takes a string resource ID.
 */
package widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Title-bar button with a count badge (waybills waiting for confirmation ...).
 */
public class WaitConfirmedView extends FrameLayout {

    private final TextView buttonText;
    private final TextView countText;

    public WaitConfirmedView(Activity activity) {
        super(activity);
        buttonText = new TextView(activity);
        buttonText.setGravity(Gravity.CENTER);
        // Converts 4 dp to pixels. The result is the vertical padding and, doubled, the horizontal
        // padding: at density 3.0 that is 12 px and 24 px.
        int padding = (int) (4 * activity.getResources().getDisplayMetrics().density);
        buttonText.setPadding(2 * padding, padding, 2 * padding, padding);
        addView(buttonText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        countText = new TextView(activity);
        countText.setTextSize(10);
        countText.setTextColor(0xFFFFFFFF);
        countText.setBackgroundColor(0xFFFE4652);
        countText.setGravity(Gravity.CENTER);
        countText.setVisibility(View.GONE);
        addView(countText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setBtnText(int resId) {
        buttonText.setText(resId);
    }

    /**
     * A count of zero or less hides the badge; above 99 it reads 99+.
     */
    public void setCount(int count) {
        // Examples: 0 hides the badge, 7 shows 7, and 150 shows 99+.
        countText.setText(count > 99 ? "99+" : String.valueOf(count));
        countText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
