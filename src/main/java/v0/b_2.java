/*
 * Identifies a remote media-session user by package name, pid and uid, holding the data in a c_2
 * chosen by platform level: d_2 from API 28, which also keeps a platform RemoteUserInfo, and e_2
 * below that. Both constructors reject a null or empty package name before setting impl.
 */
package v0;

import android.media.session.MediaSessionManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.Objects;

public final class b_2 {
    c_2 impl;

    public b_2(String packageName, int pid, int uid) {
        Objects.requireNonNull(packageName, "package shouldn't be null");
        if (TextUtils.isEmpty(packageName)) {
            throw new IllegalArgumentException("packageName should be nonempty");
        }
        // MediaSessionManager.RemoteUserInfo exists from API 28, and d_2 builds one.
        if (Build.VERSION.SDK_INT >= 28) {
            this.impl = new d_2(packageName, pid, uid);
        } else {
            this.impl = new e_2(packageName, pid, uid);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof b_2)) {
            return false;
        }
        // Equality and hashing both delegate to impl, so two instances match exactly when their c_2
        // values do.
        return impl.equals(((b_2) o).impl);
    }

    public b_2(MediaSessionManager.RemoteUserInfo userInfo) {
        String packageName = d_2.a(userInfo);
        Objects.requireNonNull(packageName, "package shouldn't be null");
        if (TextUtils.isEmpty(packageName)) {
            throw new IllegalArgumentException("packageName should be nonempty");
        }
        // Always d_2 here, because the input is already a platform RemoteUserInfo.
        this.impl = new d_2(userInfo);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
