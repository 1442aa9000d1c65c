package uc;

public final class d_2<T> extends a_2<T, T> implements pc.f_2<T> {

    /**
     * consumer refers to this instance, so the consumer is accept, which ignores every value.
     */
    final pc.f_2<? super T> consumer = this;

    public d_2(mc.e_2<T> source) {
        super(source);
    }

    @Override
    public void accept(T t) {
    }
}
