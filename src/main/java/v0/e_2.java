package v0;

import android.text.TextUtils;

class e_2 implements c_2 {
    private int b;
    private String a;
    private int c;

    e_2(String packageName, int pid, int uid) {
        this.a = packageName;
        this.b = pid;
        this.c = uid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because the check is instanceof, a d_2 can equal a plain e_2 with the same fields.
        if (!(o instanceof e_2)) return false;

        e_2 that = (e_2) o;

        // A negative pid means it is unknown, so only package and uid are compared
        if (this.b < 0 || that.b < 0) {
            return TextUtils.equals(this.a, that.a)
                    && this.c == that.c;
        }
        return TextUtils.equals(this.a, that.a)
                && this.b == that.b
                && this.c == that.c;
    }

    @Override
    public int hashCode() {
        // Hashes only package and uid, so the hash stays consistent when equals ignores an unknown
        // pid.
        return k0.c_2.b(a, c);
    }
}
