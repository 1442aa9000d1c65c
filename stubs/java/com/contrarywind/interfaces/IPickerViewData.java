// Stand-in for Android-PickerView's IPickerViewData (com.contrarywind:wheelview, not served).
package com.contrarywind.interfaces;

/**
 * An item of an options picker that gives its own text.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
