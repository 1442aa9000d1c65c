/*
 * Base class whose four getters each return null by default; a subclass overrides only the kinds
 * of CaptureConfig it supplies, and ConfigCollector skips the nulls.
 */
package app.camera.config;

import androidx.camera.core.impl.CaptureConfig;

public abstract class UseCaseConfigProvider {

    public CaptureConfig getDefaultConfig() {
        return null;
    }

    public CaptureConfig getCoreConfig() {
        return null;
    }

    public CaptureConfig getExtraConfig() {
        return null;
    }

    public CaptureConfig getOptionalConfig() {
        return null;
    }

}
