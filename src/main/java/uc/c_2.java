package uc;

/**
 * Keeps size, eager, reset and handler next to the source. No behaviour is shown here.
 */
public final class c_2<T> extends a_2<T, T> {
    final int c;
    final boolean d;
    final boolean e;
    final pc.a_2 f;

    public c_2(mc.e_2<T> source, int size, boolean eager, boolean reset, pc.a_2 handler) {
        super(source);
        this.c = size;
        this.d = eager;
        this.e = reset;
        this.f = handler;
    }
}
