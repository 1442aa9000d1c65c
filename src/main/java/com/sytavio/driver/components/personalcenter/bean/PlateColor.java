/*
 * A plate colour option loaded from data, with a code and a display name and no setters.
 */
package com.sytavio.driver.components.personalcenter.bean;

import com.contrarywind.interfaces.IPickerViewData;
import com.sytavio.driver.common.bean.BaseBean;

/**
 * 车牌颜色
 */
public class PlateColor extends BaseBean implements IPickerViewData {

    private static final long serialVersionUID = 4431968703365329527L;

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * The picker lists the name; the chosen item's code is read separately through getCode.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
