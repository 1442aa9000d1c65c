/*
 * One exception category, made of a numeric code and its description, read from JSON and listed in
 * a picker. The picker shows desc as the text of each row.
 */
package com.sytavio.driver.components.workbench.dynamic.bean;

import com.sytavio.driver.common.bean.BaseBean;

import com.contrarywind.interfaces.IPickerViewData;

public class ExceptionType extends BaseBean implements IPickerViewData {

    private static final long serialVersionUID = 6576302563299365770L;
    private int code;
    private String desc;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String getPickerViewText() {
        return getDesc();
    }
}
