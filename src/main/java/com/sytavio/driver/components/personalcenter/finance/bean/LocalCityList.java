/*
 * Wraps the province list with their cities under the JSON key list, with a setter so the list can
 * also be built or replaced in code.
 */
package com.sytavio.driver.components.personalcenter.finance.bean;

import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

public class LocalCityList extends BaseBean {

    private static final long serialVersionUID = -803931078457306011L;
    private List<LocalProvince> list;

    public List<LocalProvince> getList() {
        return list;
    }

    public void setList(List<LocalProvince> list) {
        this.list = list;
    }
}
