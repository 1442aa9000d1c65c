/*
 * Converts Surface rotation constants to degrees and combines a display rotation with a camera
 * sensor orientation into a preview rotation in the range 0 to 359.
 */
package display;

import android.content.Context;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

public class DisplayUtils {

    /**
     * Any value other than the 90, 180 and 270 constants, including ROTATION_0, maps to 0.
     */
    public static int toDegrees(int rotation) {
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    public static int getDisplayRotation(Context context) {
        Display display = getDefaultDisplay(context);
        return toDegrees(display.getOrientation());
    }

    public static int getPreviewRotation(com.tencent.cloud.huiyansdkface.a.a.a.a_2 cameraSelector,
                                         int displayRotation,
                                         int sensorOrientation) {
        // When cameraSelector.b() is true, the sum of the two angles is subtracted from 360;
        // otherwise the display angle is subtracted from the sensor angle. Example: sensor 270,
        // display 90 gives (360 - 0) % 360 = 0 in the first case and (270 - 90 + 360) % 360 = 180
        // in the second.
        return cameraSelector.b()
                ? (360 - (sensorOrientation + displayRotation) % 360) % 360
                : (sensorOrientation - displayRotation + 360) % 360;
    }

    private static Display getDefaultDisplay(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay();
    }
}
