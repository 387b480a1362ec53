/*
 * Collects app and game analytics: one lazily created instance logs each call and passes it to a
 * single ProxyCollect. Some calls are first checked against public boolean switches on that
 * instance. collectStart stores its StartInfo in Utils.startInfo. If onResume comes more than 30
 * seconds after onPause, that StartInfo is sent through the proxy again and Utils.processId is
 * reset. Most entry points have Activity and Context overloads with the same body, and both init
 * overloads return at once when isOpenCollect is false.
 */
package com.zaltador.collect;

import android.app.Activity;
import android.content.Context;

import com.zaltador.collect.builder.CollectBuilder;
import com.zaltador.collect.config.LocalEnvConstants;
import com.zaltador.collect.config.NetWorkEnvConstants;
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
import com.zaltador.collect.proxy.ProxyCollect;
import com.zaltador.collect.utils.Utils;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.utils.BaseDomainUtility;
import com.friendtimes.ft_fastjson.JSON;
import com.friendtimes.ft_logger.LogProxy;

import java.io.File;
import java.util.Map;

public class ZaltadorCollect {
    private static final String TAG = ZaltadorCollect.class.getName();
    /**
     * Stays null until init(Context, String) runs while isOpenCollect is true.
     */
    public CollectBuilder mCollectBuilder;
    public boolean isOpenGameBehaviour = false;//默认关闭,游戏行为采集
    public boolean isOpenSdkPatchDownload = true;//默认打开,渠道补丁下载采集
    public boolean isOpenUploadImageAndFile = true;//默认打开,上传图片文件采集
    public boolean isOpenMainXlogSwitch = false;//默认关闭,是否可以上传日志xlog
    public boolean isOpenBehaviourSwitchForInitApi = false;///默认关闭,init接口中sdk行为采集
    /**
     * Both default to false; when either is true, the matching collectGameStart or
     * collectGameDownload call returns before logging or reaching the proxy. Within this class,
     * only these two, isOpenSdkPatchDownload, isOpenUploadImageAndFile and isOpenCollect are read.
     */
    public boolean isCloseGameStart, isCloseGameDownload;
    public String sdkSelfEventPages = "";//sdk push通知页面ids
    public String sdkSelfEventRequestApies = "";//sdk push通知访问的http请求ids
    public boolean isOpenCollect = true;//默认打开
    public LocalEnvConstants localEnvConstants;
    public NetWorkEnvConstants netWorkEnvConstants;
    /**
     * true :表示现在是onPause，false:表示onResume
     */
    private boolean isOnPause;
    /**
     * 记录Pause时间
     */
    private long pauseTimer = 0;
    /**
     * volatile lets a thread that sees a non-null reference in the unlocked check also see a fully
     * constructed object, which double-checked locking depends on.
     */
    private static volatile ZaltadorCollect _instance = null;

    /**
     * The first null check skips the lock once the instance exists. Locking happens only on early
     * calls.
     */
    public static ZaltadorCollect getInstance() {
        if (_instance == null) {
            synchronized (ZaltadorCollect.class) {
                // Checked again under the lock, because another thread may have created the
                // instance while this one waited; without this check two instances could exist.
                if (_instance == null) {
                    _instance = new ZaltadorCollect();
                }
            }
        }
        return _instance;
    }

    private ZaltadorCollect() {
    }

    /**
     * Every collect call in this class goes through this one proxy, which belongs to the one
     * instance that getInstance hands out.
     */
    private ProxyCollect proxy = new ProxyCollect();

    /**
     * Reported by getVersion and written to the log by both init overloads.
     */
    private String _version = "3.1.0.11";


    /**
     * 获取本地开日志环境参数
     *
     * @return 本地环境参数配置
     */
    public LocalEnvConstants getLocalEnvConstants() {
        return localEnvConstants;
    }

    /**
     * 设置本地开日志环境参数
     *
     * @param localEnvConstants 本地环境参数配置
     */
    public void setLocalEnvConstants(LocalEnvConstants localEnvConstants) {
        this.localEnvConstants = localEnvConstants;
    }

