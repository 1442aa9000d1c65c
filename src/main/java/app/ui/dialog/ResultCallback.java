/*
 * Generic single-method callback that hands a result of type T back to its caller.
 */
package app.ui.dialog;

public interface ResultCallback<T> {
    void onResult(T result);
}
