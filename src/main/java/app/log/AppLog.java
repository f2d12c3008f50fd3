package app.log;

import timber.log.Timber;

/**
 * The app's logger. Hands every message to Timber; a message with arguments is formatted as in
 * String.format.
 */
public final class AppLog {

    private AppLog() {
    }

    public static void log(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void info(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void warn(String message) {
        Timber.w(message);
    }

    public static void error(String message) {
        Timber.e(message);
    }

    public static void error(String tag, String message) {
        Timber.tag(tag).e(message);
    }

    public static void debug(String tag, String message) {
        Timber.tag(tag).d(message);
    }
}
