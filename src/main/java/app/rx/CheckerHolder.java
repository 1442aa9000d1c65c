package app.rx;

import java.util.Objects;

import app.functions.ThrowingBooleanSupplier;

public final class CheckerHolder {
    private static volatile ThrowingBooleanSupplier checker;

    public static boolean check(ThrowingBooleanSupplier defaultChecker) {
        Objects.requireNonNull(defaultChecker, "defaultChecker == null");
        ThrowingBooleanSupplier checker = CheckerHolder.checker;
        try {
            if (checker == null) {
                return defaultChecker.getAsBoolean();
            } else {
                return checker.getAsBoolean();
            }
        } catch (Exception e) {
            throw io.reactivex.exceptions.Exceptions.propagate(e);
        }
    }
}
