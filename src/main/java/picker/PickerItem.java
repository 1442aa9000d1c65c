/*
 * Contract for picker entries: a numeric code paired with the name shown once picked.
 */
package picker;

/**
 * 选择器中的一项：编码与显示的名称
 */
public interface PickerItem {

    int getCode();

    String getPickedName();
}
