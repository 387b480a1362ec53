/*
 * Collects device, network and install-state data for an analytics collector, keeping it in static
 * fields, in the "config" SharedPreferences, in SpUtil storage and in files under external
 * storage. init must run first: it stores the Context in mContext, caches screen size, OS version,
 * model, Android ID and MAC, then picks device identifiers through initDevicesInfo. getDeviceInfo
 * and getDeviceInfoV2 copy those identifiers into the short-keyed maps sent with reports, while
 * the first-install, first-start and process-id helpers compare stored values with the current
 * run. Domain checks start one NetPingTask per configured domain, and the remaining methods turn
 * comma-separated appId rule lists from server config into switches on the ZaltadorCollect
 * singleton.
 */
package com.zaltador.collect.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import bjm.traceroute.TraceInfo;

import com.zaltador.collect.ZaltadorCollect;
import com.zaltador.collect.config.ApiConstants;
import com.zaltador.collect.config.LocalEnvConstants;
import com.zaltador.collect.info.impl.ActivateInfo;
import com.zaltador.collect.info.impl.BaseParamsForGameBehaviour;
import com.zaltador.collect.info.impl.CheckDomainResultInfo;
import com.zaltador.collect.info.impl.GameStartInfo;
import com.zaltador.collect.info.impl.NetWorkErrorInfo;
import com.zaltador.collect.info.impl.StartInfo;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.collection.FoundationCollection;
import com.jalvivel.foundation.utils.NetworkUtil;
import com.jalvivel.foundation.utils.PermissionUtils;
import com.jalvivel.foundation.utils.PingUtils;
import com.jalvivel.foundation.utils.SpUtil;
import com.jalvivel.foundation.utils.Utility;
import com.friendtimes.ft_fastjson.JSON;
import com.friendtimes.ft_logger.LogProxy;
import com.friendtimes.http.HttpUtility;
import com.friendtimes.http.callback.StringCallback;
import com.friendtimes.http.config.HttpMethod;
import com.dratetor.tracepath.TraceRoute;
import com.dratetor.tracepath.TraceRouteManger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

public class Utils {

  /**
   * Evaluated once at class load; it is the root of localFileRoot and the place getIsFirstInstall
   * looks for the older per-package marker file.
   */
  private static final File sdCardDir = Environment.getExternalStorageDirectory();//获取SDCard目录
  /**
   * Name of the private SharedPreferences file shared by writeData, isFirstStart, the version
   * methods and getProcessId; getNativeData reads the values writeData stored there.
   */
  public static final String FILE_NAME = "config";
  private static final String FIRST_INSTALL_FLAG = "FIRST_INSTALL_FLAG";
  private static final String FIRST_INSTALL_FLAG_24HOUR = "FIRST_INSTALL_FLAG_24HOUR";
  private static final String KEY_VERSION = "oldcode";
  private static final String FIRST_PROCESSID = "FIRST_PROCESSID";
  private static final String KEY_GAME_VERSION = "oldgamecode";
  private static final String KEY_AD = "adid";
  private static final String KEY_PRODUCT = "productId";
  private static final String LAST_APP_VERSION = "LAST_APP_VERSION";
  public static final String KEY_SDK = "sdkcode";

  /**
   * Stays null until setGameBehaviourBaseParams runs; while null, getBaseDataForGameBehaviour adds
   * only the timestamp, install, start and process fields.
   */
  public static BaseParamsForGameBehaviour baseParamsForGameBehaviour;
  public static StartInfo startInfo;
  /**
   * A fixed folder under the external storage root, ending in a separator so that appending the
   * package name gives a per-app directory such as root/folder/com.example.app.
   */
  private static final String localFileRoot =
      sdCardDir + File.separator + "friendtimes" + File.separator;
  private static final String localFileName = "daq.friendtimes";

  /**
   * The first-install and first-start flags hold either "" or "1" and are sent as "fs" and "fst";
   * once set to "1" they stay set for the process because getFirstInstall and getFirstStartup
   * return early.
   */
  public static String firstInstall = "";
  public static String firstStart = "";//首次启动标识 初始为""
  public static String origFirstInstall = "";
  /**
   * "0" means no id has been assigned yet; getProcessId replaces it with the current time in
   * milliseconds on its first call, and getFirstInstallFileFlag compares stored flags against it.
   */
  public static String processId = "0";

  public  static String GAID= "";

  private static final String TAG = Utils.class.getSimpleName();

  /**
   * init reads this value and only turns a null into ""; getHwyChannelDevicesId falls back to it
   * when no device1 is stored.
   */
  public static String imei;
  private static String mac;
  private static String model;
  private static String version;
  private static String androidId;
  private static String screen;
  /**
   * Filled only when init receives an Activity; with any other Context it keeps its "" start
   * value, while screen is set on both paths.
   */
  public static String globalScreen = "";

  /**
   * Short keys of the report map; the "m" and "i" slots carry different identifiers per
   * environment, see getDeviceInfo.
   */
  public static final String DEVICE_MAC = "m";
  public static final String DEVICE_IMEI = "i";
  private static final String DEVICE_MODEL = "mm";
  private static final String DEVICE_SYSTEM_VERSION = "ms";
  public static final String DEVICE_SCREEN = "sc";
  private static final String NETWORK_DETAIL = "tt";
  private static final String PRODUCT_VERSION = "v";

  /**
   * Set by init and used by the getDaqImeiParams overloads that take no Context, so those need
   * init to have run first.
   */
  static Context mContext;
  /**
   * SpUtil keys: LOCAL_IMEI holds device1, LOCAL_MAC holds device2, LOCAL_UUID the overseas unique
   * id and LOCAL_GAID_ID the advertising id that doGAIDTask fetched.
   */
  public static final String LOCAL_IMEI = "LOCAL_IMEI";
  public static final String LOCAL_MAC = "LOCAL_MAC";
  public static final String LOCAL_UUID = "LOCAL_UUID";
  public static final String LOCAL_GAID_ID = "LOCAL_GAID_ID";
  public static String mGAID = "";

  /**
   * Set by checkDomain and checkDomainV2 and read by buildAndSendPingResult, which sends its
   * single report only when countStep reaches this count, tagged with currentSdkVersin.
   */
  private static int checkDomainListSize = 0;
  private static String currentSdkVersin = "";


  /**
   * A null context returns at once, leaving every cached device field at its old value, so later
   * map builders put nulls or "" into reports.
   */
  public static void init(Context context) {
    if (context == null) {
      return;
    }
    mContext = context;
    // Any failure while reading the MAC is swallowed, leaving mac null; the getString call below
    // turns that into "", which isCheckDevicesId then rejects.
    try {
      WifiManager wifiManager =
          (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
      wifiManager.getConnectionInfo();
      mac = MacUtils.getMac();
    } catch (Exception e) {

    }
    DisplayMetrics dm = new DisplayMetrics();
    // Screen size is written as width*height, for example a 1080 by 1920 display gives
    // "1080*1920"; only the Activity branch also fills globalScreen.
    if (context instanceof Activity) {
      ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
      screen = dm.widthPixels + "*" + dm.heightPixels;
      globalScreen = dm.widthPixels + "*" + dm.heightPixels;
      LogProxy.d(TAG, "into windowManager.getDefaultDisplay");
    } else { //通过Application Context获取窗口管理对象
      WindowManager windowManager = (WindowManager) context
          .getSystemService(Context.WINDOW_SERVICE);
      windowManager.getDefaultDisplay().getMetrics(dm);
      screen = dm.widthPixels + "*" + dm.heightPixels;
      LogProxy.d(TAG, "into windowManager getSystemService");
    }

    version = Build.VERSION.RELEASE;
    model = Build.MODEL;
    androidId = Settings.Secure.getString(context.getContentResolver(),
        Settings.Secure.ANDROID_ID);

    // Normalising nulls to "" lets the identifier checks and string comparisons below work without
    // null checks.
    mac = getString(mac);
    imei = getString(imei);
    AppInfoData.setImei(imei);
    model = getString(model);
    version = getString(version);
    androidId = getString(androidId);

    AppInfoData.setAndroidId(androidId);
    LogProxy.d(TAG,
        "Mac:" + mac + " imei:" + imei + "androidId:" + androidId + "model:" + model + " version:"
            + version);
    // Has to come after androidId and mac are set, because device identifier selection falls back
    // to those values.
    initDevicesInfo(context);//获取设备标识相关信息
  }

  /**
   * Overseas builds read or create a stored UUID; other builds derive device1 from the channel
   * first, then device2, which needs device1 to avoid repeating the Android ID.
   */
  private static void initDevicesInfo(Context context) {
    //海外
    if (ZaltadorCollect.getInstance().getLocalEnvConstants() == LocalEnvConstants.OVERSEAS) {
      getUniqueId(context); //获取UUID
    } else {
      //国内
      String device1 = getMainlandDeviceId(context, AppInfoData.getChannel());
      getDaqImeiParams(context, AppInfoData.getChannel(), device1);  //获取devicesId2
    }
  }

  /**
   * Judge whether current network is working or not.
   *
   * @return boolean true if network is works well.
   */
  private static boolean isNetworkAvailable(Context context) {
    if (context == null) {
      return false;
    }
    ConnectivityManager cm = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm.getActiveNetworkInfo();
    if (info == null) {
      return false;
    }
    LogProxy.d(TAG, "网络连接状态\u05f4\u032c:" + info.isAvailable());
    return info.isAvailable();
  }

  /**
   * Judge whether current wifi network is available or not.
   *
   * @return boolean true if wifi works well.
   */

  public static boolean isWifiAvailable(Context context) {
    if (context == null) {
      return false;
    }
    ConnectivityManager cm =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    if (wifiInfo == null) {
      return false;
    }
    NetworkInfo.State state = wifiInfo.getState();

    if (state != null) {
      if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
        return true;
      } else if (state == NetworkInfo.State.DISCONNECTED) {
        return false;
      }
    }

    return false;
  }