    /**
     * 获取网络请求请求服务器host和port参数
     *
     * @return 网络请求参数信息
     */
    public NetWorkEnvConstants getNetWorkEnvConstants() {
        return netWorkEnvConstants;
    }

    /**
     * 设置网络请求请求需要的host 和port 参数
     *
     * @param netWorkEnvConstants 网络请求参数信息
     */
    public void setNetWorkEnvConstants(NetWorkEnvConstants netWorkEnvConstants) {
        this.netWorkEnvConstants = netWorkEnvConstants;
    }

    //----------sdk----------------接口----start------------------

    public void onPause(Activity context) {
        LogProxy.d(TAG, "ZaltadorCollect on Pause");
        isOnPause = true;
        pauseTimer = System.currentTimeMillis();
    }

    /**
     * Same as the Activity overload; both write the same flag and timer.
     */
    public void onPause(Context context) {
        LogProxy.d(TAG, "ZaltadorCollect on Pause");
        isOnPause = true;
        pauseTimer = System.currentTimeMillis();
    }


    /**
     * 距离onPause超过30秒且已有启动数据时，重新采集启动数据并生成新的processId
     */
    public void onResume(Activity context) {
        LogProxy.d(TAG, "ZaltadorCollect on Resume");
        long endTimer = System.currentTimeMillis();
        // The comparison is strict, so a gap of exactly 30,000 ms counts as a short pause.
        if (endTimer - pauseTimer > 30 * 1000) {
            LogProxy.d(TAG, "大于30s");
            if (Utils.startInfo != null) {//启动数据采集必须完成
                //首先要判断是否执行过onPause函数,如果有执行过，那么认为程序已经重启，需要重新对启动数据进行重新上线采集
                if (isOnPause) {
                    //获取到触发到start事件的数据源进行重新采集。
                    isOnPause = false;//消费掉了onPause中的标志变量
                    LogProxy.d(TAG, "需要重新插入启动数据");
                    proxy.collectStart(context, Utils.startInfo);
                    // The new process id is the resume time in milliseconds, turned into a decimal
                    // string.
                    Utils.processId = endTimer + "";
                }
            }
        } else {
            LogProxy.d(TAG, "小于30s");
        }
    }

    /**
     * Same logic as the Activity overload, with the same rules on timing, on the stored StartInfo
     * and on clearing the flag.
     */
    public void onResume(Context context) {
        LogProxy.d(TAG, "ZaltadorCollect on Resume");
        long endTimer = System.currentTimeMillis();
        if (endTimer - pauseTimer > 30 * 1000) {
            LogProxy.d(TAG, "大于30s");
            if (Utils.startInfo != null) {
                if (isOnPause) {
                    isOnPause = false;
                    LogProxy.d(TAG, "需要重新插入启动数据");
                    proxy.collectStart(context, Utils.startInfo);
                    Utils.processId = endTimer + "";
                }
            }
        } else {
            LogProxy.d(TAG, "小于30s");
        }
    }

    public void onDestroy(Activity context) {
    }

    public void onDestroy(Context context) {
    }

    /**
     * Passed straight to the proxy with no switch check.
     */
    public void collectActivate(Activity context, ActivateInfo activateInfo) {
        LogProxy.d(TAG, "activate collect.....");
        proxy.collectActivate(context, activateInfo);
    }

    public void collectActivate(Context context, ActivateInfo activateInfo) {
        LogProxy.d(TAG, "activate collect.....");
        proxy.collectActivate(context, activateInfo);
    }

    /**
     * 应用启动采集,
     * 场景：游戏的每一次启动采集
     *
     * @param startInfo 启动信息
     */

    public void collectStart(Activity context, StartInfo startInfo) {
        // The object is turned into JSON only for the debug log, before it goes to the proxy.
        LogProxy.d(TAG, "start collect.....," + JSON.toJSONString(startInfo));
        // The StartInfo is stored only after it has been sent; that stored value is what onResume
        // resends. Passing null clears it and turns off the resend.
        proxy.collectStart(context, startInfo);
        //存储启动信息
        Utils.startInfo = startInfo;
    }

