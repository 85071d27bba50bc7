/*
 * Performs one-time setup: the first init call gives the tracker builder the application and its
 * base context and registers an activity lifecycle tracker, and later calls do nothing.
 */
package bootstrap;

import android.app.Application;

import lifecycle.ActivityTracker;
import lifecycle.MonitorConfig;
import core.TrackerBuilder;

public class AppInitializer {
  public static boolean initialized;

  public static void init(Application application) {
    if(!initialized) {
      initialized = true;
      TrackerBuilder.getInstance().setApplication(application).setContext(application.getBaseContext());
      application.registerActivityLifecycleCallbacks(new ActivityTracker());
    }
  }

  public static void addListener(MonitorConfig.Listener listener) {
    MonitorConfig.getInstance().addListener(listener);
  }
}
