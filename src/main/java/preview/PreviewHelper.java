/*
 * Holds only the callback type through which raw camera preview frames are passed on as bytes.
 */
package preview;

/**
 * 相机预览
 */
public class PreviewHelper {

    /**
     * 预览帧回调
     */
    public interface FrameCallback {
        void onFrame(byte[] data);
    }
}
