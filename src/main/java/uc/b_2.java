/*
 * Adapts an h_2 upstream into an mc.e_2, keeping it in upstream.
 */
package uc;

import mc.h_2;

public final class b_2<T> extends mc.e_2<T> {

    private final h_2<T> upstream;

    public b_2(h_2<T> upstream) {
        this.upstream = upstream;
    }
}
