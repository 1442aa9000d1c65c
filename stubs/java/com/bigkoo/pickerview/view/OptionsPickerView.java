// Stand-in for Android-PickerView's OptionsPickerView (com.contrarywind:Android-PickerView, not
// served): one to three wheels of items, linked (each level lists the items under the choice
// before it) or independent.
package com.bigkoo.pickerview.view;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker[] wheels = new NumberPicker[3];
    private final int[] selected = new int[3];
    private List<T> options1;
    private List<List<T>> linked2;
    private List<List<List<T>>> linked3;
    private List<T> options2;
    private List<T> options3;
    private boolean linked;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        // Only option1 is read here, so the second and third wheels start at 0; the library's
        // OptionsPickerView also applies option2 and option3 from the options.
        selected[0] = options.option1;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    /** Linked levels: options2Items.get(i) lists the second-level items under item i. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        linked = true;
        options1 = options1Items;
        linked2 = options2Items;
        linked3 = options3Items;
        createWheels();
    }

    /** Independent levels. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        linked = false;
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
        createWheels();
    }

    private List<T> items(int level) {
        if (level == 0) {
            return options1;
        }
        if (!linked) {
            return level == 1 ? options2 : options3;
        }
        if (level == 1) {
            return linked2 == null || selected[0] >= linked2.size() ? null : linked2.get(selected[0]);
        }
        if (linked3 == null || selected[0] >= linked3.size()) {
            return null;
        }
        List<List<T>> under = linked3.get(selected[0]);
        return under == null || selected[1] >= under.size() ? null : under.get(selected[1]);
    }

    private void createWheels() {
        wheelsLayout.removeAllViews();
        for (int level = 0; level < 3; level++) {
            wheels[level] = null;
            boolean present = level == 0 ? options1 != null
                    : linked ? (level == 1 ? linked2 : linked3) != null : (level == 1 ? options2 : options3) != null;
            if (!present) {
                continue;
            }
            NumberPicker wheel = new NumberPicker(context);
            wheel.setWrapSelectorWheel(false);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            final int l = level;
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
                selected[l] = newVal;
                for (int next = l + 1; linked && next < 3; next++) {
                    selected[next] = 0;
                }
                refreshWheels();
            });
            wheels[level] = wheel;
            wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        refreshWheels();
    }

    private void refreshWheels() {
        for (int level = 0; level < 3; level++) {
            NumberPicker wheel = wheels[level];
            if (wheel == null) {
                continue;
            }
            List<T> items = items(level);
            if (items == null) {
                items = Collections.emptyList();
            }
            String[] texts = new String[Math.max(1, items.size())];
            texts[0] = "";
            for (int i = 0; i < items.size(); i++) {
                T item = items.get(i);
                texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
            selected[level] = Math.max(0, Math.min(selected[level], items.size() - 1));
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(texts.length - 1);
            wheel.setDisplayedValues(texts);
            wheel.setValue(selected[level]);
        }
    }

    /** Hands the chosen positions to the OnOptionsSelectListener. */
    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2], clickView);
        }
    }
}
