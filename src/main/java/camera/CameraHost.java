/*
 * Contract for a component that binds an android.hardware.Camera, starts its preview, creates the
 * preview View, forwards raw frame bytes to a PreviewHelper.FrameCallback, and finally releases
 * the camera.
 */
package camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.View;

import app.camera.config.UseCaseConfigGroup;
import preview.PreviewHelper;

public interface CameraHost {

    public void startPreview(Camera camera, String type);

    public void bindCamera(Camera camera);

    public void setFrameCallback(PreviewHelper.FrameCallback callback);

    public void onFrame(final byte[] data);

    public View createPreviewView(Context context);

    public UseCaseConfigGroup getCameraConfig();

    public boolean isOpened();

    public void release();
}
