/*
 * Lets a caller receive activity lifecycle events for the whole application by subclassing
 * LifecycleCallbacks and passing it to register. The constructor takes the Application from any
 * Context and, only on API 14 and later, creates a LifecycleRegistrar. register wraps each
 * listener in a platform ActivityLifecycleCallbacks, registers it with the Application and
 * remembers it, so that unregister can remove every wrapper later. Below API 14 no registrar
 * exists, so register returns false and unregister does nothing.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * Tracks activity lifecycle events.
 * 
 */
public class ActivityLifecycleTracker {

  /**
   * Every method is an empty default, so a subclass overrides only the events it needs.
   */
  public static abstract class LifecycleCallbacks {
    public void onStart(Activity act){}
    public void onCreate(Activity act, Bundle savedInstanceData){}
    public void onResume(Activity act){}
    public void onSaveInstanceState(Activity act, Bundle outState){}
    public void onPause(Activity act){}
    public void onStop(Activity act){}
    public void onDestroy(Activity act){}
  }
  
  /**
   * The application to register life cycle callbacks with.
   */
  private final Application application;

  /**
   * Object that handles lifecycle callbacks.
   */
  private LifecycleRegistrar registrar;

  public ActivityLifecycleTracker(Context context) {
    // Going through getApplicationContext lets any Context be passed; the cast assumes the result
    // is an Application.
    application = (Application) context.getApplicationContext();

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      registrar = new LifecycleRegistrar(application);
    }
  }

  /** Unregisters all installed callbacks. */
  public void unregister() {
    if (registrar != null) {
      registrar.unregisterAll();
    }
  }
  
  /**
   * Returns true only when the listener was actually registered, which needs API 14 or later.
   */
  public boolean register(LifecycleCallbacks listener){
    return registrar != null && registrar.register(listener);
  }

  /**
   * Internal-use class that manages application lifecycle callbacks.
   */
  private static class LifecycleRegistrar {

    private final Application application;
    /**
     * Holds every wrapper passed to the Application, so unregisterAll can hand the same objects
     * back for removal.
     */
    private final Set<ActivityLifecycleCallbacks> callbacks;

    LifecycleRegistrar(Application application) {
      this.callbacks = new HashSet<ActivityLifecycleCallbacks>();
      this.application = application;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void unregisterAll() {
      for (ActivityLifecycleCallbacks callback : callbacks) {
        application.unregisterActivityLifecycleCallbacks(callback);
      }
    }

    /**
     * Each call builds a new wrapper, so registering one listener twice gives two wrappers and
     * each event reaches it twice.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private boolean register(final LifecycleCallbacks listener) {
      if (application != null) {
        // Maps each platform callback one-to-one onto the listener method for the same event.
        ActivityLifecycleCallbacks callback = new ActivityLifecycleCallbacks() {
          @Override
          public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            listener.onCreate(activity, savedInstanceState);
          }

          @Override
          public void onActivityDestroyed(Activity activity) {
            listener.onDestroy(activity);
          }

          @Override
          public void onActivityPaused(Activity activity) {
            listener.onPause(activity);
          }

          @Override
          public void onActivityResumed(Activity activity) {
            listener.onResume(activity);
          }

          @Override
          public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            listener.onSaveInstanceState(activity, outState);
          }

          @Override
          public void onActivityStarted(Activity activity) {
            listener.onStart(activity);
          }

          @Override
          public void onActivityStopped(Activity activity) {
            listener.onStop(activity);
          }

        };
        application.registerActivityLifecycleCallbacks(callback);
        callbacks.add(callback);
        return true;
      } else {
        return false;
      }
    }

  }


}