  /**
   * 获取当前网络状态
   *
   * @return
   */
  private static String getNetType(Context context) {
    if (isNetworkAvailable(context)) {
      if (isWifiAvailable(context)) {
        return "WIFI";
      } else {
        return NetworkUtil.getNetWorkTypeName(context);
      }
    } else {
      return "unknow";
    }
  }

  public static String getString(String s) {
    return s == null ? "" : s;
  }

  /**
   * Shared builder for the checkDomain path; each loop iteration there replaces it, and
   * NetPingTask falls back to the current instance when it has no builder of its own.
   */
  private static StringBuilder sbResult;

  /**
   * 保存激活数据到本地配置,需要上报时返回true
   */
  public static boolean writeData(Context context, ActivateInfo info) {
    boolean needReportData = false;
    SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    if (sharedPreferences.getString(KEY_VERSION, "").equals("")) {  //第一次安装
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putString(KEY_VERSION, info.getAppVersion());
      editor.putString(KEY_AD, info.getAdvertisementId());
      editor.putString(KEY_PRODUCT, info.getProductId());
      editor.putString(KEY_SDK, info.getSdkChannelCode());
      editor.putString(LAST_APP_VERSION, AppInfoData.getAppVersion());
      editor.commit();
      needReportData = true;
    } else if (!sharedPreferences.getString(KEY_VERSION, "").equals(info.getAppVersion())) {
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putString(KEY_VERSION, info.getAppVersion());
      editor.commit();
      needReportData = true;
    }
    return needReportData;
  }

  /**
   * Same pattern under the APPVERSION_FLAG key: true once for each new app version, with the new
   * version written immediately, then false until AppInfoData reports a different version.
   */
  public static boolean isFirstStart(Context context) {
    String appversion = AppInfoData.getAppVersion();
    LogProxy.d(TAG, "appversion flag:" + appversion);
    SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    if (sharedPreferences.getString("APPVERSION_FLAG", "").equals("")) {  //第一次安装
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putString("APPVERSION_FLAG", AppInfoData.getAppVersion());
      editor.commit();
      return true;
    } else if (!sharedPreferences.getString("APPVERSION_FLAG", "").equals(appversion)) {
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putString("APPVERSION_FLAG", appversion);
      editor.commit();
      return true;
    }
    return false;
  }


  /**
   * 获取上笔订单的游戏版本号
   */
  public static String getLastOrderVersion(Context context) {
    SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    String lastversion = sharedPreferences.getString(LAST_APP_VERSION, "");
    LogProxy.d(TAG, "lastversion :" + lastversion);
    return lastversion.equals(AppInfoData.getAppVersion()) ? "" : lastversion;
  }

  /**
   * 保存上个游戏版本号
   */
  public static void setLastVersion(Context context) {
    SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString(LAST_APP_VERSION, AppInfoData.getAppVersion());
    editor.commit();
  }

  /**
   * 首次安装参数
   */
  public static String getIsFirstInstallParams(Context context) {
    boolean isFirstInstall = getIsFirstInstall(context);
    return isFirstInstall ? "1" : "";
  }

  /**
   * Latest device1 and device2 values; every getter below overwrites them, so they reflect the
   * last call only.
   */
  private static String mDevice1 = "";
  private static String mDevice2 = "";


  /**
   * 获取国内渠道设备id
   * @param context
   * @param channel
   * @return
   */
  public static String getMainlandDeviceId(Context context, String channel) {
    LogProxy.d(TAG, "current channel:" + channel);
    //未设置渠道
    if (TextUtils.isEmpty(channel)) {
      mDevice1 = getOtherPlatformDevicesId(context);
      AppInfoData.setUniqueId(mDevice1);
      return mDevice1;
    }
    if(isHwySelfChannel(channel)){
      mDevice1 = getHwyChannelDevicesId(context);
    }else{
      mDevice1 = getOtherPlatformDevicesId(context);
    }
    LogProxy.d(TAG, "mainland deviceId:" + mDevice1);
    AppInfoData.setUniqueId(mDevice1);
    return mDevice1;
  }

