/*
 * Declares a tagged logging contract: one generic log call taking a priority, a shorthand call per
 * level, overloads taking a Throwable, and isLoggable to test a level first.
 */
package unnamed;

public interface Logger {
    void log(int priority, String tag, String msg);
    void debug(String tag, String msg);
    void debug(String tag, String msg, Throwable throwable);
    boolean isLoggable(String tag, int level);
    void verbose(String tag, String msg);
    void info(String tag, String msg);
    void warn(String tag, String msg);
    void warn(String tag, String msg, Throwable throwable);
    void error(String tag, String msg);
    void error(String tag, String msg, Throwable throwable);
}