    public void collectStart(Context context, StartInfo startInfo) {
        LogProxy.d(TAG, "start collect.....," + JSON.toJSONString(startInfo));
        proxy.collectStart(context, startInfo);
        // Storing the StartInfo here also enables the resend in onResume.
        Utils.startInfo = startInfo;
    }

    /**
     * 角色信息建立之后，收集角色信息
     * 场景：游戏中第一次创建角色，并收集角色信息
     */
    public void collectCreateRole(Context context, CreateInfo createInfo) {
        LogProxy.d(TAG, "create role collect.....");
        proxy.collectCreateRole(context, createInfo);
    }

    public void collectCreateRole(Activity context, CreateInfo createInfo) {
        LogProxy.d(TAG, "create role collect.....");
        proxy.collectCreateRole(context, createInfo);
    }

    /**
     * 游戏登录，角色信息重新收集
     * 场景：在非出现第一次创建角色的任何时候，都对角色信息进行收集
     */
    public void collectGameLogin(Activity context, GameLoginInfo gameLoginInfo) {
        LogProxy.d(TAG, "game login collect.....");
        proxy.collectGameLogin(context, gameLoginInfo);
    }

    public void collectGameLogin(Context context, GameLoginInfo gameLoginInfo) {
        LogProxy.d(TAG, "game login collect.....");
        proxy.collectGameLogin(context, gameLoginInfo);
    }

    /**
     * 用户在游戏内，点击SDK用户中心的切换账号功能或者打开SDK用户中心出现的登录功能
     * 场景：(1)游戏主动，游戏主动调用SDK，且有SDK登录的情况
     * (2)SDK警告框，被动地弹出SDK登录页面用户进行了登录操作
     *
     * @param context      上下文中的context
     * @param sdkLoginInfo SDK登录的内容，主要包含SDK用户ID和SDK用户账号、游戏的场景
     */
    public void collectSDKLogin(Activity context, SDKLoginInfo sdkLoginInfo) {
        LogProxy.d(TAG, "sdk login collect.....");
        proxy.collectSDKLogin(context, sdkLoginInfo);
    }

    public void collectSDKLogin(Context context, SDKLoginInfo sdkLoginInfo) {
        LogProxy.d(TAG, "sdk login collect.....");
        proxy.collectSDKLogin(context, sdkLoginInfo);
    }

    /**
     * 用户在游戏内，点击SDK用户中心的切换账号功能或者打开SDK用户中心出现的登录功能
     * 场景：(1)游戏主动，游戏主动调用SDK，且有SDK登录的情况
     * (2)SDK警告框，被动地弹出SDK登录页面用户进行了登录操作
     *
     * @param context      上下文中的context
     * @param sdkLoginInfo SDK登录的内容，主要包含SDK用户ID和SDK用户账号、游戏的场景
     * @param accountName  SDK用户账号
     */
    public void collectSDKLogin(Activity context, SDKLoginInfo sdkLoginInfo, String accountName) {
        LogProxy.d(TAG, "sdk login collect.....");
        // This changes the caller's SDKLoginInfo in place before it is sent, so the account name
        // stays on that object afterwards. A null sdkLoginInfo throws a NullPointerException here.
        sdkLoginInfo.setAccountName(accountName);
        proxy.collectSDKLogin(context, sdkLoginInfo);
    }

    public void collectSDKLogin(Context context, SDKLoginInfo sdkLoginInfo, String accountName) {
        LogProxy.d(TAG, "sdk login collect.....");
        // Same in-place update of the account name as the Activity overload.
        sdkLoginInfo.setAccountName(accountName);
        proxy.collectSDKLogin(context, sdkLoginInfo);
    }

    /**
     * 自定义采集
     *
     * @param context
     * @param userDefinedInfo 自定义采集数据
     */
    public void collectUserDefined(Activity context, UserDefinedInfo userDefinedInfo) {
        // Unlike most entry points, this one logs nothing and checks no switch.
        proxy.collectUserDefined(context, userDefinedInfo);
    }

    public void collectUserDefined(Context context, UserDefinedInfo userDefinedInfo) {
        proxy.collectUserDefined(context, userDefinedInfo);
    }

