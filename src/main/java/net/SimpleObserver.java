/*
 * Implements every RxJava Observer callback as a no-op except onError, which logs the exception,
 * so a subclass overrides only the callbacks it needs.
 */
package net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.util.LogUtils;

/**
 * Observer 的默认实现，子类只需重写关心的回调
 *
 * @param <T> 数据类型
 */
public abstract class SimpleObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    /**
     * 默认只记录异常
     */
    @Override
    public void onError(Throwable e) {
        LogUtils.logException(e);
    }

    @Override
    public void onComplete() {
    }
}
