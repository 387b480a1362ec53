/*
 * Hosts the Cocos2d-x game activity and connects Android lifecycle events to the native engine and
 * to an SDK that is reached through BJMFoundationHelpler.invoke. Startup runs in a fixed order:
 * onCreate loads the configuration and creates the UI helpers once per process, and OnSoLoaded
 * then passes the GL view, the foundation handler and any startup URL to the native side. Each
 * lifecycle callback tells the SDK about itself by name through the dispatchLiveEvent method.
 * Crash reporting through Boost starts once a value in the round table says it is ready.
 * Process-wide state, such as the weak context, the helpers and the foreground flag, is held in
 * static fields so that it is shared by all instances in the process.
 */
package org.zaltador.publish;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.friendtimes.bugfly.Boost;

import java.lang.ref.WeakReference;
import java.util.List;

import org.zaltador.foundation.BJMFoundationDefine;
import org.zaltador.foundation.BJMFoundationHandler;
import org.zaltador.foundation.BJMFoundationHelpler;
import org.zaltador.gui.BJMDatePickerHelpler;
import org.zaltador.gui.BJMQRCodeHelpler;
import org.zaltador.gui.BJMSystemDialogHelpler;
import org.zaltador.gui.BJMSystemEditBoxHelper;
import org.zaltador.gui.BJMSystemFillBlankHelper;
import org.zaltador.gui.BJMSystemImageSelectorHelpler;
import org.zaltador.gui.BJMSystemWaitingHelpler;
import org.zaltador.gui.BJMWebHelpler;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class PublishActivity extends Cocos2dxActivity {
	/**
	 * Weak reference so the static methods can reach the current activity without keeping an old
	 * one alive; it stays null until onCreate runs, and isAppOnForeground treats that null as not
	 * in the foreground.
	 */
	private static WeakReference<Context> sContext;
	/**
	 * Stays 0 unless onCreate makes the status bar translucent; getStatusBarHeight exposes it.
	 */
	private static int statusBarHeight;
	private static BJMQRCodeHelpler sQRCodeHelpler;
	private static BJMDatePickerHelpler sDatePickerHelper;
	private static BJMWebHelpler sWebHelpler;
	private static BJMSystemEditBoxHelper sSystemEditHelper;
	private static BJMFoundationHandler sFoundationHandler;
	private static BJMSystemWaitingHelpler sWaitingHelpler;
	private static BJMSystemDialogHelpler sDialogHelpler;
	private static BJMSystemImageSelectorHelpler sSystemImageSelectorHelpler;
	private static BJMSystemFillBlankHelper sSystemFillBlankHelper;
	private static String ACTION_NAME = "BjmProxyMediator";
	private static String WAKE_LOCK_TAG = "BJMEngineWakeLock";
	/**
	 * Static, so it is false only in a process where no PublishActivity has run onCreate; onStart
	 * reads it to decide whether to relaunch.
	 */
	private static boolean isRunOnCreate = false;
	/**
	 * Set to false by onStop only when the whole app has left the foreground, and set back to true
	 * by onResume.
	 */
	private static boolean isAppForeground = true;
	/**
	 * Cached battery level; it is -1 until getBatteryLevel reads a non-empty value from the round
	 * table.
	 */
	public static float m_curBatteryLevel = -1.0f;
	private static BroadcastReceiver headsetChanged = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast gives 1 for plugged in and 0 for unplugged; other values and intents
			// without the extra are ignored.
			if (intent.hasExtra("state")) {
				int state = intent.getIntExtra("state", 0);
				if (state==1) {
					Log.i("BJMEngine", "HEADSET IN");
					BJMFoundationHelpler.HeadsetChanged(true);
				} else if (state==0) {
					Log.i("BJMEngine", "HEADSET OUT");
					BJMFoundationHelpler.HeadsetChanged(false);
				}
			}
		}
	};


	// region ===================== bugfly ===================
	Handler bugflyInitHandler = new Handler();
	/**
	 * Polls once a second until the round table marks crash reporting as ready. For example, if
	 * the flag turns "1" at 2.5 s, the runs at 0, 1 and 2 s repost themselves and the run at 3 s
	 * calls initBugFly.
	 */
	Runnable bugflyInitRunner = new Runnable() {
		@Override
		public void run() {
			try {
				if (canInitBugFly()) {
					initBugFly();
					// Removes any copy of this runnable that is still queued, so initialisation
					// happens only once.
					bugflyInitHandler.removeCallbacks(this);
				} else {
					bugflyInitHandler.postDelayed(this, 1000);
				}
			} catch (Exception e) {
				// No repost happens here, so an exception ends the polling.
				Log.i("BugFly", "Timer Exception", e);
			}
		}
	};

	/**
	 * Ready only when the stored value is exactly "1"; null, empty or any other value means wait.
	 */
	private boolean canInitBugFly() {
		String readyInitCrashReport = BJMFoundationHelpler.getStringFromRoundTable("ReadyInitCrashReport");
		return "1".equals(readyInitCrashReport);
	}

	private void initBugFly() {
		try {
			String bugflyid = BJMFoundationHelpler.getStringFromRoundTable("BugFlyID");
			String versionName = BJMFoundationHelpler.getStringFromRoundTable("VersionName");
			String channelCode = BJMFoundationHelpler.getStringFromRoundTable("ChannelCode");
			String deviceId = BJMFoundationHelpler.getStringFromRoundTable("DeviceAndroidID");
			String deviceMac = BJMFoundationHelpler.getStringFromRoundTable("DeviceMac");
			String deviceImei = BJMFoundationHelpler.getStringFromRoundTable("DeviceImei");
			String bugflyUrl = BJMFoundationHelpler.getStringFromRoundTable("BugFlyUrl");
			// An empty or "0" id turns crash reporting off, so none of the Boost calls below are
			// made.
			if (TextUtils.isEmpty(bugflyid) || "0".equals(bugflyid)) {
				Log.i("BJMEngine", "skip bugfly init");
				return;
			}
			Log.d("BJMEngine", "deviceID : " + deviceId + "; deviceMac : " + deviceMac + "; channelCode : " + channelCode + "; versionName : " + versionName);
			Boost.setUploadUrl(bugflyUrl);
			// Only non-empty values are attached as user data, so missing device fields are left
			// out instead of being sent as blanks.
			if (!TextUtils.isEmpty(versionName)) Boost.userPut("VersionName", versionName);
			if (!TextUtils.isEmpty(channelCode)) Boost.userPut("ChannelCode", channelCode);
			if (!TextUtils.isEmpty(deviceId)) Boost.userPut("DeviceID", deviceId);
			if (!TextUtils.isEmpty(deviceMac)) Boost.userPut("DeviceMac", deviceMac);
			if (!TextUtils.isEmpty(deviceImei)) Boost.userPut("Imei", deviceImei);
			Boost.enable(true, true, false, true);
			Boost.setBugflyId(bugflyid);
			// Launches with the activity held by sContext, so it depends on onCreate having set
			// that reference.
			Boost.launch(sContext.get());
			Log.i("BJMEngine", "bugfly init done");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// endregion

	@Override
	protected void onLoadNativeLibraries() {
		// Either starts crash reporting at once or leaves the runnable to poll, and both happen
		// before the superclass loads the native libraries.
		if (canInitBugFly()) {
			initBugFly();
		} else {
			bugflyInitHandler.post(bugflyInitRunner);
		}
		super.onLoadNativeLibraries();
	}

	@Override
	public void OnSoLoaded(){
		super.OnSoLoaded();
		// Gives BJMPublishLoader a way to queue work on the GL thread through the interface,
		// without it depending on the Cocos2d-x view type.
		BJMPublishLoader.sGLView = new Cocos2dxGLViewWrapper(mGLSurfaceView);
		
		// notify startup url
    	BJMFoundationHelpler.init(this);

		// The startup URL is pushed to native code only after BJMFoundationHelpler.init and the
		// library load, because the native method is not usable before then.
		if(BJMFoundationHelpler.startupUrl != null){
			BJMFoundationDefine.LogD("starupUrl "+ BJMFoundationHelpler.startupUrl);
			BJMFoundationHelpler.nativeSetStartupUrl(BJMFoundationHelpler.startupUrl);
		}
		// Shares the handler that onCreate created with code that reads
		// BJMFoundationHandler.sHandler.
		BJMFoundationHandler.sHandler = sFoundationHandler;
		PublishReceiver.init(this);
	}

	/**
	 * Looks up a dimension resource of the Android framework by name and returns its size in
	 * pixels, or 0 when getIdentifier finds no resource with that name.
	 */
	private int getInternalDimensionSize(Resources res, String key) {
		int result = 0;
		int resourceId = res.getIdentifier(key, "dimen", "android");
		if (resourceId > 0) {
			result = res.getDimensionPixelSize(resourceId);
		}
		return result;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set first, so onStart sees that this process went through onCreate.
		isRunOnCreate = true;
    	// Configuration is loaded before anything else so that the GetUse* flags and strPlugins
    	// read below already hold their values.
    	BJMPublishLoader.loadConfiguration(this);
		super.onCreate(savedInstanceState);
		BJMPublishLoader.activity = this;
		// Gives the SDK this activity, then sends two start events that carry the plugin list as
		// JSON.
		BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, "setActivity", 
				new Class[]{Activity.class}, this);
		BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, "sendEventMaster", 
				new Class[]{String.class, String.class}, "{\"activity\":\"PublishActivity\",\"PluginName\":\""+BJMPublishLoader.strPlugins+"\"}", "onCreate");
		BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, "sendEventMaster",
				new Class[]{String.class, String.class}, "{\"activity\":\"PublishActivity\", \"PluginName\":\""+BJMPublishLoader.strPlugins+"\"}", "event_start_splash");

		// The translucent status bar needs API 19 or newer; the bar height is measured only in
		// that case so that layout can leave room for it.
		if(BJMPublishLoader.GetUseShowStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			statusBarHeight = getInternalDimensionSize(getResources(), "status_bar_height");
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		// Keeps the screen on unless auto-lock is enabled; onResume applies the same rule again.
		if(BJMPublishLoader.GetUseAutoLock() == false)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		bUseMultiTouch = BJMPublishLoader.mUseMultiTouch;
		// The helpers below are static and guarded by null checks, so each one is built and
		// registered as a listener only once per process, even when the activity is recreated.
		sContext = new WeakReference<>(this);
		if (sWebHelpler == null) {
			sWebHelpler = new BJMWebHelpler(this, mFrameLayout);
			Cocos2dxHelper.addOnActivityResultListener(sWebHelpler);
		}
		if (sWaitingHelpler == null) {
			sWaitingHelpler = new BJMSystemWaitingHelpler(getContext());
		}
		if (sDialogHelpler == null) {
			sDialogHelpler = new BJMSystemDialogHelpler(getContext());
		}
		if (sSystemImageSelectorHelpler == null) {
			sSystemImageSelectorHelpler = new BJMSystemImageSelectorHelpler(this);
			Cocos2dxHelper.addOnActivityResultListener(sSystemImageSelectorHelpler);
			Cocos2dxHelper.addOnRequestPermissionsListener(sSystemImageSelectorHelpler);
		}
		if (sSystemEditHelper == null) {
			sSystemEditHelper = new BJMSystemEditBoxHelper(this, mFrameLayout);
		}
		if (sQRCodeHelpler == null) {
			sQRCodeHelpler = new BJMQRCodeHelpler(this);
			Cocos2dxHelper.addOnActivityResultListener(sQRCodeHelpler);
		}
		if (sDatePickerHelper == null) {
			sDatePickerHelper = new BJMDatePickerHelpler(this);
		}
		if (sSystemFillBlankHelper == null) {
			sSystemFillBlankHelper = new BJMSystemFillBlankHelper(this, mFrameLayout);
		}
		if (sFoundationHandler == null) {
			sFoundationHandler = new BJMFoundationHandler();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		BJMFoundationHelpler.setGameLocale(this, BJMPublishLoader.GetLocale(this));
		BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, BJMFoundationHelpler.dispatchLiveEvent, 
				new Class[]{String.class, Object[].class}, "onConfigurationChanged", new Object[]{newConfig});
		BJMFoundationDefine.LogD("config is "+newConfig.orientation);
	}

	@Override
	protected void onPause() {
		BJMPublishLoader.activity = this;
		BJMFoundationDefine.LogD("Publish Activity onPause...........");
		BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, BJMFoundationHelpler.dispatchLiveEvent, 
				new Class[]{String.class, Object[].class}, "onPause", new Object[]{});
		super.onPause();
    }

	@Override
	protected void onStop() {
		BJMPublishLoader.activity = this;
		BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, "setActivity",
				new Class[]{Activity.class}, this);
		BJMFoundationDefine.LogD("Publish Activity onStop...........");
		// Switching to another screen of the same app also stops this activity, so the SDK gets
		// onStop only when no foreground process of the package remains.
		if (!isAppOnForeground()) {
			isAppForeground = false;
			BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, BJMFoundationHelpler.dispatchLiveEvent, 
					new Class[]{String.class, Object[].class}, "onStop", new Object[]{});
		}
    	super.onStop();
    }

	@Override
	protected void onResume() {
		BJMPublishLoader.activity = this;
		BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, "setActivity",
				new Class[]{Activity.class}, this);
		BJMFoundationDefine.LogD("Publish Activity onResume...........");
		BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, BJMFoundationHelpler.dispatchLiveEvent, 
				new Class[]{String.class, Object[].class}, "onResume", new Object[]{});

		// The startup URL is sent again only after the native libraries are loaded (bSoLoaded), so
		// that a URL set while paused still reaches the engine.
		if(getIntent() != null && bSoLoaded)
		{
			if(BJMFoundationHelpler.startupUrl != null){
				BJMFoundationDefine.LogD("onResume starupUrl "+ BJMFoundationHelpler.startupUrl);
				BJMFoundationHelpler.nativeSetStartupUrl(BJMFoundationHelpler.startupUrl);
			}
		}
       super.onResume();
       if(BJMPublishLoader.GetUseAutoLock() == false)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
       // Clears the background state that onStop set.
       if(isAppForeground == false) {
		   isAppForeground = true;
	   }
    }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, BJMFoundationHelpler.dispatchLiveEvent,
				new Class[]{String.class, Object[].class}, "onRequestPermissionsResult", new Object[]{requestCode, permissions, grantResults});
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Every result goes to the SDK, but only the audio-record request code also goes to the
		// foundation helper.
		if(requestCode == BJMFoundationHelpler.requestcode_permission_audiorecord){
			BJMFoundationHelpler.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

    @Override
    protected void onDestroy() { 
    	BJMFoundationDefine.LogD("Publish Activity OnDestroy...........");
		BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, BJMFoundationHelpler.dispatchLiveEvent, 
				new Class[]{String.class, Object[].class}, "onDestroy", new Object[]{});
		// Ends the whole process as soon as the activity is destroyed, after the SDK has been
		// told.
		android.os.Process.killProcess(android.os.Process.myPid()); 
       	super.onDestroy();
    }

	@Override
	protected void onRestart() {
		BJMFoundationDefine.LogD("Publish Activity onRestart...........");
		BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, BJMFoundationHelpler.dispatchLiveEvent, 
				new Class[]{String.class, Object[].class}, "onRestart", new Object[]{});
		super.onRestart();
	}

	@Override
	protected void onStart() {
		// The check happens before super.onStart, so a relaunched start never reaches the
		// superclass or the SDK.
		if (isRunOnCreate == false) {
			// onCreate did not run in this process; relaunch the app
			appRestart();
			return;
		}

		BJMFoundationDefine.LogD("Publish Activity onStart...........");
		BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, BJMFoundationHelpler.dispatchLiveEvent, 
				new Class[]{String.class, Object[].class}, "onStart", new Object[]{});
		super.onStart();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		BJMFoundationDefine.LogD("Publish Activity onNewIntent...........");
		BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, BJMFoundationHelpler.dispatchLiveEvent, 
				new Class[]{String.class, Object[].class}, "onNewIntent", new Object[]{intent, "onNewIntent"});
		super.onNewIntent(intent);
	}

    @Override
    public void notifyBackKeyDown() {
    	// The native back handler runs on the GL thread through runOnGLThread; when the back key
    	// is turned off in the configuration, the SDK gets an exit request instead.
    	if(BJMPublishLoader.GetUseBackKey()){
	    	runOnGLThread(new Runnable() {
	            @Override
	            public void run() {
	            	PublishActivity.nativeBtnBack();
	            }
	        });
		} else{
			BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, BJMFoundationHelpler.dispatchLiveEvent,
					new Class[]{String.class, Object[].class}, "onExitGame", new Object[]{});
		}
    }

	public static int getStatusBarHeight()
	{
		return statusBarHeight;
	}

	/**
	 * bUseMultiTouch is assigned from a static method, so it is a static field of the superclass
	 * and the setting applies to the whole process.
	 */
	public static void setUseMultiTouch(boolean useMultiTouch) {
		bUseMultiTouch = useMultiTouch;
	}
	public static void appRestart() {

		//重新启动应用程序
		Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(getContext().getPackageName());
		// NEW_TASK lets the launch start from the static context, and CLEAR_TOP with SINGLE_TOP
		// replaces the existing activities of the task before the process is killed below.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		getContext().startActivity(intent);

		// 杀自己
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * True only when a running process whose name equals the package name has
	 * IMPORTANCE_FOREGROUND; a null process list counts as not in the foreground.
	 */
	public static boolean isAppOnForeground() {

		if (sContext == null) {
			return false;
		}
		else {

			android.app.ActivityManager activityManager = (android.app.ActivityManager)sContext.get().getApplicationContext().getSystemService(ACTIVITY_SERVICE);
			String packageName = sContext.get().getPackageName();

			List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
			if (appProcesses == null) {
				return false;
			}
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
			return false;

		}
	}
	
	/**
	 * Sends runnables to the GL surface view's queueEvent, so they run on its render thread.
	 */
	class Cocos2dxGLViewWrapper implements GLViewWrapper {
		private Cocos2dxGLSurfaceView mView;
		public Cocos2dxGLViewWrapper(Cocos2dxGLSurfaceView view) {
			mView = view;
		}
		@Override
		public void queueEvent(Runnable r) {
			mView.queueEvent(r);
		}
	}
	
	/**
	 * Lets code outside this class post work to the GL thread without depending on the Cocos2d-x
	 * view type.
	 */
	public interface GLViewWrapper {
		void queueEvent(Runnable r);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, BJMFoundationHelpler.dispatchLiveEvent, new Class[]{String.class, Object[].class}, "onActivityResult", new Object[]{requestCode,resultCode,intent});
		super.onActivityResult(requestCode, resultCode, intent);
	}
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		// The arguments are red, green, blue, alpha, depth and stencil bits, which gives RGB565,
		// no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// PublishActivity should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	/**
	 * A non-empty stored value replaces the cache, so "0.75" gives 0.75 and an empty value gives
	 * the last level read, or -1 if none has been read; a value that is not a number makes
	 * Float.valueOf throw NumberFormatException.
	 */
	public static float getBatteryLevel() {
		String strLevel = BJMFoundationHelpler.getStringFromRoundTable("BatteryLevel");
		if (strLevel == null || strLevel.length() == 0) {
			return m_curBatteryLevel;
		}

		m_curBatteryLevel = Float.valueOf(strLevel);
		return m_curBatteryLevel;
	}

	public static native void nativeExit();
	
	/**
	 * Called only from the GL thread through notifyBackKeyDown.
	 */
	public static native void nativeBtnBack();
	
	
}