    /**
     * 游戏客户端在每次节点事件触发的时候进行采集
     *
     * @param context   上下文
     * @param eventInfo 事件信息
     */
    public void collectEvent(Activity context, EventInfo eventInfo) {
        LogProxy.d(TAG, "event collect.....");
        // Every event goes to the proxy; no switch in this class filters events.
        proxy.collectEvent(context, eventInfo);
    }

    public void collectEvent(Context context, EventInfo eventInfo) {
        LogProxy.d(TAG, "event collect.....");
        proxy.collectEvent(context, eventInfo);
    }

    /**
     * checkdomain异常数据采集
     * 场景：在checkdomain出现了网络连接异常
     */
    public void collectNetWorkError(Activity context, NetWorkErrorInfo netWorkErrorInfo) {
        LogProxy.d(TAG, "checkdomain network exception collect,interface.....");
        // No switch check; the error info goes straight to the proxy.
        proxy.collectNetWorkError(context, netWorkErrorInfo);
    }

    public void collectNetWorkError(Context context, NetWorkErrorInfo netWorkErrorInfo) {
        LogProxy.d(TAG, "checkdomain network exception collect,interface.....");
        proxy.collectNetWorkError(context, netWorkErrorInfo);
    }

    /**
     * checkdomain接口耗时数据采集
     */
    public void collectNetWorkConsume(Activity context, NetWorkConsumeInfo netWorkConsumeInfo) {
        // Goes to the proxy's consume-time method; neither overload logs.
        proxy.collectNetWorkConsumeTime(context, netWorkConsumeInfo);
    }

    public void collectNetWorkConsume(Context context, NetWorkConsumeInfo netWorkConsumeInfo) {
        proxy.collectNetWorkConsumeTime(context, netWorkConsumeInfo);
    }

    /**
     * 游戏行为采集（空实现）
     */
    public void collectGameBehaviour(Context context, Map<String, String> kvMap) {

    }

    /**
     * 数据采集操作
     */
    public void collectGameStart(Context context, GameStartInfo gameStartInfo) {
        // The meaning is reversed compared with the isOpen switches: true stops collection.
        if (isCloseGameStart)//游戏start是否采集数据
            return;
        LogProxy.d(TAG, "gamestart collect.....," + JSON.toJSONString(gameStartInfo));
        proxy.collectGameStart(context, gameStartInfo);
    }

    public void collectGameDownload(Context context, GameDownloadInfo gameDownloadInfo) {
        // Also reversed: true skips game patch download collection.
        if (isCloseGameDownload)//游戏pathc下载是否采集数据
            return;
        LogProxy.d(TAG, "gamedownload collect.....," + JSON.toJSONString(gameDownloadInfo));
        proxy.collectGameDownload(context, gameDownloadInfo);
    }

    public void collectSdkPatchDownload(Context context, GameDownloadInfo gameDownloadInfo) {
        // true by default. SDK patch downloads use the same proxy method as game downloads but
        // have their own switch, so isCloseGameDownload does not affect them.
        if (!isOpenSdkPatchDownload)//sdk pathc下载是否采集数据
            return;
        LogProxy.d(TAG, "sdk patchdownload collect.....," + JSON.toJSONString(gameDownloadInfo));
        proxy.collectGameDownload(context, gameDownloadInfo);
    }

    public void collectUploadImageAndLog(Activity context, File imageFile, File logFile) {
        // true by default. When false, neither file is passed to the proxy.
        if (!isOpenUploadImageAndFile)
            return;
        LogProxy.d(TAG, "uploadImageAndFile collect....");
        proxy.collectUploadImageAndLog(context, imageFile, logFile);
    }

    /**
     * sdk 行为采集（仅记录日志）
     */
    public void collectSdkBehaviour(Context context, Map<String, String> kvMap) {
        LogProxy.d(TAG, "sdkBehaviour collect.....");
    }

