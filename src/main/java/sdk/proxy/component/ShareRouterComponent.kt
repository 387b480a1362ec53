/*
 * Routes the game's share calls to whichever injected platform components are present. Each share
 * entry point clears the one shared shareMap and refills it with the non-null platform fields its
 * flow supports. Some entry points then run initPlugins to write app keys into the params. Each
 * one hands the language, the map and the params to one helper flow from ShareYcHelper or
 * ShareCocos2dHelper. attachBaseContext must run first, because it fixes the components that later
 * receive onNewIntent and onActivityResult and it assigns extShareData.
 */
package sdk.proxy.component

import android.content.Context
import android.content.Intent

import bjm.fastjson.JSON
import bjm.fastjson.JSONObject

import com.dratetor.react.component.kt.core.ShareCocos2dHelper
import com.dratetor.react.component.kt.core.ShareYcHelper
import com.dratetor.react.component.kt.ui.ShareItemFactory
import com.dratetor.react.component.kt.utils.ShareCommonTool
import com.dratetor.react.component.kt.utils.ShareLog
import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.model.Language
import com.dratetor.router.protocol.function.ShareProtocol
import com.dratetor.router.protocol.function.share.SharePlatformType
import com.dratetor.router.utils.Params

/**
 * Routes each share entry point to the platform components that were injected into the nullable
 * fields below. A platform whose field is still null is left out, and a share left with no
 * platform answers the game with the failure code.
 */
class ShareRouterComponent : ExtendServiceComponent(), ShareProtocol {

    /**
     * No shown code assigns these fields, so each stays null unless something else sets it. A null
     * one is left out of every list and map below.
     */
    private var qqShareProtocol: ServiceComponent? = null
    private var wxShareProtocol: ServiceComponent? = null
    private var wbShareProtocol: ServiceComponent? = null
    private var hwyShareProtocol: ServiceComponent? = null
    private var facebookProtocol: ServiceComponent? = null
    private var twitterProtocol: ServiceComponent? = null

    private var whatsAppProtocol: ServiceComponent? = null
    private var lineShareProtocol: ServiceComponent? = null
    private var kakaoShareProtocol: ServiceComponent? = null
    private var douyinShareProtocol: ServiceComponent? = null

    /**
     * Filled only in attachBaseContext, with the platform fields that are non-null at that moment;
     * a field set afterwards never receives the forwarded lifecycle calls.
     */
    private val serviceComponentList: ArrayList<ServiceComponent> = ArrayList()

    /**
     * One map shared by every entry point; each call clears and refills it, so it holds only the
     * latest call's platforms. LinkedHashMap keeps insertion order, e.g. qq, qq_f, wx, wx_f, wb,
     * hwy when all four are present.
     */
    private val shareMap: MutableMap<SharePlatformType, ServiceComponent> = LinkedHashMap()

