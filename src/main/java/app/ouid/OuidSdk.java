/*
 * Stores in the shared OuidState whether the provider reports the feature as enabled, and marks
 * that state initialized. isEnabled and getOuid throw a RuntimeException until init has run.
 */
package app.ouid;

import android.content.Context;

import ouidcore.OuidProvider;
import ouidcore.OuidState;

public class OuidSdk {

    public static void init(Context context){
        OuidState.enabled = OuidProvider.Holder.INSTANCE.queryEnabled(context.getApplicationContext());
        OuidState.initialized = true;
    }

    public static boolean isEnabled(){
        if (!OuidState.initialized){
            throw new RuntimeException("SDK Need Init First!");
        }
        return OuidState.enabled;
    }

    public static String getOuid(Context context){
        if (!OuidState.initialized){
            throw new RuntimeException("SDK Need Init First!");
        }
        // Queries the provider under the key "OUID" on every call; nothing is cached here.
        return OuidProvider.Holder.INSTANCE.getValue(context.getApplicationContext(), "OUID");
    }

}
