/*
 * Receives log messages at five severity levels; subclasses decide where each level's text goes.
 */
package app.pay;

public abstract class LogCallback {

    public abstract void logVerbose(String log);

    public abstract void logDebug(String log);

    public abstract void logInfo(String log);

    public abstract void logWarn(String log);

    public abstract void logError(String log);
}
