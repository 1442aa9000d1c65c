/*
 * Base for disposables whose cleanup, onDispose, must run on the main thread; subclasses supply
 * onDispose, and callers use dispose and hasBeenDisposed.
 */
package app.disposable;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.disposables.Disposable;

import io.reactivex.android.schedulers.AndroidSchedulers;

public abstract class MainThreadDisposable implements Disposable {

    private final AtomicBoolean disposed = new AtomicBoolean();

    @Override
    public final void dispose() {
        // compareAndSet lets only the first dispose call through, so repeated or concurrent calls
        // run onDispose at most once.
        if (disposed.compareAndSet(false, true)) {
            // onDispose always runs on the main thread
            if (MainThreadChecker.isOnMainThread()) {
                onDispose();
            } else {
                AndroidSchedulers.mainThread().scheduleDirect(this::onDispose);
            }
        }
    }

    public final boolean hasBeenDisposed() {
        return disposed.get();
    }

    protected abstract void onDispose();

}
