// Stand-in for the YouTu liveness native entry (ships inside the Huiyan AAR, not served). There is
// no liveness engine here, so every check reports failure.
package com.tencent.youtu.liveness;

public class YTCommonInterface {

    /** The result of a check when no liveness engine is present. */
    public static final int NO_ENGINE = -1;

    public static int a(String model, String extra) {
        return NO_ENGINE;
    }
}
