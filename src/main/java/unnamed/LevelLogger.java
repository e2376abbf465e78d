/*
 * Logger that writes to android.util.Log only at or above a minimum priority, which is INFO unless
 * another is given. Every level method funnels through isLoggable, which ignores the tag and
 * compares the threshold against the Log priority constants.
 */
package unnamed;

import android.util.Log;

public class LevelLogger implements Logger {

  private int level;

  public LevelLogger(){
    level = Log.INFO;
  }

  public LevelLogger(int level){
    this.level = level;
  }

  @Override
  public void log(int priority, String tag, String msg){
    printLog(priority, tag, msg, false);
  }

  /**
   * When embedTrace is true, the level check is bypassed and the message always prints.
   */
  public void printLog(int priority, String tag, String msg, boolean embedTrace){
    if (embedTrace || isLoggable(tag, priority))
      Log.println(priority, tag, msg);
  }

  @Override
  public void debug(String tag, String msg) {
    // Delegates with a null throwable so the level check lives in one place.
    debug(tag, msg, null);
  }

  @Override
  public void debug(String tag, String msg, Throwable throwable) {
    if (isLoggable(tag, Log.DEBUG)) {
      Log.d(tag, msg, throwable);
    }
  }

  @Override
  public boolean isLoggable(String tag, int level) {
    return this.level <= level;
  }

  @Override
  public void verbose(String tag, String msg) {
    verbose(tag, msg, null);
  }

  public void verbose(String tag, String msg, Throwable throwable) {
    if (isLoggable(tag, Log.VERBOSE)) {
      Log.v(tag, msg, throwable);
    }
  }

  @Override
  public void info(String tag, String msg) {
    info(tag, msg, null);
  }

  public void info(String tag, String msg, Throwable throwable) {
    if (isLoggable(tag, Log.INFO)) {
      Log.i(tag, msg, throwable);
    }
  }

  @Override
  public void warn(String tag, String msg) {
    warn(tag, msg, null);
  }

  @Override
  public void warn(String tag, String msg, Throwable throwable) {
    if (isLoggable(tag, Log.WARN)) {
      Log.w(tag, msg, throwable);
    }
  }

  @Override
  public void error(String tag, String msg) {
    error(tag, msg, null);
  }

  @Override
  public void error(String tag, String msg, Throwable throwable) {
    if (isLoggable(tag, Log.ERROR)) {
      Log.e(tag, msg, throwable);
    }
  }

}
