/*
 * Request body that pairs a waybill with a list of per-point picture entries, each holding a point
 * id plus codes and image names as single strings. Gson writes points, codes and images under
 * their field names because they lack @SerializedName, while waybill_id and point_id use the
 * annotated keys.
 */
package com.sytavio.driver.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

/**
 * 上传装卸车点条码图片 参数
 */
public class UploadPointPicture extends BaseBean {
    private static final long serialVersionUID = -3590396366572013555L;

    private List<PointPictures> points;
    @SerializedName("waybill_id")
    private String waybillId;

    public List<PointPictures> getPoints() {
        return points;

    }
    public String getWaybillId() {
        return waybillId;
    }
    public void setPoints(List<PointPictures> points) {
        this.points = points;
    }
    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }


    /**
     * Static nested, so Gson can create and serialize entries without an enclosing
     * UploadPointPicture instance.
     */
    public static class PointPictures extends BaseBean {

        private static final long serialVersionUID = 9083387352595057224L;

        /**
         * 条码
         */
        private String codes;

        /**
         * 图片名称
         */
        private String images;

        @SerializedName("point_id")
        private String pointId;

        public String getCodes() {
            return codes;
        }

        public String getImages() {
            return images;
        }

        public String getPointId() {
            return pointId;
        }

        public void setCodes(String codes) {
            this.codes = codes;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public void setPointId(String pointId) {
            this.pointId = pointId;
        }

    }
}
