package app.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import mc.h_2;
import mc.l_2;
import mc.m_2;

public class RxLifecycle {

    public static <T> AutoDisposeConverter<T> bindLifecycle(LifecycleOwner lifecycleOwner) {
        AndroidLifecycleScopeProvider provider = AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY);
        return AutoDispose.autoDisposable(provider);
    }

    public static <T> m_2<T, T> applySchedulers() {
        return new m_2<T, T>() {
            @Override
            public l_2<T> a(h_2<T> upstream) {
                return upstream.y(xc.a_2.a())
                        .q(oc.a_2.a());
            }
        };
    }
}
