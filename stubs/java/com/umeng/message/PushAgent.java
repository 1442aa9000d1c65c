// Stand-in for Umeng push's PushAgent (com.umeng.umsdk:push, dropped: its classes fail bytecode
// verification under Robolectric, it needs native libraries and Umeng's push servers). No push
// channel is opened; app starts are counted for statistics as the real one does.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private int appStarts;
    private final Set<String> aliases = new HashSet<>();

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /** Records an app start (the real agent reports it to the push statistics). */
    public void onAppStart() {
        appStarts++;
        Log.i("PushAgent", "app start " + appStarts + " of " + context.getPackageName());
    }

    /** Registers the device; with no push channel here, no message ever arrives. */
    public void register() {
        Log.i("PushAgent", "register " + context.getPackageName() + ": no push channel on this machine");
    }

    /** Binds an alias of a type to this device (kept locally; the real agent sends it to the push server). */
    public void setAlias(String alias, String type) {
        aliases.add(type + ":" + alias);
        Log.i("PushAgent", "alias set " + type + ":" + alias);
    }

    public void deleteAlias(String alias, String type) {
        // Only the local entry is removed, while the real agent asks the push server to unbind the
        // alias.
        aliases.remove(type + ":" + alias);
        Log.i("PushAgent", "alias deleted " + type + ":" + alias);
    }
}
