// Stands in for the app's backend: a business error answered in the envelope.
package stub.server;

/** A business error: answered as {"code": code, "msg": msg, "data": data}. */
public class ApiException extends RuntimeException {

    public static final int FAILED = 1;
    public static final int NOT_LOGGED_IN = -2;
    public static final int BAD_SIGN = -3;
    public static final int NEED_UPDATE = -6;
    public static final int DEVICE_CHANGED = -7;

    final int code;
    final Object data;

    public ApiException(int code, String msg) {
        this(code, msg, null);
    }

    public ApiException(int code, String msg, Object data) {
        super(msg);
        this.code = code;
        this.data = data;
    }

    public static ApiException fail(String msg) {
        return new ApiException(FAILED, msg);
    }
}
