/*
 * Abstract ErrorCallback that leaves onError for subclasses to implement.
 */
package netcallback;

public abstract class AbstractErrorCallback implements ErrorCallback {
}
