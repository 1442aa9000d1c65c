/*
 * Tells whether the calling thread is the Android main thread by comparing its Looper with the
 * main Looper, with the answer routed through CheckerHolder.check.
 */
package app.disposable;

import android.os.Looper;

import io.reactivex.functions.BooleanSupplier;
import app.rx.CheckerHolder;

public class MainThreadChecker {
    private static final BooleanSupplier mainThreadCondition = MainThreadChecker::checkMainThread;

    public static boolean isOnMainThread() {
        return CheckerHolder.check(mainThreadCondition);
    }

    private static boolean checkMainThread() throws Exception {
        return Looper.myLooper() == Looper.getMainLooper();
    }

}
