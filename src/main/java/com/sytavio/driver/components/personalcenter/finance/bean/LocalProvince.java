/*
 * Models a province and, through CityEntity, its cities, as parsed from JSON or filled by setters.
 * Both types implement IListItem, giving an id and a name, and both report themselves as not
 * selected. A province holds its cities under city_list, and both types share the same code, id,
 * level, name and province fields.
 */
package com.sytavio.driver.components.personalcenter.finance.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.IListItem;

import java.util.List;

public class LocalProvince extends BaseBean implements IListItem {
    private static final long serialVersionUID = 7239535938211849938L;
    /**
     * Stays null when city_list is absent, so callers should check it before iterating.
     */
    @SerializedName("city_list")
    private List<CityEntity> cityList;
    private int code;
    private String id;
    private int level;
    private String name;
    private int province;

    public List<CityEntity> getCityList() {
        return cityList;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public String getName() {
        return name;
    }

    public int getProvince() {
        return province;
    }

    /**
     * Always false; no selection state is kept in this object.
     */
    @Override
    public boolean isSelected() {
        return false;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Has the same fields as the province apart from the city list, so a city cannot hold further
     * entries.
     */
    public static class CityEntity extends BaseBean implements IListItem {
        private static final long serialVersionUID = -3204985578880034245L;
        private int code;
        private String id;
        private int level;
        private String name;
        private int province;

        public int getCode() {
            return code;
        }

        @Override
        public String getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        @Override
        public String getName() {
            return name;
        }

        public int getProvince() {
            return province;
        }

        /**
         * Always false, as for the province.
         */
        @Override
        public boolean isSelected() {
            return false;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
