// Stand-in for the Tencent Huiyan face SDK's FaceVerifyStatus (vendor AAR, not served).
package com.tencent.cloud.huiyansdkface.facelight.process;

public class FaceVerifyStatus {

    /** The kind of liveness check asked for. */
    public enum Mode {
        GRADE
    }
}
