package app.camera.config;

import androidx.camera.core.impl.b0_2;

/**
 * Every getter defaults to null, which the collector treats as contributing no config.
 */
public abstract class UseCaseConfigProvider {

    public b0_2 getDefaultConfig() {
        return null;
    }

    public b0_2 getCoreConfig() {
        return null;
    }

    public b0_2 getExtraConfig() {
        return null;
    }

    public b0_2 getOptionalConfig() {
        return null;
    }

}
