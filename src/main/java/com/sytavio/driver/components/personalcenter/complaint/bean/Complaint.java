/*
 * Holds one complaint record as the server sends it. Gson maps snake_case JSON keys onto the
 * fields through @SerializedName, and fields without that annotation are mapped by their own
 * names. The nested Answer and Attachment classes hold the reply entries and the attached files,
 * and waybillInfo embeds the related Work record. Most fields are read-only from outside; the few
 * setters cover id, type, waybill id, description and attachments.
 */
package com.sytavio.driver.components.personalcenter.complaint.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.components.workbench.bean.Work;

import java.util.List;

public class Complaint extends BaseBean {
    /**
     * Pinned so the serialized form keeps the same version id when members are added or changed.
     */
    private static final long serialVersionUID = 7549369858767584407L;
    private String id;

    @SerializedName("driver_id")
    private String driverId;

    @SerializedName("lessee_id")
    private String lesseeId;

    @SerializedName("carrier_id")
    private String carrierId;

    @SerializedName("waybill_id")
    private String waybillId;


    @SerializedName("waybill_info")
    private Work waybillInfo;

    private String feedback;
    /**
     * Numeric codes fall back to 0 when the JSON omits them, since Gson keeps the field's default;
     * type and satisfyStatus each pair their code with a server-formatted display string.
     */
    private int status;

    private int type;
    @SerializedName("type_display")
    private String typeDisplay;

    @SerializedName("satisfy_status")
    private int satisfyStatus;
    @SerializedName("satisfy_status_display")
    private String satisfyStatusDisplay;
    /**
     * Timestamps stay as the server's strings; nothing here parses them.
     */
    @SerializedName("set_satisfy_at")
    private String setSatisfyAt;

    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("complaint_desc")
    private String complaintDesc;

    @SerializedName("result_desc")
    private String resultDesc;

    /**
     * Gson leaves these lists null, not empty, when the key is missing from the JSON, so callers
     * must check before iterating.
     */
    private List<Attachment> attachments;

    private List<Answer> answers;

    /**
     * One reply on the complaint; createdAt has a getter but no setter, so only Gson fills it.
     */
    public static class Answer extends BaseBean {
        private static final long serialVersionUID = -6650298321354158206L;
        private String id;
        private String desc;
        private int source;

        @SerializedName("created_at")
        private String createdAt;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }

    public static class Attachment extends BaseBean {
        private static final long serialVersionUID = 5660847489005880721L;
        /**
         * The type value named for image attachments; no other type value has a constant here.
         */
        public final static int TYPE_IMAGE = 10;
        private int type;
        private String url;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public String getComplaintDesc() {
        return complaintDesc;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getId() {
        return id;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public int getSatisfyStatus() {
        return satisfyStatus;
    }

    public String getSatisfyStatusDisplay() {
        return satisfyStatusDisplay;
    }

    public String getSetSatisfyAt() {
        return setSatisfyAt;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getTypeDisplay() {
        return typeDisplay;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public Work getWaybillInfo() {
        return waybillInfo;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public void setComplaintDesc(String complaintDesc) {
        this.complaintDesc = complaintDesc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }
}
