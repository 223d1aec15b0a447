/*
 * Initializes the Parse client from the app id and server URL string resources before any activity
 * runs its queries.
 */
package com.dravanor.islamicbayan;

import android.app.Application;

import com.parse.Parse;

public class IslamicBayanApplication extends Application {
	private static boolean parseInitialized;

	@Override
	public void onCreate() {
		super.onCreate();
		// Once per process: Parse refuses a second initialize
		if (!parseInitialized) {
			Parse.initialize(new Parse.Configuration.Builder(this).applicationId(getString(R.string.parse_app_id))
					.server(getString(R.string.parse_server_url)).build());
			parseInitialized = true;
		}
	}
}