    /**
     * checkdomain接口结果信息采集
     *
     * @param context
     * @param testDomainIp checkdomain结果信息
     */
    public void collectDomainInfo(Context context, CheckDomainResultInfo testDomainIp) {
        LogProxy.d(TAG, "DomainInfo collect.....");
        // The check-domain result goes to the proxy's collectCheckDomain without any switch check.
        proxy.collectCheckDomain(context, testDomainIp);
    }

    //----------sdk----------------接口----end-----------------------

    /**
     * 客户端调用该接口来调用ping测试checkdomain，此接口,主要是获取checkdomain的链接的可达性
     */
    public void checkDomain(Context context, String startType, String domainUrl, String domainKey) {
        LogProxy.d(TAG, "open checkdomain.....");
        // startType is passed on unchanged, while checkDomainV2 may replace it first.
        Utils.checkDomainV2(context, startType, domainUrl, domainKey);
    }

    /**
     * 客户端调用该接口来调用ping测试checkdomain，此接口,主要是获取checkdomain的链接的可达性
     * 首次启动时startType固定为"1"
     */
    public void checkDomainV2(Context context, String startType, String domainUrl, String domainKey) {
        LogProxy.d(TAG, "open checkdomain v2.....");
        //首次安装解析activated
        if (Utils.isFirstStart(context)) startType = "1";
        // startType is "1" if Utils.isFirstStart reported a first start; otherwise it keeps the
        // caller's value.
        Utils.checkDomainV2(context, startType, domainUrl, domainKey);
    }

    /**
     * SDK在不是强制打开日志开关时需要使用该API接口来动态修改动态修改中间层采集数据相关日志开关控制。
     */
    public void init(Context context, String isOpenMainXlog, String isOpenBehaviourForInitApi, String isOpenSdkBehaviour, String isOpenBehaviourForSDK, String isOpenCloseGameStartCollect, String isOpenCloseGameDownloadCollect, String curAppId, String xLogTimeTask) {
        // Reads the switch through getInstance(), which returns the same object that the only
        // constructor call produces.
        if (!getInstance().isOpenCollect) return;
        LogProxy.d(TAG, "ft_collect version:" + _version);
        LogProxy.d(TAG, "mainxlog:" + isOpenMainXlog + ",behaviour for init:" + isOpenBehaviourForInitApi +
                ",sdk behaviour:" + isOpenSdkBehaviour + ",game behaviour:" + isOpenBehaviourForSDK +
                "game start:" + isOpenCloseGameStartCollect + "game download:" + isOpenCloseGameDownloadCollect +
                ",current AppId:" + curAppId + ",xlogtimetask:" + xLogTimeTask);
        // Of the string switches, only these two and curAppId are handed on; the others are only
        // written to the log.
        Utils.isCloseGameStartCollect(isOpenCloseGameStartCollect, curAppId);
        Utils.isCloseGameDownloadCollect(isOpenCloseGameDownloadCollect, curAppId);
    }


    public void init(Context context, String curAppId) {
        if (!getInstance().isOpenCollect) return;
        LogProxy.d(TAG, "ft_collect version:" + _version);
        // Local activation data is checked before the builder is created.
        Utils.checkExistActiveDataFromLocal(context);
        // The app id comes from AppInfoData.getAppId(), and each switch list is fetched from
        // BaseDomainUtility for this context. Calling init again replaces the earlier builder.
        mCollectBuilder = new CollectBuilder.Builder()
                .setContext(context)
                .setAppId(AppInfoData.getAppId())
                .gameBehaviourCollect(BaseDomainUtility.getInstance().getIsOpenBehaviourGameList(context))
                .gameDownloadCollect(BaseDomainUtility.getInstance().getCloseGameDownloadCollectAppList(context))
                .gameStartCollect(BaseDomainUtility.getInstance().getCloseGameStartCollectAppList(context))
                .uploadImageAndLogFile(BaseDomainUtility.getInstance().getUploadImageAndLogFileList(context))
                .sdkPatchDownloadCollect(BaseDomainUtility.getInstance().getSdkPatchDownloadList(context))
                .build();
    }

    /**
     * Returns the same version string that init writes to the log.
     */
    public String getVersion() {
        return _version;
    }
}
