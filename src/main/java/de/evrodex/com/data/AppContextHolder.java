/*
 * Keeps one Context in a static field; getAppContext returns null until setAppContext has run.
 */
package de.evrodex.com.data;

import android.content.Context;

public class AppContextHolder {
  private static Context appContext;

  public static Context getAppContext() {
    return appContext;
  }

  public static void setAppContext(final Context context) {
    AppContextHolder.appContext = context;
  }
}
