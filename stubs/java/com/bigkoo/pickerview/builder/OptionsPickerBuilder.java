// Stand-in for Android-PickerView's OptionsPickerBuilder (com.contrarywind:Android-PickerView, not served).
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    private final PickerOptions options;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        options = new PickerOptions(context);
        options.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setTitleText(String title) {
        options.title = title;
        return this;
    }

    /** The item of the first wheel selected at first. */
    public OptionsPickerBuilder setSelectOptions(int option1) {
        options.option1 = option1;
        return this;
    }

    /** true: a dialog in the middle of the screen; false: at the bottom. */
    public OptionsPickerBuilder isDialog(boolean isDialog) {
        options.isDialog = isDialog;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(options);
    }
}
