/*
 * Turns one tracking record into a flat map of short string keys and sends it as a fire-and-forget
 * GET to a collection endpoint. The single public entry point, setInfo, holds a class-wide lock
 * while it picks a branch by the runtime type of the ParamsInfo argument. Each branch copies that
 * record's fields and shared device and game state into the map, then enriches it through the
 * Utils device helpers. updata sends the map to the primary domain, and updataToOtherRepo sends it
 * again to a backup domain for two specific paths. Both senders pass a copy through
 * addPatchSdkVersion, which may extend the "sv" value.
 */
package com.zaltador.collect.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zaltador.collect.ZaltadorCollect;
import com.zaltador.collect.config.ApiConstants;
import com.zaltador.collect.config.LocalEnvConstants;
import com.zaltador.collect.info.ParamsInfo;
import com.zaltador.collect.info.impl.ActivateInfo;
import com.zaltador.collect.info.impl.CheckDomainResultInfo;
import com.zaltador.collect.info.impl.CreateInfo;
import com.zaltador.collect.info.impl.EventInfo;
import com.zaltador.collect.info.impl.GameDownloadInfo;
import com.zaltador.collect.info.impl.GameLoginInfo;
import com.zaltador.collect.info.impl.GameStartInfo;
import com.zaltador.collect.info.impl.NetWorkConsumeInfo;
import com.zaltador.collect.info.impl.NetWorkErrorInfo;
import com.zaltador.collect.info.impl.SDKLoginInfo;
import com.zaltador.collect.info.impl.StartInfo;
import com.zaltador.collect.info.impl.UserDefinedInfo;
import com.jalvivel.foundation.bean.AppGameInfo;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.utils.CheckSimulator;
import com.jalvivel.foundation.utils.DeviceUtil;
import com.jalvivel.foundation.utils.Utility;
import com.friendtimes.ft_logger.LogProxy;
import com.friendtimes.http.HttpUtility;
import com.friendtimes.http.callback.Callback;
import com.friendtimes.http.callback.StringCallback;
import com.friendtimes.http.config.HttpMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Instances carry one piece of state, currentSdkVersion, so branches for later events depend on
 * earlier events sent through the same instance.
 */
public class HttpUtils {
	private final String TAG = HttpUtils.class.getSimpleName();
	/**
	 * Set by the activate, start, create, game-login and SDK-login branches. The game-start and
	 * game-download branches prefer it over their own record's version, and fall back to the
	 * record only while it is still empty.
	 */
	private String currentSdkVersion = "";

