/*
 * The application entry point that hands lifecycle work to a delegate loaded through Tinker, and
 * exposes itself as a static context. Analytics starts before the delegate runs.
 */
package com.gm88.game;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.tencent.tinker.loader.app.TinkerApplication;

/**
 * Application
 */
public class SampleApplication extends TinkerApplication {
	private static SampleApplication gmApplication;

	public SampleApplication() {
		// The delegate is created from its class name, so renaming SampleApplicationLike must be
		// mirrored in this string.
		super(15, "com.gm88.game.SampleApplicationLike", "com.tencent.tinker.loader.TinkerLoader", false);
	}

	@Override
	public void onCreate() {
		// Set before super.onCreate(), which runs SampleApplicationLike.onCreate/initApp, whose
		// steps already read getAppContext().
		gmApplication = this;

		// Analytics is set up and started before super.onCreate, so it is running ahead of the
		// delegate's initialization.
		StatService.setDebugOn(false);
		StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
		StatService.setStartType(true);
		StatService.start(this);

		StatService.setDebugOn(false);
		StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
		StatService.setStartType(true);
		StatService.start(this);

		super.onCreate();

	}

	/**
	 * Returns null until onCreate has started.
	 */
	public static Context getAppContext() {
		return gmApplication;
	}


}
