/*
 * Carries one integer, total, read from a response; it stays 0 when the total key is missing.
 */
package com.sytavio.driver.components.workbench.bean;

import com.sytavio.driver.common.bean.BaseBean;

public class AddOrderResult extends BaseBean {
    private static final long serialVersionUID = -4776095183480186401L;
    private int total;

    public int getTotal() {
        return total;
    }
}
