/*
 * Holds the app's startup logic, which the Tinker loader runs for the Application.
 * onBaseContextAttached first installs multidex and Tinker patching. onCreate then publishes
 * static access to the app, registers lifecycle callbacks that count started activities to detect
 * foreground and background, and pre-initialises Umeng. The heavier initApp sets up configuration,
 * the user session, crash reporting, push, analytics and instant messaging, and it runs from
 * onCreate only when the stored consent flag is true. It is public, and isInit reports whether a
 * run finished. Static fields share state with the rest of the app.
 */
package com.gm88.game;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytedance.applog.a_2;
import com.gm88.game.core.ChannelReader;
import com.gm88.game.event.TextHolder;
import com.gm88.game.toolbar.ToolbarManager;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.ActivityTracker;
import com.gm88.game.utils.AppConfigUtil;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.PrefsUtil;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.activity.message.ChatActivity;
import com.gm88.v2.api.SubscriptionManager;
import com.gm88.v2.push.PushHelper;
import com.gm88.v2.util.ActivityStack;
import com.gm88.v2.util.AppUpdateManager;
import com.gm88.v2.util.DateTimeUtil;
import com.gm88.v2.util.DebugModeUtil;
import com.gm88.v2.util.FileUtils;
import com.gm88.v2.util.ImUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.MessageBadgeManager;
import com.gm88.v2.util.ShanYanLogin;
import com.gm88.v2.view.richeditor.RichEditorLoader;
import com.kate4.game.R;
import com.lzy.imagepicker.ImagePicker;
import com.jalravex.utils.DeviceUtils;
import com.jalravex.utils.database.LocalDatabases;
import com.jalravex.utils.download.DownloadManager2;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.session.SessionWrapper;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tendcloud.codeless.CodelessConfigManager;
import com.tendcloud.codeless.CodelessDataStore;
import com.tendcloud.codeless.CodelessInstrumentation;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Application
 */
public class SampleApplicationLike extends DefaultApplicationLike {

	/**
	 * Set in onCreate, so it is null before the delegate is created.
	 */
	private static Context application;

	/**
	 * Becomes true only on the last line of initApp, so an exception partway through leaves it
	 * false.
	 */
	private boolean isInit;

	private static SampleApplicationLike self;

	public static Handler globalHandler;

	/**
	 * isFirstStart and isStartNoAction are set only by initApp in the main process. isFirstStart
	 * is set only on the run that consumes INIT_FIRST.
	 */
	public static boolean isShowOpenNotiHint, isStartNoAction, isFirstStart;

	/**
	 * Counts activities that are started but not yet stopped. When it is 0, no activity is
	 * visible.
	 */
	public int count = 0;

	public static RecyclerView.RecycledViewPool recycledViewPoolWithGames;

	/**
	 * When this is false, incoming IM messages still refresh the badge but raise no system
	 * notification.
	 */
	public static boolean needShowIMNotification = true;


	public static Context getApplicationContent() {
		return application;
	}

	public static SampleApplicationLike getSelf() {
		return self;
	}

