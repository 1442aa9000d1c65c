/*
 * Contract for list items: each item exposes an id, a display name and a selected flag, and must
 * be Serializable.
 */
package com.sytavio.driver.common.bean;

import java.io.Serializable;

/**
 * @Description: RecyclerView列表ItemBean公共接口
 */
public interface IListItem extends Serializable {

    String getId();

    String getName();

    boolean isSelected();
}
