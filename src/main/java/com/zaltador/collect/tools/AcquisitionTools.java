package com.zaltador.collect.tools;

import android.content.Context;

import com.zaltador.collect.ZaltadorCollect;
import com.zaltador.collect.info.impl.EventInfo;
import com.zaltador.collect.info.impl.NetWorkErrorInfo;
import com.jalvivel.foundation.bean.AppInfoData;
import com.friendtimes.ft_fastjson.JSON;

import java.util.Map;

/**
 * The SDK screens' own collect calls (page clicks, account and recharge steps, request failures),
 * turned into event and network-error records with the app's ids.
 */
public class AcquisitionTools {
    private static final AcquisitionTools instance = new AcquisitionTools();

    public static AcquisitionTools getInstance() {
        return instance;
    }

    /** A click: module as ed, page as ep, button as eb, the detail as au. */
    public void collectEvent(Context context, String moduleId, String pageId, String buttonId, String info) {
        ZaltadorCollect.getInstance().collectEvent(context, eventInfo(moduleId, pageId, buttonId, info));
    }

    public void collectAccountRegisterAndLoginClickEvent(Context context, String pageId, String buttonId, String info) {
        collectEvent(context, "account", pageId, buttonId, info);
    }

    /** As above, with ext as eone. */
    public void collectAccountRegisterAndLoginClickEvent(Context context, String pageId, String buttonId, String info, String ext) {
        EventInfo eventInfo = eventInfo("account", pageId, buttonId, info);
        eventInfo.setEone(ext);
        ZaltadorCollect.getInstance().collectEvent(context, eventInfo);
    }

    public void collectRechargeBehavior(Context context, String pageId, String buttonId, String info) {
        collectEvent(context, "recharge", pageId, buttonId, info);
    }

    /** A login failure: ask type "login", the event code as error code. */
    public static void collectLoginErrors(Context context, int event, String msg) {
        ZaltadorCollect.getInstance().collectNetWorkError(context, netWorkErrorInfo("login", "login", String.valueOf(event), msg));
    }

    public void collectNetWorkError(Context context, String apiName, String type, String errorCode, String errorMsg) {
        ZaltadorCollect.getInstance().collectNetWorkError(context, netWorkErrorInfo(apiName, type, errorCode, errorMsg));
    }

    /** As above, with the extra params as JSON. */
    public void collectNetWorkError(Context context, String apiName, String type, String errorCode, String errorMsg, Map<String, Object> extendParams) {
        NetWorkErrorInfo info = netWorkErrorInfo(apiName, type, errorCode, errorMsg);
        info.setExtraParams(extendParams == null ? "" : JSON.toJSONString(extendParams));
        ZaltadorCollect.getInstance().collectNetWorkError(context, info);
    }

    private static EventInfo eventInfo(String moduleId, String pageId, String buttonId, String info) {
        EventInfo eventInfo = new EventInfo();
        eventInfo.setEd(moduleId);
        eventInfo.setEp(pageId);
        eventInfo.setEb(buttonId);
        eventInfo.setAu(info);
        eventInfo.setPd(AppInfoData.getAppId());
        eventInfo.setSdkVersion(AppInfoData.getVersion());
        eventInfo.setSdkChannelCode(AppInfoData.getChannel());
        eventInfo.setAdId(AppInfoData.getAdCode());
        return eventInfo;
    }

    private static NetWorkErrorInfo netWorkErrorInfo(String apiName, String type, String errorCode, String errorMsg) {
        return new NetWorkErrorInfo(type, apiName, errorCode, AppInfoData.getVersion(), AppInfoData.getAdCode(), errorMsg);
    }
}
