/*
 * Application subclass that starts Fabric with Crashlytics in onCreate, once per process, after
 * the platform's own setup has run.
 */
package ru.weltadex.bpe.presentation;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class Application extends android.app.Application {
	@Override
	public void onCreate() {
		super.onCreate();
		Fabric.with(this, new Crashlytics());
	}
}
