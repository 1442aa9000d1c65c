/*
 * Builds reusable RxJava pieces that tie streams to Android threads and lifecycle owners. The
 * converters end the subscription when the owner reaches ON_DESTROY, through AutoDispose. The
 * transformers move emissions to the main thread, and applySchedulers also moves subscription work
 * onto the io pool. The remaining public methods forward to these.
 */
package app.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

public class RxLifecycle {

    public static <T> AutoDisposeConverter<T> bindLifecycle(LifecycleOwner lifecycleOwner) {
        // Passing ON_DESTROY fixes the end event, so a stream subscribed in onCreate or in
        // onResume stays live until destruction alike.
        AndroidLifecycleScopeProvider provider = AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY);
        return AutoDispose.autoDisposable(provider);
    }

    public static <T> AutoDisposeConverter<T> autoDispose(LifecycleOwner lifecycleOwner) {
        return bindLifecycle(lifecycleOwner);
    }

    public static <T> AutoDisposeConverter<T> lifecycle(LifecycleOwner lifecycleOwner) {
        return bindLifecycle(lifecycleOwner);
    }

    // Results on the main thread, and none once the owner is destroyed.
    public static <T> ObservableTransformer<T, T> lifecycleTransformer(LifecycleOwner lifecycleOwner) {
        return upstream -> upstream.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .takeWhile(t -> lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED);
    }

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> ObservableTransformer<T, T> ioToMain() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> io() {
        return applySchedulers();
    }

    public static Scheduler ioScheduler() {
        return io.reactivex.schedulers.Schedulers.io();
    }
}