    /**
     * Empty until setLanguage runs; while it stays empty every share flow passes Language.CN
     * instead.
     */
    private var language: String = ""

    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)

        // 加载所有注入的ServiceComponent
        serviceComponentList.clear()
        // The clear above keeps a repeated attach from adding components twice. The add order (wx
        // before qq, then wb, hwy, facebook, twitter, whatsapp, line, kakao, douyin) is the order
        // in which lifecycle calls reach them.
        if (wxShareProtocol != null) {
            serviceComponentList.add(wxShareProtocol!!)
        }
        if (qqShareProtocol != null) {
            serviceComponentList.add(qqShareProtocol!!)
        }
        if (wbShareProtocol != null) {
            serviceComponentList.add(wbShareProtocol!!)
        }
        if (hwyShareProtocol != null) {
            serviceComponentList.add(hwyShareProtocol!!)
        }
        if (facebookProtocol != null) {
            serviceComponentList.add(facebookProtocol!!)
        }
        if (twitterProtocol != null) {
            serviceComponentList.add(twitterProtocol!!)
        }

        if (whatsAppProtocol != null) {
            serviceComponentList.add(whatsAppProtocol!!)
        }
        if (lineShareProtocol != null) {
            serviceComponentList.add(lineShareProtocol!!)
        }
        if (kakaoShareProtocol != null) {
            serviceComponentList.add(kakaoShareProtocol!!)
        }
        if (douyinShareProtocol != null) {
            serviceComponentList.add(douyinShareProtocol!!)
        }
        // Assigns the companion's lateinit extShareData from hwy_share_ext.json; reading it before
        // this line has run throws UninitializedPropertyAccessException.
        extShareData = ShareCommonTool.getInstance().getJsonFileData(context, "hwy_share_ext.json")
        ShareLog.log("attachBaseContext")
    }

    /**
     * Parses the game's JSON and reads the language through Params with the "language" and
     * "game_language" keys. It stores the result here and in ShareItemFactory, and always returns
     * null. Malformed JSON makes JSON.parseObject throw before anything is stored.
     */
    fun setLanguage(dataFromGame: String): String? {
        val data: JSONObject = JSON.parseObject(dataFromGame)
        val params = Params()
        params.setParams(data)
        language = params.getString("language", "game_language")
        ShareItemFactory.setLanguage(language)
        ShareLog.log("before_setLanguage|current language is|$language")
        return null
    }

    /**
     * 参数传递参考游戏参数
     */
    private fun initPlugins(params: Params) {
        // Each key name depends on useSdkJson: true reads the descriptive key (qqAppId here),
        // while false or a null appTool reads the short key (p1). Either way the value is written
        // back under the short key.
        if (qqShareProtocol != null) {
            val appId = getComponentParams(if (appTool()?.useSdkJson() == true) "qqAppId" else "p1")
            ShareLog.log("initPlugins|p1|$appId")
            // The caller's params object is mutated and given to every plugin's init, so later
            // plugins also see earlier keys, and the same object later reaches doShare.
            params.set("p1", appId)
            qqShareProtocol?.init(params)
        }
        if (wxShareProtocol != null) {
            val appId = getComponentParams(if (appTool()?.useSdkJson() == true) "wxAppId" else "p2")
            ShareLog.log("initPlugins|p2|$appId")
            val appSecret = getComponentParams(if (appTool()?.useSdkJson() == true) "wxAppSecret" else "p4")
            // Only whether the secret is empty is logged; a non-empty secret shows as ******.
            ShareLog.log("initPlugins|p4|${if (appSecret.isNullOrEmpty()) "" else "******"}")
            params.set("p2", appId)
            params.set("p4", appSecret)
            wxShareProtocol?.init(params)
        }
        if (wbShareProtocol != null) {
            val wbKey = getComponentParams(if (appTool()?.useSdkJson() == true) "wbKey" else "p6")
            ShareLog.log("initPlugins|p6|$wbKey")
            params.set("p6", wbKey)
            wbShareProtocol?.init(params)
        }
        // Only qq, wx, wb and douyin are initialized here; hwy and the other platforms get no init
        // from this method.
        if (douyinShareProtocol != null) {
            val douyinKey = getComponentParams(if (appTool()?.useSdkJson() == true) "dyKey" else "p8")
            ShareLog.log("initPlugins|p8|$douyinKey")
            params.set("p8", douyinKey)
            douyinShareProtocol?.init(params)
        }

    }

    fun ycDoShare(params: Params) {
        ShareLog.log("ycDoShare|params|$params")
        // Both qq and wx register one component under two types; with only wx and hwy injected the
        // map becomes wx, wx_f, hwy.
        shareMap.clear()
        if (qqShareProtocol != null) {
            shareMap.put(SharePlatformType.qq, qqShareProtocol!!)
            shareMap.put(SharePlatformType.qq_f, qqShareProtocol!!)
        }
        if (wxShareProtocol != null) {
            shareMap.put(SharePlatformType.wx, wxShareProtocol!!)
            shareMap.put(SharePlatformType.wx_f, wxShareProtocol!!)
        }
        if (wbShareProtocol != null) {
            shareMap.put(SharePlatformType.wb, wbShareProtocol!!)
        }
        if (hwyShareProtocol != null) {
            shareMap.put(SharePlatformType.hwy, hwyShareProtocol!!)
        }

        // Runs after the map is filled and before doShare, so the params handed to doShare already
        // carry the plugin keys.
        initPlugins(params)

        ShareYcHelper.doShare.setLanguage(if (language.isEmpty()) Language.CN else language)
        ShareYcHelper.doShare.setShareMap(shareMap)
        ShareYcHelper.doShare.doShare(context, params)
    }

    /**
     * Same sequence as ycDoShare, but the map holds at most the douyin component under the tiktok
     * type. initPlugins still initializes every present plugin, not only douyin.
     */
    fun ycDoDouyinShare(params: Params) {
        ShareLog.log("ycDoDouyinShare|params|$params")
        shareMap.clear()
        if (douyinShareProtocol != null) {
            shareMap.put(SharePlatformType.tiktok, douyinShareProtocol!!)
        }
        initPlugins(params)

        ShareYcHelper.doDouyinShare.setLanguage(if (language.isEmpty()) Language.CN else language)
        ShareYcHelper.doDouyinShare.setShareMap(shareMap)
        ShareYcHelper.doDouyinShare.doShare(context, params)
    }

    /**
     * The Kakao, system, Facebook and Twitter flows skip initPlugins, so their params get no keys
     * written by it.
     */
    fun ycDoKakaoShare(params: Params) {
        ShareLog.log("ycDoKakaoShare|params|$params")
        shareMap.clear()
        if (kakaoShareProtocol != null) {
            shareMap.put(SharePlatformType.kakao, kakaoShareProtocol!!)
        }

        ShareYcHelper.doKakaoShare.setLanguage(if (language.isEmpty()) Language.CN else language)
        ShareYcHelper.doKakaoShare.setShareMap(shareMap)
        ShareYcHelper.doKakaoShare.doShare(context, params)
    }

    /**
     * Builds at most two entries, whatsapp then line; with neither injected the helper is handed
     * an empty map.
     */
    fun ycDoSystemShare(params: Params) {
        ShareLog.log("ycDoSystemShare|params|$params")
        shareMap.clear()
        if (whatsAppProtocol != null) {
            shareMap.put(SharePlatformType.whatsapp, whatsAppProtocol!!)
        }
        if (lineShareProtocol != null) {
            shareMap.put(SharePlatformType.line, lineShareProtocol!!)
        }

        ShareYcHelper.doSystemShare.setLanguage(if (language.isEmpty()) Language.CN else language)
        ShareYcHelper.doSystemShare.setShareMap(shareMap)
        ShareYcHelper.doSystemShare.doShare(context, params)
    }

    fun faceBookShare(params: Params) {
        ShareLog.log("ycFaceBookShare|params|$params")
        shareMap.clear()
        facebookProtocol?.let { shareMap.put(SharePlatformType.facebook, it) }

        ShareYcHelper.faceBookShare.setLanguage(if (language.isEmpty()) Language.CN else language)
        ShareYcHelper.faceBookShare.setShareMap(shareMap)
        ShareYcHelper.faceBookShare.doShare(context, params)
    }

    fun twitterShare(params: Params) {
        ShareLog.log("ycTwitterShare|params|$params")
        shareMap.clear()
        twitterProtocol?.let { shareMap.put(SharePlatformType.twitter, it) }

        ShareYcHelper.twitterShare.setLanguage(if (language.isEmpty()) Language.CN else language)
        ShareYcHelper.twitterShare.setShareMap(shareMap)
        ShareYcHelper.twitterShare.doShare(context, params)
    }


    /**
     * Same map contents and initPlugins step as ycDoShare, handed to the Cocos2d event_share flow
     * instead.
     */
    fun cocos2dShare(params: Params) {
        ShareLog.log("cocos2dShare|params|$params")
        shareMap.clear()
        if (qqShareProtocol != null) {
            shareMap.put(SharePlatformType.qq, qqShareProtocol!!)
            shareMap.put(SharePlatformType.qq_f, qqShareProtocol!!)
        }
        if (wxShareProtocol != null) {
            shareMap.put(SharePlatformType.wx, wxShareProtocol!!)
            shareMap.put(SharePlatformType.wx_f, wxShareProtocol!!)
        }
        if (wbShareProtocol != null) {
            shareMap.put(SharePlatformType.wb, wbShareProtocol!!)
        }
        if (hwyShareProtocol != null) {
            shareMap.put(SharePlatformType.hwy, hwyShareProtocol!!)
        }

        initPlugins(params)

        ShareCocos2dHelper.event_share.setLanguage(if (language.isEmpty()) Language.CN else language)
        ShareCocos2dHelper.event_share.setShareMap(shareMap)
        ShareCocos2dHelper.event_share.doShare(context, params)
    }

    /**
     * Any extend_event value other than the three listed does nothing.
     */
    fun eventSetExtend(params: Params) {
        when (params.getString("extend_event")) {
            "extend_event_facebook_share" -> {
                cocos2dFacebookShare(params)
            }
            "extend_event_twitter_share" -> {
                cocos2dTwitterShare(params)
            }
            "extend_event_system_share" -> {
                cocos2dSystemShare(params)
            }
        }
    }

    /**
     * This and the next two methods are Cocos2d counterparts of faceBookShare, twitterShare and
     * ycDoSystemShare: same map contents, different helper flow.
     */
    private fun cocos2dFacebookShare(params: Params) {
        ShareLog.log("cocos2dFacebookShare|params|$params")
        shareMap.clear()
        facebookProtocol?.let { shareMap.put(SharePlatformType.facebook, it) }

        ShareCocos2dHelper.extend_event_facebook_share.setLanguage(if (language.isEmpty()) Language.CN else language)
        ShareCocos2dHelper.extend_event_facebook_share.setShareMap(shareMap)
        ShareCocos2dHelper.extend_event_facebook_share.doShare(context, params)
    }

    private fun cocos2dTwitterShare(params: Params) {
        ShareLog.log("cocos2dTwitterShare|params|$params")
        shareMap.clear()
        twitterProtocol?.let { shareMap.put(SharePlatformType.twitter, it) }

        ShareCocos2dHelper.extend_event_twitter_share.setLanguage(if (language.isEmpty()) Language.CN else language)
        ShareCocos2dHelper.extend_event_twitter_share.setShareMap(shareMap)
        ShareCocos2dHelper.extend_event_twitter_share.doShare(context, params)
    }

    private fun cocos2dSystemShare(params: Params) {
        ShareLog.log("cocos2dSystemShare|params|$params")
        shareMap.clear()
        if (whatsAppProtocol != null) {
            shareMap.put(SharePlatformType.whatsapp, whatsAppProtocol!!)
        }
        if (lineShareProtocol != null) {
            shareMap.put(SharePlatformType.line, lineShareProtocol!!)
        }

        ShareCocos2dHelper.extend_event_system_share.setLanguage(if (language.isEmpty()) Language.CN else language)
        ShareCocos2dHelper.extend_event_system_share.setShareMap(shareMap)
        ShareCocos2dHelper.extend_event_system_share.doShare(context, params)
    }

    /**
     * After the base class runs, forwards to each component collected in attachBaseContext, in
     * that list's order.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        ShareLog.log("onNewIntent")
        for (serviceComponent in serviceComponentList) {
            serviceComponent.onNewIntent(intent)
        }
    }

    /**
     * Forwarded the same way as onNewIntent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        super.onActivityResult(requestCode, resultCode, data)
        ShareLog.log("onActivityResult")
        for (serviceComponent in serviceComponentList) {
            serviceComponent.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        lateinit var extShareData: String
        /**
         * The JvmName lets Java call extShareData(); the call throws until attachBaseContext has
         * assigned the value.
         */
        @JvmName("extShareData") fun getExtShareData() = extShareData
    }
}
