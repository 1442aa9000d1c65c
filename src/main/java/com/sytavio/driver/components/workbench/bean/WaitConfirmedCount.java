/*
 * Wraps one count that Gson reads from the count key; its only getter returns 0 when the key is
 * absent.
 */
package com.sytavio.driver.components.workbench.bean;

import com.sytavio.driver.common.bean.BaseBean;

public class WaitConfirmedCount extends BaseBean{
    private static final long serialVersionUID = -6867643988704149709L;
    private int count;

    public int getCount() {
        return count;
    }
}
