/*
 * Holds package name, pid and uid, with equality that treats a negative pid on either side as
 * unknown.
 */
package v0;

import android.text.TextUtils;

class e_2 implements c_2 {
    private int pid;
    private String packageName;
    private int uid;

    e_2(String packageName, int pid, int uid) {
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof e_2)) return false;

        e_2 that = (e_2) o;

        // A negative pid means it is unknown, so only package and uid are compared
        if (this.pid < 0 || that.pid < 0) {
            return TextUtils.equals(this.packageName, that.packageName)
                    && this.uid == that.uid;
        }
        return TextUtils.equals(this.packageName, that.packageName)
                && this.pid == that.pid
                && this.uid == that.uid;
    }

    @Override
    public int hashCode() {
        // pid is left out of the hash because equals can ignore it, so the hash uses only fields
        // that equals always compares.
        return k0.c_2.b(packageName, uid);
    }
}
