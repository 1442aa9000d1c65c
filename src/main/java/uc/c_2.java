/*
 * Single-source operator that records a size, the eager and reset flags, and a pc.a_2 handler.
 */
package uc;

public final class c_2<T> extends a_2<T, T> {
    final int size;
    final boolean eager;
    final boolean reset;
    final pc.a_2 handler;

    public c_2(mc.e_2<T> source, int size, boolean eager, boolean reset, pc.a_2 handler) {
        super(source);
        this.size = size;
        this.eager = eager;
        this.reset = reset;
        this.handler = handler;
    }
}
