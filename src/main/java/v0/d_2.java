package v0;

import android.media.session.MediaSessionManager;

/**
 * Also keeps the platform RemoteUserInfo in remoteUserInfo. equals and hashCode come from e_2, so
 * remoteUserInfo is never compared.
 */
final class d_2 extends e_2 {
    final MediaSessionManager.RemoteUserInfo remoteUserInfo;

    d_2(String packageName, int pid, int uid) {
        super(packageName, pid, uid);
        this.remoteUserInfo = new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    d_2(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
        super(remoteUserInfo.getPackageName(), remoteUserInfo.getPid(), remoteUserInfo.getUid());
        this.remoteUserInfo = remoteUserInfo;
    }

    /**
     * Static so b_2 can check the package name before building an instance.
     */
    static String a(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
        return remoteUserInfo.getPackageName();
    }
}
