// Stand-in for Android-PickerView's TimePickerView (com.contrarywind:Android-PickerView, not served):
// wheels for the date fields the builder's type asks for, kept within its range.
package com.bigkoo.pickerview.view;

import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final Calendar start;
    private final Calendar end;
    private final Calendar current;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];

    public TimePickerView(PickerOptions options) {
        super(options);
        start = copyOr(options.startDate, 1900, 0, 1, 0, 0, 0);
        end = copyOr(options.endDate, 2100, 11, 31, 23, 59, 59);
        current = (Calendar) (options.date != null ? options.date : Calendar.getInstance()).clone();
        clamp();
        for (int i = 0; i < FIELDS.length; i++) {
            if (!options.type[i]) {
                continue;
            }
            // Each wheel here is a platform NumberPicker. The library's TimePickerView uses its
            // own WheelView, so the wheels look and scroll differently.
            NumberPicker wheel = new NumberPicker(context);
            wheel.setWrapSelectorWheel(false);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            final int field = i;
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged(field, newVal));
            wheels[i] = wheel;
            wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            if (options.centerLabel) {
                TextView label = new TextView(context);
                label.setText(LABELS[i]);
                wheelsLayout.addView(label);
            }
        }
        refreshWheels();
    }

    private static Calendar copyOr(Calendar given, int y, int m, int d, int h, int min, int s) {
        if (given != null) {
            return (Calendar) given.clone();
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m, d, h, min, s);
        return c;
    }

    private void clamp() {
        if (current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        } else if (current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
    }

    /** The values field i can take while the larger fields keep their current values. */
    private int[] range(int i) {
        boolean atStart = true;
        boolean atEnd = true;
        for (int j = 0; j < i; j++) {
            atStart &= current.get(FIELDS[j]) == start.get(FIELDS[j]);
            atEnd &= current.get(FIELDS[j]) == end.get(FIELDS[j]);
        }
        int min = atStart ? start.get(FIELDS[i]) : current.getActualMinimum(FIELDS[i]);
        int max = atEnd ? end.get(FIELDS[i]) : current.getActualMaximum(FIELDS[i]);
        return new int[]{min, max};
    }

    private void onWheelChanged(int i, int value) {
        int field = FIELDS[i];
        int shown = field == Calendar.MONTH ? value - 1 : value;
        // The day is kept within the month it moves to.
        int day = current.get(Calendar.DAY_OF_MONTH);
        current.set(Calendar.DAY_OF_MONTH, 1);
        current.set(field, shown);
        if (field != Calendar.DAY_OF_MONTH) {
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        clamp();
        refreshWheels();
    }

    private void refreshWheels() {
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            int offset = FIELDS[i] == Calendar.MONTH ? 1 : 0;
            int[] range = range(i);
            wheel.setDisplayedValues(null);
            wheel.setMinValue(range[0] + offset);
            wheel.setMaxValue(range[1] + offset);
            if (!mPickerOptions.centerLabel) {
                String[] values = new String[range[1] - range[0] + 1];
                for (int v = 0; v < values.length; v++) {
                    values[v] = (range[0] + offset + v) + LABELS[i];
                }
                wheel.setDisplayedValues(values);
            }
            wheel.setValue(current.get(FIELDS[i]) + offset);
        }
    }

    /** Hands the chosen date to the OnTimeSelectListener. */
    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(current.getTime(), clickView);
        }
    }
}
