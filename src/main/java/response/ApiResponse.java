/*
 * Gson fills code, msg and data from the JSON fields named in the annotations; getMessage returns
 * the same msg as getMsg. ApiObserver treats code 0 as success and any other code as a failure.
 */
package response;

import com.google.gson.annotations.SerializedName;

/**
 * 接口响应：{"code": 0, "msg": "...", "data": ...}，code 为 0 表示成功
 *
 * @param <T> data 的类型
 */
public class ApiResponse<T> {

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * 同 getMsg
     */
    public String getMessage() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
