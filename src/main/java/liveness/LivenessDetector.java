/*
 * Loads the native library on first use of the class, passes the model string to the SDK call, and
 * returns that call's int result unchanged.
 */
package liveness;

import com.tencent.youtu.liveness.YTCommonInterface;

public class LivenessDetector {

    static {
        System.loadLibrary("YTCommonLiveness");
    }

    public static int detectLiveness(String model) {
        int result = YTCommonInterface.a(model, "");
        return result;
    }

}
