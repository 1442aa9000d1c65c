// Stand-in for Umeng push's PushAgent (com.umeng.umsdk:push, dropped: its classes fail bytecode
// verification under Robolectric, it needs native libraries and Umeng's push servers). No push
// channel is opened; app starts are counted for statistics as the real one does.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private int appStarts;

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
}