	public SampleApplicationLike(Application application, int tinkerFlags,
								 boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime,
								 long applicationStartMillisTime, Intent tinkerResultIntent) {
		super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
				applicationStartMillisTime, tinkerResultIntent);
	}

	public boolean isInit() {
		return isInit;
	}

	@Override
	public void onCreate() {
		// self and application are set before super.onCreate, so anything reached from there can
		// already read them.
		self = this;
		application = getApplication();
		super.onCreate();

		DateTimeUtil.syncNetworkTime();

		me.leolin.shortcutbadger.e_2.a = R.drawable.app_icon;

		getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle bundle) {
				ActivityStack.push(activity);
				LogUtil.debug("LifeCircle", activity.getClass().getSimpleName()+"|onActivityCreated");
			}

			@Override
			public void onActivityStarted(Activity activity) {
				// Switching from activity A to B starts B before stopping A, so count goes 1→2→1
				// and no foreground event fires. Only a return from 0 reaches 1.
				count++ ;
				if(count == 1){
					//回到前台：恢复游戏悬浮窗
					ToolbarManager.resumePending(activity);
				}
				LogUtil.debug("LifeCircle", activity.getClass().getSimpleName()+"|onActivityStarted");
			}

			@Override
			public void onActivityResumed(Activity activity) {
				ActivityTracker.onResume(activity);
				LogUtil.debug("LifeCircle", activity.getClass().getSimpleName()+"|onActivityResumed");
			}

			@Override
			public void onActivityPaused(Activity activity) {
				ActivityTracker.onPause(activity);
				a_2.c(activity);
				LogUtil.debug("LifeCircle", activity.getClass().getSimpleName()+"|onActivityPaused");
			}

			@Override
			public void onActivityStopped(Activity activity) {
				// Reaching 0 means no activity is started, so the app is treated as backgrounded.
				count-- ;
				if(count == 0){
					//行为数据上传
					UStatisticsUtil.upload(getApplicationContent());
					ActivityTracker.onBackground(getApplicationContent());
					ToolbarManager.suspendToolbar(getApplicationContent());
				}
				LogUtil.debug("LifeCircle", activity.getClass().getSimpleName()+"|onActivityStopped");
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				// Per-activity registrations are dropped here so that shared managers stop
				// referring to the destroyed activity.
				ActivityStack.remove(activity);
				DownloadManager2.getInstance().removeObservers(activity);
				SubscriptionManager.unsubscribeAll(activity);
				LogUtil.debug("LifeCircle", activity.getClass().getSimpleName()+"|onActivityDestroyed");
			}
		});

		// preInit runs whether or not the user has consented. The full UMConfigure.init waits for
		// initUmeng, with the same "promote_" + channel string.
		UMConfigure.preInit(getApplication(), "YOUR_UMENG_APP_KEY", "promote_" + ChannelReader.getChannel(application));

		// The flag defaults to false, so on a fresh install initApp is skipped until it is called
		// once the flag is set.
		if (PrefsUtil.getBoolean("user_allow_protocol", false)) {
			initApp();
		}
	}

	/**
	 * isInit is not consulted here, so each call repeats every step, including SDK inits and
	 * listener registration.
	 */
	public void initApp() {
		AppConfigUtil.init(getApplicationContent());

		ActivityTracker.init(getApplicationContent());

		AppUpdateManager.loadInstalledApps(application, true);
		LocalDatabases.GameDao.pauseDownloads(application);
		LocalDatabases.GameDao.initGameCache(application);

		// The saved profile is restored first, so isLoggedIn reflects the previous session before
		// the server refresh.
		UserManager.getInstance().setUserInfo(AppUtils.loadUserInfo(getApplication()));
		if (UserManager.getInstance().isLoggedIn()) {
			UserManager.getInstance().refreshUser(null);
		}

		ImagePicker.getInstance().setImageLoader(new RichEditorLoader());

		DebugModeUtil.setMode(DebugModeUtil.DebugMode.OFF);

		// debug=false goes to Bugly.init, while the development-device flag follows whether the
		// build is debuggable.
		initBugly(false);
		PushHelper.initPush(getApplication());
		initUmeng();
		//可视化埋点：配置库、配置拉取，init 把事件钩子接到本 Application
		CodelessDataStore.getInstance().init(getApplicationContent());
		CodelessConfigManager.getInstance();
		CodelessInstrumentation.getInstance().init();
		disableAPIDialog();
		initIm();
		ShanYanLogin.init(application);

		// Every process of the app runs this code, so the first-start bookkeeping is limited to
		// the main process. That way only one process consumes and reports the INIT_FIRST flag.
		if (SessionWrapper.isMainProcess(getApplicationContent())) {

			// INIT_FIRST defaults to true, so the event fires on the first initApp run and the
			// flag is stored false at once.
			if (PrefsUtil.getBoolean("INIT_FIRST", true)) {
				PrefsUtil.putBoolean("INIT_FIRST", false);
				UStatisticsUtil.onEvent("INIT_FIRST");
				// A pending download-finish flag is reported and cleared only on that first start.
				// Otherwise it stays stored.
				if (PrefsUtil.getBoolean("simple_download_finish", false)) {
					UStatisticsUtil.onEvent("SIMPLE_INSTALL_SUCCESS");
					PrefsUtil.putBoolean("simple_download_finish", false);
				}
				isFirstStart = true;
			}

			isStartNoAction = true;
		}

		isInit = true;
	}

	/**
	 * Sets the static Beta hot-patch options and the patch listener before Bugly.init is called.
	 * Download and apply failures are also sent to crash reporting as caught exceptions.
	 */
	private void initBugly(boolean debug) {
		Beta.enableHotfix = true;
		Beta.canAutoDownloadPatch = true;
		Beta.canAutoPatch = true;
		Beta.canNotifyUserRestart = false;
		LogUtil.error("initBugly", FileUtils.isDebuggable(application) + "");
		Bugly.setIsDevelopmentDevice(getApplication(), FileUtils.isDebuggable(application));
		Beta.betaPatchListener = new BetaPatchListener() {
			@Override
			public void onPatchReceived(String log) {
				LogUtil.debug("Tinker", "onPatchReceived:" + log);
			}

			@Override
			public void onDownloadReceived(long arg0, long arg1) {
				LogUtil.debug("Tinker", "onDownloadReceived:");
			}

			@Override
			public void onDownloadSuccess(String arg0) {
				LogUtil.debug("Tinker", "onDownloadSuccess:");
			}

			@Override
			public void onDownloadFailure(String log) {
				LogUtil.debug("Tinker", "onDownloadFailure:");
				// Inside the anonymous listener, getClass() is the listener's own class, not
				// SampleApplicationLike.
				CrashReport.postCatchedException(new Throwable(getClass().getSimpleName() + "onDownloadFailure:" + log));
			}

			@Override
			public void onApplySuccess(String log) {
				LogUtil.debug("Tinker", "onApplySuccess:" + log);
			}

			@Override
			public void onApplyFailure(String log) {
				LogUtil.debug("Tinker", "onApplyFailure:" + log);
				CrashReport.postCatchedException(new Throwable(getClass().getSimpleName() + "onApplyFailure:" + log));
			}

			@Override
			public void onPatchRollback() {
				LogUtil.debug("Tinker", "onPatchRollback:");
			}
		};
		// Tags crash reports with the device id under the key "d".
		CrashReport.putUserData(getApplicationContent(), "d", DeviceUtils.getDeviceId2(application));
		Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", debug);
	}

	/**
	 * Initializes the IM SDK and its listeners in the main process only; other processes skip IM
	 * entirely.
	 */
	private void initIm() {
		if (SessionWrapper.isMainProcess(getApplication())) {

			final TIMSdkConfig config = new TIMSdkConfig(1400243672)
					.enableLogPrint(true);

			// 初始化SDK基本配置
			TIMManager.getInstance().init(getApplication(), config);

			TIMUserConfig userConfig = new TIMUserConfig()

					// 设置用户状态专用事件监听器
					.setUserStatusListener(new TIMUserStatusListener() {
						// 被其他登录踢下线
						@Override
						public void onForceOffline() {
							Log.i("IMevent", "onForceOffline");
						}

						// 用户登录的票据过期
						@Override
						public void onUserSigExpired() {
							Log.i("IMevent", "onUserSigExpired");
							// A new server-signed login is attempted only for a logged-in user,
							// since it needs the current uid.
							if (UserManager.getInstance().isLoggedIn()) {
								ImUtils.loginWithServerSig(UserManager.getInstance().getUserInfo().getUid());
							}
						}
					})

					// 设置连接状态事件监听器
					.setConnectionListener(new TIMConnListener() {
						// 连接建立
						@Override
						public void onConnected() {
							Log.i("IMevent", "onConnected");
						}

						// 连接断开
						@Override
						public void onDisconnected(int code, String desc) {
							Log.i("IMevent", "onDisconnected");
						}

						@Override
						public void onWifiNeedAuth(String name) {
							Log.i("IMevent", "onWifiNeedAuth");
						}
					})

					// 设置群聊系统消息通知监听器
					.setGroupEventListener(new TIMGroupEventListener() {
						@Override
						public void onGroupTipsEvent(TIMGroupTipsElem elem) {
							Log.i("IMevent", "onGroupTipsEvent, type: " + elem.getTipsType());
						}
					})

					// 设置会话刷新监听器
					.setRefreshListener(new TIMRefreshListener() {
						@Override
						public void onRefresh() {
							Log.i("IMevent", "onRefresh");
						}

						@Override
						public void onRefreshConversation(List<TIMConversation> conversations) {
							Log.i("IMevent", "onRefreshConversation, conversation size: " + conversations.size());
						}
					});

			userConfig.enableReadReceipt(true);

			//将用户配置与通讯管理器进行绑定
			TIMManager.getInstance().setUserConfig(userConfig);
			// Decides for each received message whether to skip it, forward it to an open message
			// screen, or notify. The badge is refreshed once per batch. For example, with
			// ChatActivity on top, a message from the open chat's partner is skipped, and one from
			// another sender is posted to EventBus. hasNotify then stays false and no badge
			// refresh happens.
			TIMManager.getInstance().addMessageListener(new TIMMessageListener() {
				@Override
				public boolean onNewMessages(List<TIMMessage> msgs) {

					boolean hasNotify = false;
					for (TIMMessage msg : msgs) {

						// Only the first element's type is checked.
						if(msg.getElement(0).getType() == TIMElemType.ProfileTips){
							continue;
						}

						//过滤掉当前对话界面收到的消息
						if (ActivityStack.top() != null &&
								ActivityStack.top().getClass().getSimpleName().equals("ChatActivity")
								&& msg.getSender().equals(ChatActivity.getChatId())) {
							continue;
						}

						if(msg.getConversation().getType() == TIMConversationType.System){
							continue;
						}

						// When a chat or message list screen is on top, it gets the sender through
						// EventBus instead of a notification.
						if(ActivityStack.top() != null &&
								(ActivityStack.top().getClass().getSimpleName().equals("ChatActivity")
										|| ActivityStack.top().getClass().getSimpleName().equals
										("MessageV2Activity")
										|| ActivityStack.top().getClass().getSimpleName().equals(
												"ServiceConversationListActivity"))){
							EventBus.getDefault().post(new TextHolder(msg.getSender()));
							continue;
						}

						hasNotify = true;

						// hasNotify is set even when notifications are turned off, so the badge
						// still refreshes.
						if(needShowIMNotification){
							ImUtils.showNotification(application, msg);
						}
					}

					if(hasNotify){
						MessageBadgeManager.refreshMessageBadge();
					}

					return false;
				}
			});
		}
	}

	/**
	 * Below API 28 this returns at once. From API 28 on, reflection on ActivityThread marks its
	 * hidden-API warning as already shown. Any failure is printed and ignored.
	 */
	private void disableAPIDialog() {
		if (Build.VERSION.SDK_INT < 28) return;
		try {
			Class clazz = Class.forName("android.app.ActivityThread");
			Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
			currentActivityThread.setAccessible(true);
			Object activityThread = currentActivityThread.invoke(null);
			Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
			mHiddenApiWarningShown.setAccessible(true);
			mHiddenApiWarningShown.setBoolean(activityThread, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Completes the Umeng setup begun by preInit in onCreate, after registering the share
	 * platforms' keys.
	 */
	private void initUmeng() {
		UMConfigure.setLogEnabled(false);

		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

		PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "");

		UMConfigure.init(getApplication(), "YOUR_UMENG_APP_KEY", "promote_" + ChannelReader.getChannel(application),
				UMConfigure.DEVICE_TYPE_PHONE, "");

		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
	}

	/**
	 * Runs before onCreate, so multidex classes are loadable and Tinker is installed before any
	 * startup code uses them.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public void onBaseContextAttached(Context base) {
		super.onBaseContextAttached(base);

		MultiDex.install(base);
		Beta.installTinker(this);
	}

	/**
	 * Both memory callbacks pass on to Glide so that it can shrink its image caches.
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		LogUtil.debugMessage("Application->onLowMemory");
		Glide.get(getApplicationContent()).onLowMemory();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		LogUtil.debugMessage("Application->onTrimMemory");
		Glide.get(getApplicationContent()).onTrimMemory(level);
	}
}
