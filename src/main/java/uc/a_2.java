package uc;

/**
 * Base for operators that keep one upstream source in source.
 */
abstract class a_2<T, R> extends mc.e_2<R> {
    protected final mc.e_2<T> source;

    a_2(mc.e_2<T> source) {
        this.source = rc.b_2.d(source, "source is null");
    }
}
