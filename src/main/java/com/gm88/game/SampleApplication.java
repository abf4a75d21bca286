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
		// The delegate is named by a string, so renaming or moving SampleApplicationLike requires
		// updating this literal.
		super(15, "com.gm88.game.SampleApplicationLike", "com.tencent.tinker.loader.TinkerLoader", false, true);
	}

	@Override
	public void onCreate() {
		StatService.setDebugOn(false);
		StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
		StatService.setStartType(true);
		StatService.autoTrace(this);

		StatService.setDebugOn(false);
		StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
		StatService.setStartType(true);
		StatService.autoTrace(this);

		super.onCreate();

		gmApplication = this;

	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static Context getAppContext() {
		return gmApplication;
	}


}
