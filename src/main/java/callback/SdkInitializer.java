/*
 * Contract for initializing an SDK from a Context and a PackageSource channel.
 */
package callback;

import android.content.Context;

import sdk.PackageSource;

public interface SdkInitializer {
    void initialize(Context context, PackageSource channel);
}
