// Stand-in for AMap search's DistrictItem (com.amap.api:search jar, dropped: its searches need AMap's servers).
package com.amap.api.services.district;

public class DistrictItem {

    private final String adcode;
    private final String name;
    private final String[] districtBoundary;

    public DistrictItem(String adcode, String name, String[] districtBoundary) {
        this.adcode = adcode;
        this.name = name;
        this.districtBoundary = districtBoundary;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getName() {
        return name;
    }

    /** Each boundary as "lng,lat;lng,lat;...". */
    public String[] districtBoundary() {
        return districtBoundary;
    }
}
