/*
 * Wraps the orhanobut Logger behind many method names that all end in Logger's v, d, i, w and e
 * calls. initLogger installs a single adapter whose isLoggable rejects every priority, so once it
 * runs, messages go through formatting but are never printed. Most message methods take a format
 * string and arguments; the Throwable overloads all route to logException.
 */
package app.util;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

/**
 * 日志工具
 */
public class LogUtils {

    /**
     * 初始化日志
     */
    public static void initLogger() {
        // 配置日志
        final PrettyFormatStrategy config = PrettyFormatStrategy.newBuilder().tag("driver")
                .showThreadInfo(false)
                .methodCount(1)
                .methodOffset(1)
                .build();

        // Each call adds another adapter, so calling initLogger twice registers two.
        Logger.addLogAdapter(new AndroidLogAdapter(config) {

            // 不输出任何日志
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }

        });
    }

    public static void logVerbose(String msg, Object... args) {
        // msg is treated as a format string with args, so a literal % in msg can break formatting.
        Logger.v(msg, args);
    }

    public static void logError(String msg, Object... args) {
        Logger.e(msg, args);
    }

    public static void error(String msg) {
        logError(msg);
    }

    public static void logException(Throwable t) {
        // The empty message means only the throwable's own text and stack are logged.
        Logger.e(t, "");
    }

    // Other names of logException.
    public static void printError(Throwable t) {
        logException(t);
    }

    public static void e(Throwable t) {
        logException(t);
    }

    public static void error(Throwable t) {
        logException(t);
    }

    public static void exception(Throwable t) {
        logException(t);
    }

    public static void logError(Throwable t) {
        logException(t);
    }

    public static void logInfo(String msg, Object... args) {
        Logger.i(msg, args);
    }

    public static void i(String msg) {
        logInfo(msg);
    }

    public static void info(String msg) {
        logInfo(msg);
    }

    public static void logWarn(String msg, Object... args) {
        Logger.w(msg, args);
    }

    public static void w(String msg) {
        logWarn(msg);
    }

    public static void logDebug(String msg, Object... args) {
        Logger.d(msg, args);
    }

    public static void d(String msg) {
        logDebug(msg);
    }

    public static void debug(String msg) {
        logDebug(msg);
    }

    public static void log(String msg) {
        logDebug(msg);
    }
}