  /**
   * @param currentchannel
   * @return 判断是否是当前自有渠道
   */
  public static boolean isHwySelfChannel(String currentchannel){
    if (TextUtils.isEmpty(currentchannel)) {
      return false;
    }
    if (currentchannel.equalsIgnoreCase("hwy")
            || currentchannel.equalsIgnoreCase("hwy_android")
            || currentchannel.equalsIgnoreCase("hwy_androidc")
            || currentchannel.equalsIgnoreCase("ftty")) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * 保存国内渠道deviceid
   * @param context
   */
  public static void saveMainlandDeviceIdToLocal(Context context,String channel){
    String device1 = getMainlandDeviceId(context,channel);
    String localRootDir =
            localFileRoot + File.separator + context.getPackageName();
    String localFileName = Utils.localIMEIFileName;
    SpUtil.setStringValue(context, LOCAL_IMEI, device1);
  }

  /**
   * 保存海外deviceid
   * @param context
   */
  public static void saveOverSeaDeviceIdToLocal(Context context,String device1){
    if (TextUtils.isEmpty(device1)) {
      device1 = UUID.randomUUID().toString();
    }
    SpUtil.setStringValue(context, LOCAL_UUID, device1);
  }

  /**
   * 自有渠道deviceid获取
   * @param context
   * @return
   */
  public static String getHwyChannelDevicesId(Context context) {
    mDevice1 = SpUtil.getStringValue(context, LOCAL_IMEI, "");
    if (TextUtils.isEmpty(mDevice1)) {
      mDevice1 = imei;
    }

    if (!Utility.isValidateImei(mDevice1) && !isCheckDevicesId(mDevice1)) {
      mDevice1 = androidId;
    }
    LogProxy.d(TAG, "current device1 before is:" + mDevice1);
    if(!isCheckDevicesId(mDevice1)){ //是否是有效deviceId
      mDevice1 = UUID.randomUUID().toString();
    }
    LogProxy.d(TAG, "current device1 is:" + mDevice1);
    return mDevice1;
  }

  /**
   * 其它平台deviceid获取
   * @param context
   * @return
   */
  public static String getOtherPlatformDevicesId(Context context) {
    mDevice1 = SpUtil.getStringValue(context, LOCAL_IMEI, "");
    if (!Utility.isValidateImei(mDevice1) && !isCheckDevicesId(mDevice1)) {
      mDevice1 = androidId;
    }
    if(!isCheckDevicesId(mDevice1)){ //是否是有效deviceId
      mDevice1 = UUID.randomUUID().toString();
    }
    LogProxy.d(TAG, "current device1 is:" + mDevice1);
    return mDevice1;
  }

  /**
   * 获取devicesId2
   * @param currentSdkChannelCode
   * @return
   */
  public static String getDaqImeiParams(String currentSdkChannelCode, String devices1) {
    mDevice2 = SpUtil.getStringValue(mContext, LOCAL_MAC, "");
    if(TextUtils.isEmpty(mDevice2)){
      if (TextUtils.isEmpty(currentSdkChannelCode)) {
        mDevice2 = mac;
      }
      if(isHwySelfChannel(currentSdkChannelCode)){
        if (TextUtils.isEmpty(devices1)) {
          mDevice2 = mac;
        }
        if(devices1.equals(androidId)){
          mDevice2 = mac;
        }else{
          mDevice2 = androidId;
        }
      }else{
        mDevice2 = mac;
      }
    }

    if(!isCheckDevicesId(mDevice2)){ //是否是有效deviceId
      mDevice2 = UUID.randomUUID().toString();
    }
    SpUtil.setStringValue(mContext, LOCAL_MAC, mDevice2);
    AppInfoData.setMac(mDevice2);
    LogProxy.d(TAG, "current device2 is:" + mDevice2);
    return mDevice2;
  }

  /**
   * 获取devicesId2
   * @param currentSdkChannelCode
   * @return
   */
  public static String getDaqImeiParams(Context context,String currentSdkChannelCode, String devices1) {
    mDevice2 = SpUtil.getStringValue(context, LOCAL_MAC, "");
    if(TextUtils.isEmpty(mDevice2)){
      if (TextUtils.isEmpty(currentSdkChannelCode)) {
        mDevice2 = mac;
      }

      if(isHwySelfChannel(currentSdkChannelCode)){
        if (TextUtils.isEmpty(devices1)) {
          mDevice2 = mac;
        }
        if(devices1.equals(androidId)){
          mDevice2 = mac;
        }else{
          mDevice2 = androidId;
        }
      }else{
        mDevice2 = mac;
      }
    }
    if(!isCheckDevicesId(mDevice2)){ //是否是有效deviceId
      mDevice2 = UUID.randomUUID().toString();
    }
    SpUtil.setStringValue(context, LOCAL_MAC, mDevice2);
    AppInfoData.setMac(mDevice2);
    LogProxy.d(TAG, "current device2 is:" + mDevice2);
    return mDevice2;
  }

  /**
   * 获取device2 androidId、mac
   *
   * @param context
   * @return
   */
  public static String getDaqImeiParams(Context context, String currentSdkChannelCode) {
    mDevice2 = SpUtil.getStringValue(context, LOCAL_MAC, "");

    if(TextUtils.isEmpty(mDevice2)){
      if (TextUtils.isEmpty(currentSdkChannelCode)) {
        mDevice2 = mac;
      }

      if(isHwySelfChannel(currentSdkChannelCode)){
        mDevice2 = androidId;
      }else{
        mDevice2 = mac;
      }
    }
    if(!isCheckDevicesId(mDevice2)){ //是否是有效deviceId
      mDevice2 = UUID.randomUUID().toString();
    }
    SpUtil.setStringValue(context, LOCAL_MAC, mDevice2);
    AppInfoData.setMac(mDevice2);
    LogProxy.d(TAG, "current devices2 is:" + mDevice2);
    return mDevice2;
  }
  /**
   * 获取device2 androidId、mac
   * @param currentSdkChannelCode
   * @return
   */
  public static String getDaqImeiParams(String currentSdkChannelCode) {
    mDevice2 = SpUtil.getStringValue(mContext, LOCAL_MAC, "");

    if(TextUtils.isEmpty(mDevice2)){
      if (TextUtils.isEmpty(currentSdkChannelCode)) {
        mDevice2 = mac;
      }

      if(isHwySelfChannel(currentSdkChannelCode)){
        mDevice2 = androidId;
      }else{
        mDevice2 = mac;
      }
    }
    if(!isCheckDevicesId(mDevice2)){ //是否是有效deviceId
      mDevice2 = UUID.randomUUID().toString();
    }
    SpUtil.setStringValue(mContext, LOCAL_MAC, mDevice2);
    AppInfoData.setMac(mDevice2);
    LogProxy.d(TAG, "current devices2 is:" + mDevice2);
    return mDevice2;
  }

  /**
   * 获取DeviceInfo
   * @param context
   * @param include
   * @return
   */
  public static Map<String, String> getDeviceInfo(Context context,
      Map<String, String> include) {
    if(ZaltadorCollect.getInstance().getLocalEnvConstants() == LocalEnvConstants.OVERSEAS){
      include.put(DEVICE_IMEI, TextUtils.isEmpty(mGAID) ? SpUtil.getStringValue(context, "GET_GAID_TASK_FOR_GOOGLE_PLAY_SERVERICES", "") : mGAID); //google advertising id
      include.put(DEVICE_MAC, AppInfoData.getUniqueId()); //uuid
    }

    else{
      include.put(DEVICE_MAC, AppInfoData.getUniqueId()); // devicesId1
      include.put(DEVICE_IMEI,  AppInfoData.getMac());    // devicesId2
      include.put("oa",  AppInfoData.getOaId() == null || AppInfoData.getOaId().equals("") ? "" :  AppInfoData.getOaId());
    }
    include.put(DEVICE_MODEL, model);   // 手机名称
    include.put(DEVICE_SYSTEM_VERSION, version);          //系统版本号
    include.put(DEVICE_SCREEN, screen);
    include.put(NETWORK_DETAIL, getNetType(context)); //当前网络状态
    include.put(PRODUCT_VERSION,
        AppInfoData.getAppVersion());
    return include;
  }

  /**
   * 获取DeviceInfo 2.0版本
   * @param context
   * @param include
   * @return
   */
  public static Map<String, String> getDeviceInfoV2(Context context,
                                                  Map<String, String> include) {
    if(ZaltadorCollect.getInstance().getLocalEnvConstants() == LocalEnvConstants.OVERSEAS){
      include.put(DEVICE_IMEI, TextUtils.isEmpty(mGAID) ? SpUtil.getStringValue(context, "GET_GAID_TASK_FOR_GOOGLE_PLAY_SERVERICES", "") : mGAID); //google advertising id
      include.put(DEVICE_MAC, getUniqueId(context)); //uuid
      AppInfoData.setGoogleAdvertisingId(include.get(DEVICE_IMEI));
    }else{
      String device1 = getMainlandDeviceId(context,AppInfoData.getChannel());
      include.put(DEVICE_MAC, device1); //devicesId1
      include.put(DEVICE_IMEI,  getDaqImeiParams(context,AppInfoData.getChannel(),device1));    // devicesId2,
      include.put("oa",  AppInfoData.getOaId() == null || AppInfoData.getOaId().equals("") ? "" :  AppInfoData.getOaId());
    }

    include.put(DEVICE_MODEL, model);   // 手机名称
    include.put(DEVICE_SYSTEM_VERSION, version);          //系统版本号
    include.put(DEVICE_SCREEN, screen);
    include.put("nt", getNetType(context)); //当前网络状态
    include.put(PRODUCT_VERSION,
            AppInfoData.getAppVersion());

    return include;
  }

  /**
   * 获取渠道发行商数据
   *
   * @param context
   * @param include
   * @return
   */
  public static Map<String, String> getNativeData(Context context,
      Map<String, String> include) {
    SharedPreferences sharedPreferences = context.getSharedPreferences(
        FILE_NAME, Context.MODE_PRIVATE);    //getNativeData
    include.put("ad", AppInfoData.getAdCode());
    include.put("th", sharedPreferences.getString(KEY_VERSION, ""));
    include.put("a", sharedPreferences.getString(KEY_PRODUCT, ""));
    include.put("si", sharedPreferences.getString(KEY_SDK, ""));
    return include;
  }
  /**
   * 获取渠道发行商数据
   *
   * @param context
   * @param include
   * @return
   */
  public static Map<String, String> getNativeData1(Context context,
                                                  Map<String, String> include) {
    if(context == null){
      return include;
    }
    SharedPreferences sharedPreferences = context.getSharedPreferences(
            FILE_NAME, Context.MODE_PRIVATE);    //getNativeData
    if(sharedPreferences == null){
      return include;
    }
    if(TextUtils.isEmpty(include.get("ad"))){
      include.put("ad", AppInfoData.getAdCode());
    }

    if(TextUtils.isEmpty(include.get("a"))){
      include.put("a", sharedPreferences.getString(KEY_PRODUCT, ""));
    }
    if(TextUtils.isEmpty(include.get("si"))){
      include.put("si", sharedPreferences.getString(KEY_SDK, ""));
    }

    return include;
  }

  /**
   * 合并游戏行为数据 ,进程id,首次安装标识,首次启动标识,t
   */
  public static Map<String, String> getBaseDataForGameBehaviour(
      Context context, Map<String, String> map) {
    try {
      map.put("t", String.valueOf(System.currentTimeMillis()));
      map.put("fs", firstInstall);
      map.put("fst", firstStart);
      map.put("pi", getProcessId(context));
      if(baseParamsForGameBehaviour != null){
        map.put("sv",baseParamsForGameBehaviour.getSdkVersion() != null ? baseParamsForGameBehaviour.getSdkVersion() : "");
        map.put("p",baseParamsForGameBehaviour.getUserId() != null ? baseParamsForGameBehaviour.getUserId() : "");
        map.put("s",baseParamsForGameBehaviour.getServerId() != null ? baseParamsForGameBehaviour.getServerId() : "");
        map.put("r",baseParamsForGameBehaviour.getRoleId() != null ? baseParamsForGameBehaviour.getRoleId() : "");
        map.put("rl",baseParamsForGameBehaviour.getRoleLevel() != null ? baseParamsForGameBehaviour.getRoleLevel() : "");
        map.put("vo",baseParamsForGameBehaviour.getRoleVocation() != null ? baseParamsForGameBehaviour.getRoleVocation() : "");
        map.put("ui",baseParamsForGameBehaviour.getUnionId() != null ? baseParamsForGameBehaviour.getUnionId() : "");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return map;
  }

  /**
   * set gamebehaviour base params
   */
  public static void setGameBehaviourBaseParams(String sdkVerison,String usrId,String serverId
          ,String roleId,String roleLevel,String roleFc,String unionId){
    LogProxy.d(TAG, "set gamebehaviour params" + "sdkversion:"+sdkVerison+",userId:"+usrId+",serverId:"+serverId+",roleId:"+roleId
            +",roleLevel:"+roleLevel+",roleVo:"+roleFc+",unionid:"+unionId);
    if(baseParamsForGameBehaviour == null){
      baseParamsForGameBehaviour = new BaseParamsForGameBehaviour();
    }
    baseParamsForGameBehaviour.setSdkVersion(sdkVerison);
    baseParamsForGameBehaviour.setServerId(serverId);
    baseParamsForGameBehaviour.setUserId(usrId);
    baseParamsForGameBehaviour.setRoleId(roleId);
    baseParamsForGameBehaviour.setRoleLevel(roleLevel);
    baseParamsForGameBehaviour.setRoleVocation(roleFc);
    baseParamsForGameBehaviour.setUnionId(unionId);
  }

  /**
   * 去除日志上传多余头
   */
  public static String replaceRquestStrProyHeader(String reqStr) {
    if(TextUtils.isEmpty(reqStr)){
      return null;
    }
    StringBuilder temp = new StringBuilder(reqStr);
    temp.deleteCharAt(4);
    return temp.toString();
  }

  /**
   * 游戏首次安装开始
   * @param context
   */
  public static void getFirstStartup(Context context, String gameVersion) {

    if (firstStart.equals("1")) {
      return;
    }
    SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    if (sharedPreferences.getString(KEY_GAME_VERSION, "").equals("")) {  //第一次安装
      firstStart = "1";
    } else {
      if (!sharedPreferences.getString(KEY_GAME_VERSION, "").equals(gameVersion)) {
        firstStart = "1";
      }
    }
  }

  /**
   * 设置sp游戏版本号
   * @param context
   * @param gameVersion
   */
  public static void setFirstStartFlag(Context context, String gameVersion) {
    SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString(KEY_GAME_VERSION, gameVersion);
    editor.commit();
  }

  /**
   * 设置首次安装标识
   * @param context
   */

  public static void getFirstInstall(Context context) {

    if (firstInstall.equals("1")) {
      return;
    }
    // 已存储首次安装标记
    String flag = SpUtil.getStringValue(context, FIRST_INSTALL_FLAG, "");
    try {
      if (TextUtils.isEmpty(flag)) {
        File file = new File(localFileRoot + getCurrentAppPackageName(context));
        if (!file.exists()) {
          firstInstall = "1";
          origFirstInstall = "1";
          SpUtil.setStringValue(context, FIRST_INSTALL_FLAG, "1");
        }

      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 是否是当前应用首次安装
   * @param context
   * @return
   */
  public static boolean getIsFirstInstall(Context context) {
    try {
      if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        File file = new File(sdCardDir, getCurrentAppPackageName(context) + ".friendtimes");

        if (file.exists()) {
          File file1 = new File(localFileRoot + getCurrentAppPackageName(context));
          if (!file1.exists()) {
            file1.mkdirs();
          }
          file.renameTo(new File(file1, "daq.friendtimes"));
          return getFirstInstallFileFlag(context, file);
        } else {
          File file1 = new File(localFileRoot + getCurrentAppPackageName(context), localFileName);
          if (file1.exists()) {
            return getFirstInstallFileFlag(context, file1);
          } else {
            String flag = SpUtil.getStringValue(context, FIRST_INSTALL_FLAG, "");
            if (TextUtils.isEmpty(flag)) {
              return true;
            } else {
              return getFirstInstallFileFlag(context, file1);
            }
          }
        }

      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   *  判断是否是第一次运行
   */
  public static boolean getFirstInstallFileFlag(Context context, File file) {
    String fileFlag = SpUtil.getStringValue(context, FIRST_INSTALL_FLAG, "");
    if (TextUtils.isEmpty(fileFlag)) {
      fileFlag = getFlagByFile(file);
    }
    LogProxy.d(TAG, "local file processId:" + fileFlag);
    return processId.equals(fileFlag);
  }

  /**
   * 设置本地文件首次运行标识
   * @param context
   */
  public static void setFirstInstallFlag(Context context) {
    writeFirstInstallFile(context);
  }

  /**
   * 写入首次安装标识
   *
   * @param context
   */

  public static void writeFirstInstallFile(Context context) {
    Log.d(TAG, "start FirstInstall write file");

    SpUtil.setStringValue(context, FIRST_INSTALL_FLAG, "installed");

  }


  /**
   * Gives "" for a null context or a failed lookup; callers append it to localFileRoot, so ""
   * points at the shared folder itself.
   */
  public static String getCurrentAppPackageName(Context context) {
    String packageName = "";
    try {
      if (context != null) {
        packageName =
            context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return packageName;
  }


  /**
   * The first call uses the current time in milliseconds as the id for the rest of the process. If
   * the per-app marker file exists but is empty, the id is written into it, and FIRST_PROCESSID is
   * stored only once; without the file neither happens.
   */
  public static String getProcessId(Context context) {
    if (processId.equals("0")) {
      processId = String.valueOf(System.currentTimeMillis());
      File file = new File(localFileRoot + getCurrentAppPackageName(context), localFileName);
      if (file.exists()) {
        String flag = getFlagByFile(file);
        if (flag.equals("")) {
          FileOutputStream insFile;
          try {

            insFile = new FileOutputStream(file);
            insFile.write(processId.getBytes());
            insFile.close();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences.getString(FIRST_PROCESSID, "").equals("")) {
          SharedPreferences.Editor editor = sharedPreferences.edit();
          editor.putString(FIRST_PROCESSID, processId);
          editor.commit();
        }
      }

    }
    return processId;

  }

  /**
   * Joins all lines without separators, so lines "12" and "34" give "1234"; a missing file or read
   * error logs and returns whatever was read, normally "".
   */
  public static String getFlagByFile(File file) {
    String flag = "";
    try {
      InputStream inStream = new FileInputStream(file);
      InputStreamReader inputStreamReader = new InputStreamReader(inStream);
      BufferedReader reader = new BufferedReader(inputStreamReader);
      String line = "";

      while ((line = reader.readLine()) != null) {
        flag += line;
      }
      inStream.close();
    } catch (FileNotFoundException e) {
      LogProxy.d(TAG, "The File doesn't not exist.");
    } catch (IOException e) {
      LogProxy.d(TAG, e.getMessage());
    }
    return flag;
  }

  /**
   * Registers a runtime shutdown hook whose only action is a log line.
   */
  public static void monitorExit() {
    try {
      Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
        @Override
        public void run() {
          LogProxy.d(TAG, "exit in");
        }
      }));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * GameStartInfo 转为 map
   * @param context
   * @param info
   * @return
   */
  public static Map<String, String> gameStartInfoToMap(Context context,
                                                       GameStartInfo info) {
    if (info == null) {
      return null;
    }
    Map<String, String> include = new HashMap<String, String>();
    include.put("et", "4");
    include.put("ep", info.getEventId());
    include.put("ae", info.getErrorCode());
    include.put("epa", info.getExtraParams());
    return include;
  }

  /**
   * NetWorkErrorInfo 转为 map
   * @param context
   * @param info
   * @return
   */
  public static Map<String, String> exceptionInfoToMap(Context context,
                                                       NetWorkErrorInfo info) {
    if (info == null) {
      return null;
    }
    Map<String, String> include = new HashMap<String, String>();
    include.put("et", "sdk03");
    include.put("at", info.getAskType());
    include.put("au", info.getAskUrl());
    include.put("ae", info.getErrorCode());
    include.put("ei", info.getErrorMsg());
    include.put("epa", info.getExtraParams());
    return include;
  }

  /**
   * 获取当前语言环境 判定是否国内环境
   * @param context
   * @return
   */
  public static String getLocalCountry(Context context) {
    String local =context.getResources().getConfiguration().locale.getCountry();
    String language = context.getResources().getConfiguration().locale.getLanguage();
    LogProxy.d(TAG, "country:" + local + "language:"+ language);
    LogProxy.d(TAG, "countrydis:" + context.getResources().getConfiguration().locale.getDisplayCountry() + "languagedis:"+context.getResources().getConfiguration().locale.getDisplayLanguage() );
    return local;
  }

  /**
   * get  phone hosts
   * @param context
   */

  public static String getLocalHosts(Context context) {
    String hostsName = "";
    try {
      File file = new File("/system/etc/hosts");
      FileInputStream in = new FileInputStream(file);
      try {
        byte[] data = new byte[in.available()];
        in.read(data);
        hostsName = new String(data);
      } finally {
        in.close();
      }
      LogProxy.d(TAG,"local hosts:"+hostsName);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return hostsName;
  }

  /**
   * 获取手机IP地址
   * @param context
   * @return
   */
  private static String getLocalIP4Address(Context context) {
    try {
      for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
           en.hasMoreElements();) {
        NetworkInterface netInter = en.nextElement();
        for (Enumeration<InetAddress> enAddr = netInter.getInetAddresses();
             enAddr.hasMoreElements();) {
          InetAddress inetAdress = enAddr.nextElement();
          // if it have not loopback address and inet4 address, return it
          if (!inetAdress.isLoopbackAddress() && (inetAdress instanceof Inet4Address)) {
            return inetAdress.getHostAddress();
          }
        }
      }
    } catch (SocketException ex) {
      ex.printStackTrace();
    }
    return "";

  }

  /**
   * 获取手机IP地址
   * @param context
   * @return
   */
  public static String getIPAddress(Context context) {
    ConnectivityManager cm;
    String ip = null;
    cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo gprs = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    NetworkInfo net =
        cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    //如果是流量上网
    NetworkInfo.State gprsState = gprs.getState();
    if (gprsState == NetworkInfo.State.CONNECTED || gprsState == NetworkInfo.State.CONNECTING) {
      // 获取IP地址
      ip = getLocalIP4Address(context);
    }
    //如果是wifi上网
    NetworkInfo.State wifiState = net.getState();
    if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
      WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
      if (!wifiManager.isWifiEnabled()) {
        wifiManager.setWifiEnabled(true);
      }
      int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
      ip = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "."
          + ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF);
    }
    LogProxy.d(TAG, "ipaddress:" + ip);
    return ip;
  }


  /**
   * 校验域名
   */
  public static void checkDomain(Context context, String state, String domainConfig,String sdkVersion) {
    if(TextUtils.isEmpty(state) || TextUtils.isEmpty(domainConfig)){
      return;
    }
    if(state.equals("1")){
      String [] domainList = domainConfig.split(",");
      if(domainList.length > 0){
        checkDomainListSize = domainList.length;
        currentSdkVersin = sdkVersion;
        countStep = 0;
        for(int i = 0; i < domainList.length; i ++){
          sbResult = new StringBuilder();
          new NetPingTask(context)
                  .execute(domainList[i],String.valueOf(domainList.length));    //pingHost -- domainConfig
        }
      }
    }
  }

  /**
   * 校验域名并进行路由追踪
   */
  public static void checkDomainV2(final Context context, String state, String domainConfig, String sdkVersion) {
    if(TextUtils.isEmpty(state) || TextUtils.isEmpty(domainConfig)){
      return;
    }
    if(state.equals("1")){
      String [] domainList = domainConfig.split(",");
      if(domainList.length > 0){
        checkDomainListSize = domainList.length;
        currentSdkVersin = sdkVersion;
        for(int i = 0; i < domainList.length; i ++){
          sbResult = new StringBuilder();
          final StringBuilder domainResult = new StringBuilder();
          NetPingTask pingTask = new NetPingTask(context);
          pingTask.mResult = domainResult;
          pingTask
                  .execute(domainList[i],String.valueOf(domainList.length),"V2");    //pingHost -- domainConfig

          TraceRouteManger.getInstance().startTracepath(context, domainList[i], new TraceRoute.TracepathListener() {
            @Override
            public void end(List<TraceInfo> traceInfos) {
              try{
                LogProxy.d(TAG,"router info:" + JSON.toJSONString(traceInfos));
                CheckDomainResultInfo info = buildDomainInfo(traceInfos);
                String [] array = domainResult.toString().split("%26");
                if(array != null || array.length >0){
                  info.setDomain(array[0]);
                  info.setDomainIP(array.length > 2 ? array[1] : "");
                  info.setDelayTime(array.length == 3 ? array[2] : "");
                  info.setSdkVersion(AppInfoData.getVersion());
                }
                ZaltadorCollect.getInstance().collectDomainInfo(context,info);
              }catch (Exception e){
                e.printStackTrace();
              }
            }
          });
        }
      }
    }
  }

  /**
   * 获取ping ip时间
   * @param pingValues
   * @return
   */
  private static String getPingTimeStr(List<String> pingValues){
    String timeStr = "";

    if (pingValues.get(0).equals(String.valueOf(0))) {
      timeStr = PingUtils.getPingTime(pingValues.get(1)).get(0)+"ms";
      if(timeStr.indexOf(".") > - 1){
        timeStr = timeStr.substring(0,timeStr.indexOf("."))+"ms";
      }
    }else {
      if(!(pingValues.get(1).isEmpty())){
        timeStr = (String) PingUtils.getPingFaildTime(pingValues.get(1)).get(0);
      }
    }
    return timeStr;
  }

  // Asyntask to check domain ip
  public static class NetPingTask extends AsyncTask<String, String, String> {

    final Context mContext;
    /**
     * Only checkDomainV2 sets this, through direct field access from the outer class; checkDomain
     * tasks leave it null.
     */
    private StringBuilder mResult;
    public NetPingTask(Context context) {
      mContext = context;
    }

    @Override
    protected void onPostExecute(String result) {
    }

    @Override
    protected String doInBackground(String... params) {

      // Any failure, such as ping output with fewer than two entries, is caught and printed, and
      // the task then appends nothing.
      try {
        List<String> pingResult = NetworkUtil.pingDomain(params[0]);
        LogProxy.d(TAG,"ping list:"+pingResult.get(0)+","+pingResult.get(1));
        StringBuilder sb = new StringBuilder(params[0]);

        if(!PingUtils.getDomainDNS(String.valueOf(pingResult.get(1))).isEmpty()){
          sb.append("%26"+PingUtils.getDomainDNS(String.valueOf(pingResult.get(1))));
        }

        if(!getPingTimeStr(pingResult).isEmpty()){
          sb.append("%26"+getPingTimeStr(pingResult));
        }

        // A checkDomainV2 task appends to its own builder. Other tasks append to the static
        // sbResult, which each loop iteration replaces, so they use whichever is current.
        StringBuilder result = mResult != null ? mResult : sbResult;
        result.append(sb);
        LogProxy.d(TAG,"info:"+result.toString());

        // Only checkDomain passes two params. checkDomainV2 passes a third ("V2"), so its tasks
        // skip the aggregated report, and the trace route listener reads the task's own builder.
        if(params.length == 2){
          sbResult.append("%26");
          LogProxy.d(TAG,"info:"+sbResult.toString());
          buildAndSendPingResult(mContext,sbResult.toString());
        }

      } catch (Exception e) {
        e.printStackTrace();
      }
      // Returns the shared builder's contents, which onPostExecute ignores.
      return sbResult.toString();
    }
  }

  /**
   * Counts calls to buildAndSendPingResult since the last reset; checkDomain and a sent report set
   * it back to 0.
   */
  private static int countStep = 0;
  /**
   * 构造域名信息值：接口地址，运营商信息
   */
  public static void buildAndSendPingResult(Context context,String errorinfo) {
    countStep++;
    if (errorinfo.isEmpty()) {
      return ;
    }
    String newinfo = errorinfo.substring(0, errorinfo.lastIndexOf("%26"));
    LogProxy.d(TAG, "last errorinfo: " + newinfo);
    StringBuilder ret = new StringBuilder();

    try {
      if (!getIPAddress(context).isEmpty()) {
        ret.append(getIPAddress(context));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      if(!getSimCardCourtryCodeAndWorkCode(context).isEmpty()){
        ret.append("%26" + getSimCardCourtryCodeAndWorkCode(context));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      if(!NetworkUtil.getMobileDbm(context).isEmpty())
      {
        ret.append("%26"+ NetworkUtil.getMobileDbm(context));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    LogProxy.d(TAG, "last url:" + ret);
    if (countStep == checkDomainListSize) {
      countStep = 0;
      // An Activity goes to the Activity overload of collectNetWorkError; other ContextWrapper
      // instances use the Context overload, and any other context sends nothing.
      if (context instanceof Activity) {
        ZaltadorCollect.getInstance()
                .collectNetWorkError((Activity) context,
                        new NetWorkErrorInfo("6", ret.toString(), "", currentSdkVersin, "", newinfo));
      } else if (context instanceof ContextWrapper) {
        ZaltadorCollect.getInstance()
                .collectNetWorkError(
                        context,
                        new NetWorkErrorInfo("6", ret.toString(), "", currentSdkVersin,
                                "", newinfo));
      }
    }
  }

  /**
   * 游戏是否开启行为数据上报
   * @param rules
   * @param appId
   */
  public static void isOpenBehaviourCollect(String rules, String appId){
    if(TextUtils.isEmpty(rules)){
      return;
    }
    LogProxy.d(TAG, "rule list:" + rules + ",currentAppid:" + appId);
    String [] rulesList = rules.split(",");
    for(int i = 0; i < rulesList.length; i++){
      if(rulesList[i].equals(appId)){
        ZaltadorCollect.getInstance().isOpenGameBehaviour = true;
        break;
      }else{
        ZaltadorCollect.getInstance().isOpenGameBehaviour = false;
      }
    }
  }

  /**
   * 开启本地行为数据 Xlog 上报 创建地址
   * @param context
   * @param rules
   */
  public static void getXlogCreateTaskRule(Context context,String rules) {
    if (!PermissionUtils.hasSelfPermissions(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
      LogProxy.d(TAG, "read and write permission is no.....");
    } else {
      if (ZaltadorCollect.getInstance().isOpenGameBehaviour && ZaltadorCollect.getInstance().isOpenMainXlogSwitch) {
        if(TextUtils.isEmpty(rules)){
          return;
        }
        String [] strArray = rules.split(",");
        List<String> rulesList = new ArrayList<>();
        for(int i = 0; i < strArray.length; i ++){
          rulesList.add(strArray[i]);
        }
        LogProxy.d(TAG, "xlog task rule:" + JSON.toJSONString(rulesList));
        UpLoadUtils.getInstance().settingTaskRule(rulesList);
      }else{
        LogProxy.d(TAG, "xlog and gamebehaviour is close");
      }
    }
  }

  /**
   * 是否关闭启动事件登录上报
   * @param rules
   * @param appId
   */
  public static void isCloseGameStartCollect(String rules, String appId){
    if(TextUtils.isEmpty(rules)){
      return;
    }
    LogProxy.d(TAG, "Appid list:" + rules + ",currentAppid:" + appId);
    String [] rulesList = rules.split(",");
    for(int i = 0; i < rulesList.length; i++){
      if(rulesList[i].equals(appId)){
        ZaltadorCollect.getInstance().isCloseGameStart = true;
        break;
      }else{
        ZaltadorCollect.getInstance().isCloseGameStart = false;
      }
    }
  }

  /**
   * 是否关闭游戏下载耗时事件上报
   * @param rules
   * @param appId
   */
  public static void isCloseGameDownloadCollect(String rules, String appId){
    if(TextUtils.isEmpty(rules)){
      return;
    }
    LogProxy.d(TAG, "Appid list:" + rules + ",currentAppid:" + appId);
    String [] rulesList = rules.split(",");
    for(int i = 0; i < rulesList.length; i++){
      if(rulesList[i].equals(appId)){
        ZaltadorCollect.getInstance().isCloseGameDownload = true;
        break;
      }else{
        ZaltadorCollect.getInstance().isCloseGameDownload = false;
      }
    }
  }

  /**
   * 是否开通sdk patch代码下载耗时事件上报
   * @param rules
   * @param appId
   */
  public static void isOpenSdkPatchDownloadCollect(String rules, String appId){
    if(TextUtils.isEmpty(rules)){
      return;
    }
    LogProxy.d(TAG, "Appid list:" + rules + ",currentAppid:" + appId);
    String [] rulesList = rules.split(",");
    for(int i = 0; i < rulesList.length; i++){
      if(rulesList[i].equals(appId)){
        ZaltadorCollect.getInstance().isOpenSdkPatchDownload = true;
        break;
      }else{
        ZaltadorCollect.getInstance().isOpenSdkPatchDownload = false;
      }
    }
  }

  /**
   * 是否开启 Logo 与 UserAgree 图片上报以及WebView lg 文件上报
   * @param rules
   * @param appId
   */
  public static void isOpenUploadImageAndLogFile(String rules, String appId){
    if(TextUtils.isEmpty(rules)){
      return;
    }
    LogProxy.d(TAG, "Appid list:" + rules + ",currentAppid:" + appId);
    String [] rulesList = rules.split(",");
    for(int i = 0; i < rulesList.length; i++){
      if(rulesList[i].equals(appId)){
        ZaltadorCollect.getInstance().isOpenUploadImageAndFile = true;
        break;
      }else{
        ZaltadorCollect.getInstance().isOpenUploadImageAndFile = false;
      }
    }
  }

  /**
   * 主 xlog 开关是否开启
   * @param rules
   */
  public static void isOpenMainXlogSwitch(String rules) {
    LogProxy.d(TAG, "mainxlog switch:" + rules);
    if(TextUtils.isEmpty(rules) || rules.equals("1")){
      ZaltadorCollect.getInstance().isOpenMainXlogSwitch = true;
    }
  }

  /**
   *
   * @param rules
   * 是否开启无痕埋点数据收集
   */
  public static void isOpenBehaviourSwitchForInitApi(String rules) {
    LogProxy.d(TAG, "openBehaviourSwitchForInitApi switch:" + rules);
    if(TextUtils.isEmpty(rules) || rules.equals("1")){
      ZaltadorCollect.getInstance().isOpenBehaviourSwitchForInitApi = true;

    }
  }

  /**
   * 开启本地行为数据上报
   * @param rules
   * @param appId
   */
  public static void isOpenSdkBehaviourSwitch(String rules, String appId) {
    LogProxy.d(TAG, "openSdkBehaviourSwitch:" + rules);
    if(ZaltadorCollect.getInstance().isOpenMainXlogSwitch){
      if(ZaltadorCollect.getInstance().isOpenBehaviourSwitchForInitApi){
        FoundationCollection.getInstance().setIsOpenSdkBehaviourCollect("1");
      }else{
        if(TextUtils.isEmpty(rules)){
          return;
        }
        String [] rulesList = rules.split(",");
        for(int i = 0; i < rulesList.length; i++){
          if(rulesList[i].equals(appId)){
            // 保存本地开关值
            FoundationCollection.getInstance().setIsOpenSdkBehaviourCollect("1");
            break;
          }else{
            FoundationCollection.getInstance().setIsOpenSdkBehaviourCollect("0");
          }
        }
      }
    }

  }

  /**
   * 开启sdk自定事件页面
   *
   * @param context
   * @return
   */
  public static boolean isOpenSdkViewEvent(Context context, String viewMethod) {
    boolean isOpen = false;
    String layoutPages = ZaltadorCollect.getInstance().sdkSelfEventPages;
    LogProxy.d(TAG, "layoutPages:" + layoutPages);
    String[] pages = layoutPages.split(",");
    for (int i = 0; i < pages.length; i++) {
      if (viewMethod.equals(pages[i])) {
        isOpen = true;
        break;
      }
    }
    return isOpen;
  }

  /**
   * 开启sdk接口自定参数
   *
   * @param context
   * @return
   */
  public static boolean isOpenSdkNetworkInterface(Context context,
                                                  String askUrl) {
    boolean isOpen = false;
    String interfaceRules = ZaltadorCollect.getInstance().sdkSelfEventRequestApies;
    LogProxy.d(TAG, "interfaceRules:" + interfaceRules);
    String[] pages = interfaceRules.split(",");
    for (int i = 0; i < pages.length; i++) {
      if (askUrl.equals(pages[i])) {
        isOpen = true;
        break;
      }
    }
    return isOpen;
  }

  /**
   * 海外获取uniqueId 生成uniqueId
   *
   * @param context
   * @return
   */
  public static String getUniqueId(Context context) {
    String uniqueId = SpUtil.getStringValue(context, LOCAL_UUID, "");
    if (TextUtils.isEmpty(uniqueId)) {
      uniqueId = UUID.randomUUID().toString();
      SpUtil.setStringValue(context,LOCAL_UUID,uniqueId);
    }
    AppInfoData.setUniqueId(uniqueId);
    LogProxy.d(TAG,"current uniqueId is:" + uniqueId);
    return uniqueId;
  }

  /**
   * 海外获取uniqueId
   *
   * @param context
   * @return
   */
  public static String getUniqueIdForGame(Context context) {
    String uniqueId = SpUtil.getStringValue(context, LOCAL_UUID, "");
    if (TextUtils.isEmpty(uniqueId)) {
      uniqueId = TextUtils.isEmpty(mGAID) ? SpUtil.getStringValue(context, "GET_GAID_TASK_FOR_GOOGLE_PLAY_SERVERICES", "") : mGAID;
      LogProxy.d(TAG, "uniqueId GAID:"+ uniqueId);
      if(TextUtils.isEmpty(uniqueId)){  //af id
        uniqueId = AppInfoData.getAppsFlyerId();
        if (TextUtils.isEmpty(uniqueId)) {
          uniqueId = UUID.randomUUID().toString();
        }
      }
    }
    LogProxy.d(TAG,"current uniqueId For Game is:" + uniqueId);
    return uniqueId;
  }

  /**
   * 将保存在SharedPreferences中的uniqueId 写入SD卡文件中
   * @param context
   */
  public static void getUniqueIdInSPToSdCardFile(Context context){
    String uniqueId = SpUtil.getStringValue(context, LOCAL_UUID, "");
    if (!TextUtils.isEmpty(uniqueId)) {
      LogProxy.d(TAG, "get uniqueId from SP:"+uniqueId);
      writeUniqueIdToSdCardFile(context, localUUIDFileName, uniqueId);
    }
  }

  /**
   * 从SD卡文件中获取 uniqueId 并重新上传SP中
   * @param context
   */
  public static void setUniqueIdFromSdCardToSp(Context context){
    LogProxy.d(TAG, "  uniqueId   from sdcard to  Sp" );
    String uniqueId = getUniqueIdFromSdCardFile(context, localUUIDFileName);
    if (!TextUtils.isEmpty(uniqueId)) {
      LogProxy.d(TAG, "get uniqueId from sdcard:"+uniqueId);
      SpUtil.setStringValue(context, LOCAL_UUID, uniqueId);
    }
  }

  /**
   * File names inside localFileRoot used by the external copy helpers.
   */
  private static final String localUUIDFileName = "ids.wt";

  private static final String localIMEIFileName = "imei.wt";
  /**
   * 从SD卡获取uniqueId
   * @param context
   * @return
   */
  public static String getUniqueIdFromSdCardFile(Context context,String fileName) {
    String flag = "";
    File file = new File(Utils.localFileRoot, fileName);

    if(file.exists()){
      flag = getFlagByFile(file);
    }

    return flag;
  }

  /**
   * 从SD卡获取uniqueId
   * @param context
   * @return
   */
  public static String getUniqueIdFromSdCardFile(Context context,String rootDir,String fileName) {
    String flag = "";
    File file = new File(rootDir, fileName);

    if(file.exists()){
      flag = getFlagByFile(file);
    }

    return flag;
  }

  /**
   * 将uniqueId 写入SD卡文件中
   *
   * @param context fileData
   */
  public static void writeUniqueIdToSdCardFile(Context context, String dirPath,String fileName, String uniqueId) {
    Log.d(TAG, "start uniqueId to sd file,uniqueId:"+uniqueId);

    try {
      if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        File file = new File(dirPath);
        if (!file.exists()) {
          file.mkdirs();
        }
        file = new File(dirPath, fileName);
        FileOutputStream oServer = new FileOutputStream(file);
        oServer.write(uniqueId.getBytes());
        oServer.close();
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 将uniqueId 写入SD卡文件中
   *
   * @param context fileData
   */
  public static void writeUniqueIdToSdCardFile(Context context, String fileName, String uniqueId) {
    Log.d(TAG, "start uniqueId to sd file,uniqueId:"+uniqueId);

    try {
      if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        File file = new File(localFileRoot);
        if (!file.exists()) {
          file.mkdirs();
        }
        file = new File(localFileRoot, fileName);
        FileOutputStream oServer = new FileOutputStream(file);
        oServer.write(uniqueId.getBytes());
        oServer.close();
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 获取gaid
   * @param context
   * @return
   */
  public static String getGAID(Context context) {
    String gaid = SpUtil.getStringValue(context,"GET_GAID_TASK_FOR_GOOGLE_PLAY_SERVERICES", "");
    LogProxy.d(TAG, "current gaid is:" + gaid  );
    return gaid;
  }

  /**
   * 执行获取gaid任务
   * @param context
   * @return
   */
  public static void doGAIDTask(final Context context) {
    String gaid = SpUtil.getStringValue(context, LOCAL_GAID_ID, "");
    if(TextUtils.isEmpty(gaid)){
      new AsyncTask<String, String, String>() {
        @Override
        protected String doInBackground(String... params) {
          String gaid = "";
          try {
              gaid = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            Utils.mGAID = gaid;
              if(!TextUtils.isEmpty(Utils.mGAID))
              {
                    SpUtil.setStringValue(context,LOCAL_GAID_ID,Utils.mGAID);
              }
              else
              {
				Utils.mGAID =SpUtil.getStringValue(context,"GET_GAID_TASK_FOR_GOOGLE_PLAY_SERVERICES", "");

              }
            LogProxy.d(TAG, "gaid  =" + gaid);
          } catch (Exception e) {
            e.printStackTrace();
          }
          return gaid;
        }
        @Override
        protected void onPostExecute(String result) {
        }
      }.execute("");
    }else{
      mGAID = gaid;
    }
    LogProxy.d(TAG, "current gaid is:" + mGAID  );
  }

  /**
   * 获取并设置设备id
   * @param context
   */
  public static void doGetDevicesIdTask(Context context) {
    String uniqueId = SpUtil.getStringValue(context, LOCAL_UUID, "");
    if (TextUtils.isEmpty(uniqueId)) {
      uniqueId = UUID.randomUUID().toString();
    }
    SpUtil.setStringValue(context,LOCAL_UUID,uniqueId);
    LogProxy.d(TAG, "doGetDevicesIdTask uniqueId is:" + uniqueId  );
  }

  /**
   * 构建traceInfo
   * @param traceInfoList
   * @return
   */
  public static CheckDomainResultInfo buildDomainInfo(List<TraceInfo> traceInfoList){
    CheckDomainResultInfo info = new CheckDomainResultInfo();
    StringBuilder ips = new StringBuilder();
    StringBuilder times = new StringBuilder();
    for(int i = 0; i < traceInfoList.size();i++){
      if (i == 0 || i == traceInfoList.size()) {
        ips.append(traceInfoList.get(i).getIp());
        times.append(traceInfoList.get(i).getTime());
      } else {
        ips.append("%26" + traceInfoList.get(i).getIp());
        times.append("%26" + traceInfoList.get(i).getTime());
      }
    }
    LogProxy.d(TAG,"tracert ips:" + ips +",tracert times:" + times);
    info.setTracertIps(ips.toString());
    info.setTracertTimes(times.toString());
    return info;
  }

  //以下均表示全部国家使用相同的
  //部分使用对应国家的
  public static String getBaseRootDomain(String tokens){
    LogProxy.d(TAG,"collect url:" + tokens);
    boolean isGifFile = tokens.equals("_st.gif")
            || tokens.equals("_dp.gif")
            || tokens.equals("_b.gif")
            || tokens.equals("_e.gif") ? true : false;
    boolean isAbroad = ZaltadorCollect.getInstance().getLocalEnvConstants() == LocalEnvConstants.OVERSEAS;
    String baseRootDomain = isGifFile ? (isAbroad ? ApiConstants.Behaviour_Collect_Root_Domain_Oversea : ApiConstants.Behaviour_Collect_Root_Domain_Mainland):
            (isAbroad ? ApiConstants.Base_Collect_Root_Domain_Oversea: ApiConstants.Base_Collect_Root_Domain_Mainland);
    if(!TextUtils.isEmpty(AppInfoData.getChannel())){
      String currentChannel = AppInfoData.getChannel();
      switch (currentChannel) {
        case "pg_googleplay":
          baseRootDomain =  isGifFile ? ApiConstants.Behaviour_Collect_Root_Domain_HONGKONG_MACAU_TAIWAN :ApiConstants.Base_Collect_Root_Domain_HONGKONG_MACAU_TAIWAN;
          break;
        case "pg_googleplays":
          baseRootDomain =  isGifFile ? ApiConstants.Behaviour_Collect_Root_Domain_HONGKONG_MACAU_TAIWAN :ApiConstants.Base_Collect_Root_Domain_HONGKONG_MACAU_TAIWAN;
          break;
        case "tw_googleplay":
          baseRootDomain = isGifFile ? ApiConstants.Behaviour_Collect_Root_Domain_HONGKONG_MACAU_TAIWAN : ApiConstants.Base_Collect_Root_Domain_HONGKONG_MACAU_TAIWAN;
          break;
        case "pg_android":
          baseRootDomain =  isGifFile ? ApiConstants.Behaviour_Collect_Root_Domain_HONGKONG_MACAU_TAIWAN :ApiConstants.Base_Collect_Root_Domain_HONGKONG_MACAU_TAIWAN;
          break;
        case "pg_androids":
          baseRootDomain =  isGifFile ? ApiConstants.Behaviour_Collect_Root_Domain_HONGKONG_MACAU_TAIWAN :ApiConstants.Base_Collect_Root_Domain_HONGKONG_MACAU_TAIWAN;
          break;
        default:
          break;
      }
    }
    return baseRootDomain;
  }

  //以下均表示全部国家使用相同的
  //部分使用对应国家的
  public static String getBackBaseRootDomain(){
    boolean isAbroad = ZaltadorCollect.getInstance().getLocalEnvConstants() == LocalEnvConstants.OVERSEAS;
    return isAbroad ? ApiConstants.Base_Collect_Root_Domain_Oversea2 : ApiConstants.Base_Collect_Root_Domain_Mainland2;
  }

  /**
   * 获取设备的imei号
   * @param context
   * @return
   */
  public static String getIMEI(Context context) {
    TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    Class<?> mClass = mTelephonyMgr.getClass();
    String imei = "";

    try {
      Method method  = mClass.getDeclaredMethod("getImei", int.class);
      method.setAccessible(true);
      int slotIndex = 0;
      imei = (String) method.invoke(mTelephonyMgr, slotIndex);
    } catch (Exception e) {
      imei = "";
    }
    return imei;
  }


  /**
   * 激活上报接口重试,上报失败时将请求地址保存在本地
   * @param context
   * @param httpUrl
   */
  public static void uploadDataToErrorTableForActive(final Context context, final String httpUrl,String errorCode,String errorMsg) {
    if (TextUtils.isEmpty(httpUrl)) {
      return;
    }
    //激活状态
    if (httpUrl.contains("_a.gif")) {
      String requestUrl = httpUrl.substring(0, httpUrl.indexOf("?"));
      if(!requestUrl.contains("_a.gif")){
        return;
      }

      try {
        HttpUtility.getInstance().execute(HttpMethod.GET, httpUrl, null, new StringCallback() {
          @Override
          public void onResponse(String string) {
            LogProxy.d(TAG, "retry upload active data success");
          }

            @Override
            public void onError(Call call, Response response, Exception e) {
                LogProxy.d(TAG, "retry upload active data error");
            }

            @Override
            public void onError(Call call, Exception e) {
              String url = call.request().url().toString();
              NetWorkErrorInfo errorInfo = new NetWorkErrorInfo();
              errorInfo.setAskType("12");
              errorInfo.setAskUrl(url);
              errorInfo.setErrorCode("001");
              errorInfo.setErrorMsg(e.getMessage());
              errorInfo.setSdkVersion(AppInfoData.getVersion());
              ZaltadorCollect.getInstance().collectNetWorkError(context,errorInfo);

              SpUtil.setStringValue(context, "activefaillocaldata", httpUrl);
            }

          });
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * 检查是否存在本地的激活数据
   * @param context
   */
  public static void checkExistActiveDataFromLocal(final Context context){
    String data = SpUtil.getStringValue(context, "activefaillocaldata", "");
    if(TextUtils.isEmpty(data)){
      LogProxy.d(TAG, "not active data");
      return;
    }
    LogProxy.d(TAG, "local active data:" + data);
    try {
      HttpUtility.getInstance().execute(HttpMethod.GET, data, null, new StringCallback() {
        @Override
        public void onResponse(String string) {
          LogProxy.d(TAG, "upload local active data success");
          SpUtil.setStringValue(context, "activefaillocaldata", "");
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 国内环境下本地未记录隐私政策标记时返回true
   * @param context
   * @return
   */
  public static boolean isUnAgreePrivacyPage(Context context){
    boolean isAgree = false;
    String localAgreePrivacy = "";
    SharedPreferences sp = context.getSharedPreferences("ft_sdk_info", Activity.MODE_PRIVATE);
    if(sp != null){
      localAgreePrivacy = sp.getString("isShowPrivacyPage", "");
    }
    if(TextUtils.isEmpty(localAgreePrivacy) && ZaltadorCollect.getInstance().getLocalEnvConstants() == LocalEnvConstants.DOMESTIC){
      isAgree = true;
    }
    return isAgree;
  }

  /**
   * Always "", so buildAndSendPingResult never appends this part.
   */
  public static String getSimCardCourtryCodeAndWorkCode(Context context) {
    return "";
  }

  /**
   * Rejects empty values, values under ten characters, the fixed "02:00:00:00:00:00" MAC, anything
   * containing "0000", and anything with characters other than letters, digits, hyphens and
   * colons. Example: "a1b2c3d4e5f6" passes, "12345" fails on length and "35-0000-1234" fails on
   * the zero run.
   */
  public static boolean isCheckDevicesId(String devices){
    boolean isCheckDevices = true;
    if(TextUtils.isEmpty(devices)){
      isCheckDevices = false;
      return  isCheckDevices;
    }
    if(devices.length() < 10){
      isCheckDevices = false;
      return  isCheckDevices;
    }
    if(devices.equals("02:00:00:00:00:00")){
      isCheckDevices = false;
      return  isCheckDevices;
    }
    if(devices.contains("0000")){
      isCheckDevices = false;
      return  isCheckDevices;
    }
    if(!Pattern.compile(devicesPatternRule).matcher(devices).matches()){
      isCheckDevices = false;
      return  isCheckDevices;
    }

    return isCheckDevices;
  }
  /**
   * One or more letters, digits, hyphens or colons; isCheckDevicesId compiles it on every call, so
   * a change to this field takes effect on the next check.
   */
  public static String devicesPatternRule = "^[A-Za-z0-9\\-\\:]+$";


}
