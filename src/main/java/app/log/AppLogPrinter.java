/*
 * Forwards each verbose, info, error, warning and debug message the parent LogCallback receives to
 * the matching LogUtils method, unchanged, so both routes share one log output.
 */
package app.log;

import app.pay.LogCallback;

import app.util.LogUtils;

public class AppLogPrinter extends LogCallback {
    @Override
    public void logVerbose(String msg) {
        LogUtils.logVerbose(msg);
    }

    @Override
    public void logInfo(String msg) {
        LogUtils.logInfo(msg);
    }

    @Override
    public void logError(String msg) {
        LogUtils.logError(msg);
    }

    @Override
    public void logWarn(String msg) {
        LogUtils.logWarn(msg);
    }

    @Override
    public void logDebug(String msg) {
        LogUtils.logDebug(msg);
    }
}