	/**
	 * Sends the map to the primary domain and reports failures to the error table. Its success
	 * callbacks do nothing, so the only observable outcomes are logs and error-table uploads.
	 */
	private void updata(final Context mContext, Map<String, String> mData, String url) {

		// The root domain depends on the path, and the full address goes into a static field that
		// updataToOtherRepo also overwrites, so the field holds whichever request was built last.
		ApiConstants.httpUrl = Utils.getBaseRootDomain(url) + url;
		LogProxy.d(TAG, ApiConstants.httpUrl);
		LogProxy.d(TAG, mData.toString());
		// Read only for the log line below. The value sent is the copy made by addPatchSdkVersion,
		// not this map.
		String channel = mData.get("si").toString();
		LogProxy.d(TAG, "channel:" + channel);
		try {
			HttpUtility.getInstance().execute(HttpMethod.GET, ApiConstants.httpUrl,addPatchSdkVersion(mData), new Callback(){

				@Override
				public void onError(Call call, Response response, Exception e) {
					String url = call.request().url().toString();
					String url2 = "";
					// With no "?" in the URL, url2 stays empty and the log shows no address.
					if (url.indexOf("?")>-1) {
						url2 = url.substring(0, url.indexOf("?"));
					}
					LogProxy.d(TAG,"ft daq sdk error,request url : "+url2+", code ="+response.code()+"error msg:"+response.message()
							+"exception msg:"+e.getMessage());
					Utils.uploadDataToErrorTableForActive(mContext,url,String.valueOf(response.code()),response.message());
				}

				@Override
				public void onError(Call call, Exception e) {
					String url = call.request().url().toString();
					String url2 = "";
					if (url.indexOf("?")>-1) {
						url2 = url.substring(0, url.indexOf("?"));
					}
					LogProxy.d(TAG,"ft daq sdk error,request url: "+url2+",exception msg:"+e.getMessage());
					Utils.uploadDataToErrorTableForActive(mContext,url,"001",e.getMessage());
				}

				@Override
				public void onResponse(Object response) {

				}

				@Override
				public Object parseNetworkResponse(Response response)
						throws Exception {
					return null;
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as updata, but always against the backup root domain, whatever the path. It uses a
	 * string callback whose success result is also ignored.
	 */
	private void updataToOtherRepo(final Context mContext, Map<String, String> mData, String url) {
		ApiConstants.httpUrl = Utils.getBackBaseRootDomain()+url;
		LogProxy.d(TAG, ApiConstants.httpUrl);
		LogProxy.d(TAG, mData.toString());
		try {
			HttpUtility.getInstance().execute(HttpMethod.GET, ApiConstants.httpUrl,addPatchSdkVersion(mData), new StringCallback(){

				@Override
				public void onError(Call call, Response response, Exception e) {
					String url = call.request().url().toString();
					String url2 = "";
					if (url.indexOf("?")>-1) {
						url2 = url.substring(0, url.indexOf("?"));
					}
					// The "[[Error]]" prefix tells backup-domain failures apart from
					// primary-domain failures in the log.
					LogProxy.d(TAG,"[[Error]],ft daq sdk ,request url : "+url2+", response code ="+response.code()+"error msg:"+response.message()
							+"exception msg:"+e.getMessage());
					Utils.uploadDataToErrorTableForActive(mContext,url,String.valueOf(response.code()),response.message());
				}
				@Override
				public void onError(Call call, Exception e) {
					String url = call.request().url().toString();
					String url2 = "";
					if (url.indexOf("?")>-1) {
						url2 = url.substring(0, url.indexOf("?"));
					}
					LogProxy.d(TAG,"[[Error]],ft daq sdk ,request url: "+url2+",exception msg:"+e.getMessage());
					Utils.uploadDataToErrorTableForActive(mContext,url,"001",e.getMessage());
				}

				@Override
				public void onResponse(String response) {

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds and sends one report. Unknown record types, and apps that opt out through meta-data,
	 * return without any network call.
	 */
	public void setInfo(Context context, ParamsInfo object, String url) {
		// The lock is the class object, so calls from all instances and threads run one at a time.
		// This keeps the shared Utils and AppGameInfo state and currentSdkVersion consistent while
		// a map is built.
		synchronized (HttpUtils.class) {
			// An app turns collection off by declaring the meta-data value "1". Any other value,
			// or none, lets collection proceed.
			if ("1".equals(Utility.getMetaDataString(context, "isclosecollect"))){
				return;
			}else{
				Map<String, String> mData = new HashMap<String, String>();
				// These three calls run before any branch, ahead of the branches that read
				// Utils.firstInstall and Utils.firstStart.
				Utils.getProcessId(context);
				Utils.getFirstInstall(context);
				Utils.getFirstStartup(context, AppInfoData.getAppVersion());
				
				// Activation branch. "th" is read before setLastVersion and writeFirstInstallFile
				// run, so the map is fully built before this branch writes anything to local
				// storage.
				if (object instanceof ActivateInfo) {
					ActivateInfo info = (ActivateInfo)object;
					mData.put("ad", info.getAdvertisementId());
					mData.put("th", Utils.getLastOrderVersion(context));
					mData.put("a", info.getProductId());
					mData.put("si", info.getSdkChannelCode());
					mData.put("sv", info.getSDKVersion());
					mData.put("nt", Utils.firstInstall);
					mData.put("p", Build.ID);
					mData.put("ti", info.getAppflyerId());
					mData = Utils.getDeviceInfo(context, mData);
					currentSdkVersion = info.getSDKVersion();
					BaseSdkTools.getInstance().setActiveTime(context);
					Utils.setLastVersion(context);
					Utils.writeFirstInstallFile(context);
				} else if (object instanceof StartInfo) {
					StartInfo info = (StartInfo)object;
					mData.put("sv",info.getSDKVersion());
					mData.put("nt",Utils.firstInstall);
					mData.put("th",Utils.getLastOrderVersion(context));
					mData.put("in", context.getResources().getConfiguration().locale.getCountry());
					mData.put("sh", context.getResources().getConfiguration().locale.getLanguage());
					// Gives the short display name and the ID joined by a colon, for example
					// "CST:America/Chicago".
					mData.put("f", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)+":" + TimeZone.getDefault().getID());
					mData.put("d", "");
					// Empty string rather than "0" marks a non-emulator, and the tablet, SIM and
					// mobile-data flags below follow the same ""/"1" rule.
					if (CheckSimulator.isSimulator(context)){
						mData.put("r","1");
					}else{
						mData.put("r", "");
					}
					Map<String, String> mSimulatorInfo = CheckSimulator.getSimulatorInfo(context);
					// When the emulator info is null or empty, "s" is left out of the map
					// entirely.
					if (mSimulatorInfo != null && mSimulatorInfo.size() != 0){
						mData.put("s",mSimulatorInfo.get("brand"));
					}
					mData.put("ad", info.getAdId());
					mData.put("to", String.valueOf(DeviceUtil.getCPUCores()));
					mData.put("p", Utility.isTablet(context) ? "1" : "");

					currentSdkVersion = info.getSDKVersion();
					// In the DOMESTIC environment, the "th" value written earlier in this branch
					// is replaced by the mobile-data flag. For example, with mobile data off the
					// map sends "th" as "".
					if (ZaltadorCollect.getInstance().getLocalEnvConstants() == LocalEnvConstants.DOMESTIC) {
						mData.put("t4", Utils.imei);
						Utils.saveMainlandDeviceIdToLocal(context,AppInfoData.getChannel());
						mData.put("t6", Utility.isHaveSimCard(context)?"1":"");
						mData.put("th", Utility.mobileDataOpen(context)?"1":"");	
					} 
					//针对鸿蒙的纯净模式
					mData.put("t5", Utility.isOpenHarmonyosPureMode(context)?"1":"");	
					// getDeviceInfo runs first, and its result feeds getNativeData1. The returned
					// map replaces mData, so later puts go into the enriched map.
					mData = Utils.getNativeData1(context,Utils.getDeviceInfo(context,mData));
	
			} else if (object instanceof CreateInfo) {
				// Role-creation branch. It records user, server and role IDs together with SDK
				// version, channel and product.
				CreateInfo info = (CreateInfo)object;
				mData.put("p", info.getUserId());
				mData.put("s", info.getServerId());
				mData.put("r", info.getRoleId());
				mData.put("sv",info.getSdkVersion());
				mData.put("nt",Utils.firstInstall);
				mData.put("th",Utils.getLastOrderVersion(context));
				mData.put("ad",info.getAdId());
				mData.put("si",info.getSdkChannel());
				mData.put("a", info.getProductId());
				currentSdkVersion = info.getSdkVersion();
				mData.put("ti", info.getAppflyerId());
				mData = Utils.getNativeData1(context,Utils.getDeviceInfo(context,mData));
				LogProxy.d(TAG,"create role info : role Id +"+info.getRoleId());
			} else if (object instanceof GameLoginInfo) {
				// Game-login branch. Each role field is also stored in the AppGameInfo singleton,
				// and the network-error and event branches prefer that stored server and role ID
				// over their own record's values.
				GameLoginInfo info = (GameLoginInfo)object;
				mData.put("p", info.getUserId());
				mData.put("lt",info.getLoginType());
				AppGameInfo.getInstance().setServerId(info.getServerId());
				mData.put("s", info.getServerId());
				mData.put("r", info.getRoleId());
				AppGameInfo.getInstance().setRoleId(info.getRoleId());
				mData.put("rn", info.getRoleName());
				AppGameInfo.getInstance().setRoleName(info.getRoleName());
				mData.put("ui", info.getUnionId());
				AppGameInfo.getInstance().setUnionId(info.getUnionId());
				mData.put("un", info.getUnionName());
				AppGameInfo.getInstance().setUnionName(info.getUnionName());
				mData.put("rl", info.getRoleLevel());
				AppGameInfo.getInstance().setRoleLevel(info.getRoleLevel());
				mData.put("sv", info.getSdkVersion());
				mData.put("vo",info.getRoleProfession());
				AppGameInfo.getInstance().setProfessionId(info.getRoleProfession());
				mData.put("nt", Utils.firstInstall);
				// In the OVERSEAS environment "th" comes from the record's extend field, and
				// otherwise it comes from the passport's auth type. An absent value becomes "" in
				// both cases.
				if (ZaltadorCollect.getInstance().getLocalEnvConstants() == LocalEnvConstants.OVERSEAS) {
					mData.put("th", TextUtils.isEmpty(info.getExtendE3()) ? "" : info.getExtendE3());
				} else {
					if(BaseSdkTools.getInstance().getCurrentPassPort() != null){
						mData.put("th", BaseSdkTools.getInstance().getCurrentPassPort().getAuthType());
					}else{
						mData.put("th", "");
					}
				}
				// The helper-supplied server ID wins whenever it is non-empty.
				if(!TextUtils.isEmpty(info.getServerIdFromHelper())){
					mData.put("e5", info.getServerIdFromHelper());
				}else{
					mData.put("e5", info.getExtendE5());
				}
				// Only channels containing "mys" or "gl" get "e4". Language "en" is sent as "us",
				// an empty language as "", and any other code such as "ja" unchanged.
				if(!TextUtils.isEmpty(AppInfoData.getChannel()) && (AppInfoData.getChannel().contains("mys") || AppInfoData.getChannel().contains("gl"))){
					mData.put("e4", TextUtils.isEmpty(AppInfoData.getLanguage()) ? "" : "en".equals(AppInfoData.getLanguage()) ?"us":AppInfoData.getLanguage());
				}
				mData.put("ad",info.getAdId());

				currentSdkVersion = info.getSdkVersion();
				mData = Utils.getNativeData1(context,Utils.getDeviceInfo(context,mData));
			} else if (object instanceof SDKLoginInfo) {
				// SDK-login branch. "th" carries the current area ID from AppGameInfo, or "" when
				// none is set.
				SDKLoginInfo info = (SDKLoginInfo)object;
				mData.put("p", info.getUserId());
				mData.put("lt", info.getLoginType());
				mData.put("e4", !TextUtils.isEmpty(AppInfoData.getUuid()) ? AppInfoData.getUuid() : "");
				mData.put("sv", info.getSdkVersion());
				mData.put("nt", Utils.firstInstall);
				mData.put("e5", info.getExtendE5());
				mData.put("ad", info.getAdId());
				mData.put("a", info.getProductId());
				mData.put("th", !TextUtils.isEmpty(AppGameInfo.getInstance().getCurrAreaId()) ? AppGameInfo.getInstance().getCurrAreaId() : "");
				currentSdkVersion = info.getSdkVersion();
				mData = Utils.getNativeData1(context,Utils.getDeviceInfo(context,mData));
			} else if (object instanceof UserDefinedInfo) {
				// This branch sets no "sv", so addPatchSdkVersion leaves the map's version alone,
				// and currentSdkVersion is not updated.
				UserDefinedInfo info = (UserDefinedInfo)object;
				mData.put("eb", info.getElementBuiltId());
				mData.put("em", info.getElementId());
				mData.put("ep", info.getElementProcedureId());
				mData.put("ec", info.getErrorCode());
				mData.put("pn", info.getPollingNumber());
				mData = Utils.getNativeData1(context,Utils.getDeviceInfo(context,mData));
			} else if (object instanceof NetWorkErrorInfo){
				// The URL and error message are percent-encoded before being placed in the map.
				// For example, "a b/c" becomes "a+b%2Fc", and each is left out when empty.
				NetWorkErrorInfo info = (NetWorkErrorInfo)object;
				mData.put("at", info.getAskType());
				if (!TextUtils.isEmpty(info.getAskUrl())){
					try {
						mData.put("au",URLEncoder.encode(info.getAskUrl(),"UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				mData.put("ae", info.getErrorCode());
				mData.put("sv", info.getSdkVersion());
				// Values from the last game login win, and the record's own IDs are used only when
				// AppGameInfo holds an empty value.
				mData.put("s",!TextUtils.isEmpty(AppGameInfo.getInstance().getServerId())?AppGameInfo.getInstance().getServerId():info.getServerId());
				mData.put("r", !TextUtils.isEmpty(AppGameInfo.getInstance().getRoleId())?AppGameInfo.getInstance().getRoleId():info.getRoleId());
				mData.put("ad", info.getAdId());
				// "p" is set only while a passport exists, and is otherwise absent.
				if (BaseSdkTools.getInstance().getCurrentPassPort() != null){
					mData.put("p",!TextUtils.isEmpty(BaseSdkTools.getInstance().getCurrentPassPort().getUid())?BaseSdkTools.getInstance().getCurrentPassPort().getUid():info.getServerId());
				}
				mData.put("to",TextUtils.isEmpty(info.getExt1())?"":info.getExt1());
				mData.put("th",TextUtils.isEmpty(info.getExt3())?"":info.getExt3());
				try {
					if (!TextUtils.isEmpty(info.getErrorMsg())){
						mData.put("ei", URLEncoder.encode(info.getErrorMsg(),"UTF-8"));
					}
				}catch (Exception e){
					e.printStackTrace();
				}
				// For ask type "131", the "to" value from ext1 is replaced by the mobile-data
				// flag. getAskType must be non-null here.
				if(info.getAskType().equals("131")){
					mData.put("to",Utility.mobileDataOpen(context)?"1":"");
				}
				mData.put("nt", Utils.firstInstall);
				mData = Utils.getNativeData1(context,Utils.getDeviceInfo(context,mData));

			}else if (object instanceof NetWorkConsumeInfo){
				// Unlike the error branch, the URL here goes into "au" without percent-encoding.
				NetWorkConsumeInfo info = (NetWorkConsumeInfo)object;
				mData.put("at", info.getAskType());
				mData.put("au", info.getAskUrl());
				mData.put("rst", info.getTime());
				mData.put("nt", Utils.firstInstall);
				mData = Utils.getNativeData1(context,Utils.getDeviceInfo(context,mData));

			}else if (object instanceof EventInfo){
				// Both encoded fields are added only when non-empty. If encoding fails, the
				// remaining fields are still added.
				EventInfo mEventInfo = (EventInfo)object;
				try {
					if(!TextUtils.isEmpty(mEventInfo.getEb())) {
						mData.put("eb", URLEncoder.encode(mEventInfo.getEb(), "UTF-8"));
					}
					if (!TextUtils.isEmpty(mEventInfo.getEone())){
						mData.put("eone", URLEncoder.encode(mEventInfo.getEone(), "UTF-8"));
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				mData.put("ppi", mEventInfo.getPpi());
				mData.put("au", mEventInfo.getAu());
				mData.put("pi", Utils.getProcessId(context));
				mData.put("em",mEventInfo.getEd());
				mData.put("ep",mEventInfo.getEp());
				mData.put("a",mEventInfo.getPd());
				mData.put("sv",mEventInfo.getSdkVersion());
				mData.put("s", !TextUtils.isEmpty(AppGameInfo.getInstance().getServerId())?AppGameInfo.getInstance().getServerId():mEventInfo.getServerId());
				mData.put("r", !TextUtils.isEmpty(AppGameInfo.getInstance().getRoleId())?AppGameInfo.getInstance().getRoleId():mEventInfo.getRoleId());
				if (BaseSdkTools.getInstance().getCurrentPassPort() != null){
					mData.put("p",!TextUtils.isEmpty(BaseSdkTools.getInstance().getCurrentPassPort().getUid())?BaseSdkTools.getInstance().getCurrentPassPort().getUid():mEventInfo.getServerId());
				}
				mData.put("si", mEventInfo.getSdkChannelCode());
				mData.put("nt", Utils.firstInstall);
				mData.put("ad", mEventInfo.getAdId());
				mData = Utils.getNativeData1(context,Utils.getDeviceInfo(context,mData));
			}else if(object instanceof GameStartInfo){
				// Game-start branch. The "sc" entry is put after the device helpers have run, so
				// it replaces any "sc" they produced.
				GameStartInfo info = (GameStartInfo)object;
				mData.put("pi", Utils.getProcessId(context));
				mData.put("fst", Utils.firstStart);
				mData.put("fs",Utils.firstInstall);
				mData.put("nt",Utils.firstInstall);
				mData.put("st",info.getStartUpType());
				mData.put("eid",info.getEventId());
				mData.put("epa",info.getExtraParams());
				mData.put("ae",info.getErrorCode());
				mData.put("ei",info.getErrorInfo());
				mData.put("au",info.getURL());
				mData.put("sv",TextUtils.isEmpty(currentSdkVersion)?info.getSdkVersion():currentSdkVersion);
				mData.put("si",info.getSdkChannel());
				mData.put("ad",info.getAdId());
				mData.put("th",Utils.getLastOrderVersion(context));
				mData.put("a",info.getProductId());
				mData.put("r",info.getRoleId());
				mData.put("p",info.getUid());
				mData.put("s",info.getServerId());
				
				mData = Utils.getNativeData1(context,Utils.getDeviceInfo(context,mData));
				mData.put("sc", Utils.globalScreen);
				// The first-start flag is updated only after "fst" has been read into the map, so
				// this report still carries the value from before the update.
				Utils.setFirstStartFlag(context, AppInfoData.getAppVersion());
			}else if(object instanceof GameDownloadInfo){
				// Game-download branch. It mirrors the game-start branch and adds event type,
				// process state, patch ID, and "e1" using the same "en"-to-"us" language mapping
				// used for "e4" in the game-login branch.
				GameDownloadInfo info = (GameDownloadInfo)object;
				mData.put("pi", Utils.getProcessId(context));
				mData.put("fst", Utils.firstStart);
				mData.put("fs",Utils.firstInstall);
				mData.put("nt",Utils.firstInstall);
				mData.put("et",info.getEventType());
				mData.put("ps",info.getProcessState());
				mData.put("pti",info.getPatchId());
				mData.put("epa",info.getExtraParams());
				mData.put("ae",info.getErrorCode());
				mData.put("ei",info.getErrorInfo());
				mData.put("au",info.getURL());
				mData.put("si",info.getSdkChannel());
				mData.put("ad",info.getAdId());
				mData.put("th",Utils.getLastOrderVersion(context));
				mData.put("a",info.getProductId());
				mData.put("sv",TextUtils.isEmpty(currentSdkVersion)?info.getSdkVersion():currentSdkVersion);
				mData.put("r",info.getRoleId());
				mData.put("p",info.getUid());
				mData.put("s",info.getServerId());
				
				mData = Utils.getNativeData1(context,Utils.getDeviceInfo(context,mData));
				mData.put("sc", Utils.globalScreen);
				mData.put("e1", TextUtils.isEmpty(AppInfoData.getLanguage()) ? "" : "en".equals(AppInfoData.getLanguage()) ?"us":AppInfoData.getLanguage());
				Utils.setFirstStartFlag(context, AppInfoData.getAppVersion());
			}else if(object instanceof CheckDomainResultInfo){
				// Domain-check branch. It uses getDeviceInfoV2 instead of getDeviceInfo, and
				// stores Utils.firstInstall under "ut" rather than "nt".
				CheckDomainResultInfo info = (CheckDomainResultInfo)object;
				mData.put("dm", info.getDomain());
				mData.put("dy", info.getDelayTime());
				mData.put("iip", info.getDomainIP());
				mData.put("tip", info.getTracertIps());
				mData.put("trt", info.getTracertTimes());
				mData.put("ut", Utils.firstInstall);
				mData.put("sv", info.getSdkVersion());
				mData.put("in", context.getResources().getConfiguration().locale.getCountry());
				mData.put("sh", context.getResources().getConfiguration().locale.getLanguage());
				mData.put("f", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)+":" + TimeZone.getDefault().getID());
				mData.put("d", "");
				mData = Utils.getNativeData1(context,Utils.getDeviceInfoV2(context,mData));
				mData.put("sc", Utils.globalScreen);
			}else{
				// Any other ParamsInfo type sends nothing. The lock is released on return.
				return;
			}
			
			// This request and the backup one below are built from the same mData; each passes a
			// copy through addPatchSdkVersion.
			updata(context,mData,url);
			
			/**
			 * 这两个接口额外上报到备用域名
			 */
			if (url.equals("_a.gif") || url.equals("_l.gif")) {
				updataToOtherRepo(context,mData, url);
			}
			
			}
		}
	}
	
   private Map<String,String> addPatchSdkVersion(Map<String,String> data){
		// A copy, so the backup request, built from the same map, appends the patch version once.
		Map<String,String> map = new HashMap<String, String>(data);
		if (map.containsKey("sv")&&!TextUtils.isEmpty(AppInfoData.getPatchVersion())){
			String SdkVersion = map.get("sv")+"."+AppInfoData.getPatchVersion();
			map.put("sv",SdkVersion);
		}
	   return map;
	}
}
