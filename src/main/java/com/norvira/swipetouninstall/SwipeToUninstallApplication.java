/*
 * Keeps a static reference to the application and sets up analytics once when the process starts.
 * It initialises the analytics library with a config, then creates and enables a tracker from the
 * shared analytics instance.
 */
package com.norvira.swipetouninstall;

import android.app.Application;

import unnamed.AnalyticsConfig;
import unnamed.AnalyticsInitializer;
import unnamed.AnalyticsTracker;
import unnamed.GoogleAnalytics;

public class SwipeToUninstallApplication extends Application {

	private static SwipeToUninstallApplication instance;
	private static GoogleAnalytics analytics;
	private static AnalyticsTracker tracker;
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		AnalyticsInitializer.initialize(this, new AnalyticsConfig());
		analytics = GoogleAnalytics.getInstance(this);
		tracker = analytics.newTracker("UA-XXXXXXXX-X");
		tracker.setEnabled(true);
	}
	
}
