/*
 * Single-source operator that only passes its source to a_2.
 */
package uc;

public final class f_2<T> extends a_2<T, T> {

    public f_2(mc.e_2<T> source) {
        super(source);
    }
}
