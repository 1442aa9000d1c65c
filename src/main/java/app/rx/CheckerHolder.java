/*
 * Evaluates the global checker, or the caller's default when the checker is null. The volatile
 * field is read once, so the null check and the call use the same supplier. Exceptions are
 * rethrown through Exceptions.propagate.
 */
package app.rx;

import java.util.Objects;

import io.reactivex.functions.BooleanSupplier;

public final class CheckerHolder {
    private static volatile BooleanSupplier checker;

    public static boolean check(BooleanSupplier defaultChecker) {
        Objects.requireNonNull(defaultChecker, "defaultChecker == null");
        BooleanSupplier checker = CheckerHolder.checker;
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
