/*
 * An immutable fee-type option built in code from a numeric type and a display name, for use as a
 * picker item.
 */
package com.sytavio.driver.components.personalcenter.finance.bean;

import com.contrarywind.interfaces.IPickerViewData;
import com.sytavio.driver.common.bean.BaseBean;

/**
 * 其他费用类型（选择器的一项）
 */
public class OtherFeeType extends BaseBean implements IPickerViewData {

    private static final long serialVersionUID = 2519573412088731904L;

    private final int type;
    private final String name;

    public OtherFeeType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Picker rows display the name; the int type is what tells the chosen option apart, read
     * through getType.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
