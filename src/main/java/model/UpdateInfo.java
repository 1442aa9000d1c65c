/*
 * Holds update-check data: an update type, a description and a download address. The getters use
 * names different from the setters: getType returns the update type, getMessage the description
 * and getUrl the address.
 */
package model;

/**
 * 版本更新信息（update_type：0 无更新，1 可选更新，2 强制更新）
 */
public class UpdateInfo {

    /**
     * Only types 0 and 2 have constants; the optional update value 1 is compared by callers, if at
     * all, as a literal.
     */
    public static final int NO_UPDATE = 0;
    public static final int FORCE_UPDATE = 2;

    private int updateType;
    private String desc;
    private String uri;

    public int getType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public String getMessage() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
