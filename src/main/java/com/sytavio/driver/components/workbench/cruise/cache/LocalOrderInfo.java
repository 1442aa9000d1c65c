/*
 * Maps one row of the ORMLite table local_order, keyed by point id. Each row holds a waybill id, a
 * dispatcher id, the scanned order strings stored together in one serialized column, and a loading
 * flag that starts true on new instances. Callers fill it through the setters before saving it and
 * read it back through the getters.
 */
package com.sytavio.driver.components.workbench.cruise.cache;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.sytavio.driver.common.bean.BaseBean;

@DatabaseTable(tableName = "local_order")
public class LocalOrderInfo extends BaseBean {

    @DatabaseField(columnName = "waybill_id")
    private String waybillId;

    /**
     * id = true makes point_id the primary key, so the table holds at most one row per point id.
     */
    @DatabaseField(id = true, columnName = "point_id")
    private String pointId;

    /**
     * SERIALIZABLE writes the whole array as Java-serialized bytes in a single column, so SQL
     * cannot filter on its elements.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE, columnName = "scanned_order_list")
    private String[] scannedOrderList;

    /**
     * The value is stored in the dispatcher_id column, although the Java field and its accessors
     * are called uid.
     */
    @DatabaseField(columnName = "dispatcher_id")
    private String uid;

    @DatabaseField(columnName = "has_loading_order")
    private boolean hasLoadingOrder = true;

    private static final long serialVersionUID = -1660806198043741694L;

    public String getPointId() {
        return pointId;
    }

    public String[] getScannedOrderList() {
        return scannedOrderList;
    }

    public String getUid() {
        return uid;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public void setScannedOrderList(String[] scannedOrderList) {
        this.scannedOrderList = scannedOrderList;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }
}
