/*
 * ORMLite row for the location table, holding one fix per user id with coordinates, address and a
 * save time. The no-argument constructor is the one ORMLite uses for rows it reads back; the
 * AMapLocation constructor builds a row to store.
 */
package com.sytavio.driver.common.bean;

import com.amap.api.location.AMapLocation;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地保存的一次定位结果（按用户区分）
 */
@DatabaseTable(tableName = "location")
public class Location extends BaseBean {

    /**
     * generatedId lets the database assign the key, so a new object keeps id 0 until it is
     * inserted.
     */
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField(columnName = "uid")
    private String uid;
    @DatabaseField(columnName = "latitude")
    private double latitude;
    @DatabaseField(columnName = "longitude")
    private double longitude;
    @DatabaseField(columnName = "address")
    private String address;
    @DatabaseField(columnName = "time")
    private long time;

    public Location() {
    }

    public Location(AMapLocation location, String uid) {
        this.uid = uid;
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.address = location.getAddress();
        // time is when this object was built, in wall-clock milliseconds, not a time taken from
        // the fix.
        this.time = System.currentTimeMillis();
    }

    public String getUid() {
        return uid;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getTime() {
        return time;
    }
}
