// Stand-in for Android-PickerView's CustomListener (com.contrarywind:Android-PickerView, not served).
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Gets the picker's custom layout once it is inflated, to set up its views.
 */
public interface CustomListener {
    void customLayout(View v);
}
