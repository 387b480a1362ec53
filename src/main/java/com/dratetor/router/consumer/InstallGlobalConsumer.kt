/*
 * Bootstraps the SDK for an Android app. install() publishes the Application, sets up logging and
 * services, and calls inject(this). It then adjusts components and event methods, and loads the
 * sdk.xml strings from assets into a global Params cached under "RT_SdkXmlParams". From those
 * params it builds a ProjectInfo, sets component status by area and by the channel's plugin list,
 * hands each selected plugin its JSON params, and may log every component and event in the
 * background. The class never assigns stringTool, xmlToJson, channelTool or obbProtocol itself,
 * and every use goes through ?., so a null field makes that step skip or fall back to "".
 */
package com.dratetor.router.consumer

import android.app.Application
import bjm.fastjson.JSON
import bjm.fastjson.JSONObject
import com.dratetor.router.annotation.model.ThreadMode
import com.dratetor.router.component.AdServiceComponent
import com.dratetor.router.component.BaseComponent
import com.dratetor.router.component.ChannelServiceComponent
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.core.Util
import com.dratetor.router.helper.ComponentHelper
import com.dratetor.router.helper.ParamsHelper
import com.dratetor.router.internal.DefaultLogger
import com.dratetor.router.internal.Debugger
import com.dratetor.router.model.Area
import com.dratetor.router.model.Common
import com.dratetor.router.model.ProjectInfo
import com.dratetor.router.pool.ComponentEvent
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.EventMethodPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.process.inject
import com.dratetor.router.protocol.function.IntelligentProtocol
import com.dratetor.router.protocol.function.NktProtocol
import com.dratetor.router.protocol.function.ObbProtocol
import com.dratetor.router.service.ServiceLoader
import com.dratetor.router.utils.Params
import com.dratetor.router.utils.PriorityList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import sdk.proxy.component.ChannelToolComponent
import sdk.proxy.component.StringToolComponent
import sdk.proxy.component.XmlToJsonComponent

class InstallGlobalConsumer(val application: Application) {

    val TAG: String = javaClass.simpleName

    var stringTool: StringToolComponent? = null

    private var xmlToJson: XmlToJsonComponent? = null

    private var channelTool: ChannelToolComponent? = null

    private var obbProtocol: ObbProtocol? = null

    /**
     * Holds the coroutine started by printComponentEvent so the logging runs off the caller's
     * thread.
     */
    private var job: Job? = null

    /**
     * Read and written only inside the synchronized install, so concurrent callers on one instance
     * see a single run.
     */
    private var hasInstall: Boolean = false

    /**
     * 安装
     */
    @Synchronized
    fun install() {
        if (hasInstall) return
        // Set before any work, so an exception thrown later in install still stops a second call
        // from repeating the setup.
        hasInstall = true
        // 获取application & context的引用
        ProxyPool.getInstance().application = application
        // The Application serves as both the application and the context reference.
        ProxyPool.getInstance().context = application
        // 初始化日志
        Debugger.logger = DefaultLogger()
        // Logging is switched on before ServiceLoader and inject run, so their Debugger output is
        // not lost.
        Debugger.enableLog = true
        // 初始化Service
        ServiceLoader.init()
        // 属性Inject
        inject(this)
        // 过滤组件
        checkComponents()
        // 构建一个全局Param
        val sdkXmlParams = Params()
        // 是否解析xml资源
        if (Util.resolveSdkXml)
            // When XML resolving is off, the Params stays empty but is still cached, and
            // initProjectInfo then reads every property from it.
            resolveSdkXml(sdkXmlParams)
        // 缓存全局Param
        ProxyPool.getInstance().putField("RT_SdkXmlParams", sdkXmlParams)
        // 是否初始化项目信息
        if (!Util.isInitProjectInfo) return
        // Everything from here on runs only when Util.isInitProjectInfo is true; otherwise install
        // stops after caching the params.
        val info = initProjectInfo(sdkXmlParams)
        // 根据地区过滤业务组件
        if (Area.CN.equals(info.area, true)) {
            // 关闭OBB组件
            (obbProtocol as? ServiceComponent)?.status = false
        }
        Util.channelComponent?.addTitle(info.channel)
        // 初始化编码的名称
        ProxyPool.getInstance().setCurrentLanguageName(info.languageName)
        Util.init()
        initComponentArgs(info, sdkXmlParams)
        try {
            // initAd parses JSON and reads assets; a failure there is printed and install still
            // goes on to the logging check.
            initAd(info)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 是否打印
        val component =
            ComponentPool.getInstance().getComponent(NktProtocol::class.java.canonicalName ?: "")
        // The component dump runs if either an NktProtocol or an IntelligentProtocol component is
        // registered; install returns early only when neither is found.
        if (component as? NktProtocol == null) {
            val intelligent =
                ComponentPool.getInstance().getComponent(IntelligentProtocol::class.java.canonicalName ?: "")
            if (intelligent  as? IntelligentProtocol == null)
                return
        }
        printComponentEvent()
    }


    /**
     * 初始化广告信息
     */
    private fun initAd(projectInfo: ProjectInfo) {
        // 赋予渠道信息
        val channelComponent = Util.channelComponent
        if (channelComponent != null) {
            // This runs after initProjectInfo, so these values replace the adCode taken from
            // sdk.xml there, falling back to "" when channelTool has no entry.
            channelComponent.adCode = channelTool?.get("adCode") ?: ""
            channelComponent.official = channelTool?.get("cOfficial") ?: ""
        }
        projectInfo.gdtCode = channelTool?.get("gdtCode") ?: ""
        Debugger.info("gdtCode : " + projectInfo.gdtCode, TAG)
        // 是否为微端渠道包
        projectInfo.isMicroCloudPackage = !channelTool?.get("cloud").isNullOrEmpty()
        Debugger.info("isMicroCloudPackage : " + projectInfo.isMicroCloudPackage, TAG)
        // 是否是微端包
        if (!projectInfo.isMicroCloudPackage) {
            // The micro-package check runs only for non-cloud packages. It lists the asset root
            // and reads micropkg.txt, trimmed: " 1\n" gives true, while "true" or "0" gives false.
            application.assets.list("")?.let { list ->
                if (list.contains("micropkg.txt")) {
                    projectInfo.isMicroPackage = "1" ==
                            String(application.assets.open("micropkg.txt").use { it.readBytes() }, Charsets.UTF_8).trim()
                }
            }
        }
        Debugger.info("isMicroPackage : " + projectInfo.isMicroPackage, TAG)
        // 广告组件状态控制
        val plugins: String = channelTool?.get("plugins") ?: ""
        if (plugins.isNotEmpty()) {
            // The value must be a JSON array such as [{"name":"x","status":"0"}]. A malformed
            // array throws here, outside the per-item try, and reaches install's catch. Within
            // each item, status "1" enables the titled component, any other value disables it, and
            // unknown names are ignored.
            val jsonArray = JSON.parseArray(plugins)
            for (i in 0..<jsonArray.size) {
                try {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val name = jsonObject.getString("name") ?: ""
                    val status = jsonObject.getString("status") ?: ""
                    Debugger.info("ad name : $name status : $status", TAG)
                    val componentByTitle: BaseComponent<*>? = ComponentHelper.getComponentByTitle(name)
                    if (componentByTitle != null)
                        componentByTitle.status = "1" == status
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 初始化组件的arg 仅供使用
     */
    private fun initComponentArgs(
        projectInfo: ProjectInfo,
        sdkXmlParams: Params,
    ) {
        val currentPlugins = projectInfo.currentPlugins
        for (title in currentPlugins) {
            // Titles with no registered component are skipped.
            val component = ComponentHelper.getComponentByTitle(title) ?: continue
            // 根据title获取已配置的参数
            var params =
                ParamsHelper.getSdkXmlProperty("sdkParams_" + title, sdkXmlParams)
            // If stringTool is null the comparison is false, so empty params still go to
            // parseObject, and a parse failure is caught below.
            if (stringTool?.isEmpty(params) == true) continue
            // 将组件的参数转变为子组件的参数
            try {
                val obj = JSON.parseObject(params)
                // currentTitle is set only after parseObject succeeds, so a component with invalid
                // params keeps its previous title.
                component.currentTitle = title
                val componentParams = Params()
                componentParams.setParams(obj)
                // This stores under the same COMPONENT_PARAMS key that checkComponents uses for
                // globally filtered components.
                component.putParam(Common.COMPONENT_PARAMS, componentParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 初始化项目信息
     */
    private fun initProjectInfo(sdkXmlParams: Params): ProjectInfo {
        // 构建一个项目的信息
        val projectInfo = ProjectInfo()
        // One try covers every read. A non-numeric gameAssetsType or an extraSign without "_"
        // throws and leaves the remaining fields at their defaults, yet the partial info is still
        // published below.
        try {
            // gameAssetsType chooses the plugin list: "0" selects Plugins, any other number
            // selects ycPlugins. For example, "0" with Plugins "a,b" gives currentPlugins
            // ["a","b"].
            val ycPlugins: String = ParamsHelper.getSdkXmlProperty("ycPlugins", sdkXmlParams)
            val plugins: String =
                ParamsHelper.getSdkXmlProperty("Plugins", sdkXmlParams)
            // App Enter Type 0:使用plugins 否则使用ycPlugins
            val enterType: Int =
                ParamsHelper.getSdkXmlProperty("gameAssetsType", sdkXmlParams).toInt()
            // 当前使用的插件
            val currentPlugins: String = if (enterType == 0) plugins else ycPlugins
            projectInfo.appId = ParamsHelper.getSdkXmlProperty("appId", sdkXmlParams)
            projectInfo.appKey = ParamsHelper.getSdkXmlProperty("appKey", sdkXmlParams)
            projectInfo.appTitle = ParamsHelper.getSdkXmlProperty("appCode", sdkXmlParams)
            projectInfo.buglyId = ParamsHelper.getSdkXmlProperty("buglyId", sdkXmlParams)
            projectInfo.crcValue = ParamsHelper.getSdkXmlProperty("crcValue", sdkXmlParams)
            projectInfo.enterType = enterType
            projectInfo.extraSign =
                ParamsHelper.getSdkXmlProperty("extraSign", sdkXmlParams)
            if (stringTool?.isEmpty(projectInfo.extraSign) == false)
                // The area is the second "_" segment, e.g. "x_CN_y" gives "CN", which install
                // compares with Area.CN ignoring case. If stringTool is null, area is left unset.
                projectInfo.area = projectInfo.extraSign.split("_")[1]
            projectInfo.proxyDomain =
                ParamsHelper.getSdkXmlProperty("sdkParamsDomain", sdkXmlParams)
            // Install time in whole seconds since the epoch, kept as a string.
            projectInfo.firstReportTime = (System.currentTimeMillis() / 1000).toString()
            projectInfo.languageName =
                ParamsHelper.getSdkXmlProperty("languageName", sdkXmlParams)
            projectInfo.operator = ParamsHelper.getSdkXmlProperty("Operator", sdkXmlParams)
            projectInfo.otherOperator =
                ycPlugins.split(",")[0]
            projectInfo.permissionTipsType =
                ParamsHelper.getSdkXmlProperty("permissionTipsType", sdkXmlParams)
            projectInfo.plugins = plugins
            projectInfo.sdkVersion =
                ParamsHelper.getSdkXmlProperty("sdkVersion", sdkXmlParams)
            projectInfo.serverVersion =
                ParamsHelper.getSdkXmlProperty("sdkParamsUrlVersion", sdkXmlParams)
            projectInfo.ycPlugins = ycPlugins
            projectInfo.currentPlugins =
                currentPlugins.split(",").toTypedArray()
            projectInfo.proDomain =
                ParamsHelper.getSdkXmlProperty("proDomain", sdkXmlParams)
            projectInfo.sitDomain =
                ParamsHelper.getSdkXmlProperty("sitDomain", sdkXmlParams)
            projectInfo.newPushDomain =
                ParamsHelper.getSdkXmlProperty("newPushDomain", sdkXmlParams)
            projectInfo.bugFlyId = ParamsHelper.getSdkXmlProperty("BugFlyID", sdkXmlParams)
            projectInfo.bugFlyUrl = ParamsHelper.getSdkXmlProperty("BugFlyUrl", sdkXmlParams)
            projectInfo.sdkParamsAppID =
                ParamsHelper.getSdkXmlProperty("SdkParamsAppId", sdkXmlParams)
            projectInfo.ignoreYCCheck =
                ParamsHelper.getSdkXmlProperty("ignoreYCCheck", sdkXmlParams)
            projectInfo.obbCount = ParamsHelper.getSdkXmlProperty("obbCount", sdkXmlParams)
            projectInfo.clientDomain =
                ParamsHelper.getSdkXmlProperty("clientDomain", sdkXmlParams)
            projectInfo.nativeCode =
                ParamsHelper.getSdkXmlProperty("nativeCode", sdkXmlParams)

            // Written to the channel component now, then overwritten by initAd later in install.
            Util.channelComponent?.adCode =
                ParamsHelper.getSdkXmlProperty("adCode", sdkXmlParams)
            projectInfo.pType =
                ParamsHelper.getSdkXmlProperty("pType", sdkXmlParams)
            projectInfo.gameArea =
                ParamsHelper.getSdkXmlProperty("gameArea", sdkXmlParams)
            projectInfo.sdkParamsArea =
                ParamsHelper.getSdkXmlProperty("sdkParamsArea", sdkXmlParams)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Published before return, so ProxyPool holds the same object that initAd later changes.
        ProxyPool.getInstance().projectInfo = projectInfo
        return projectInfo
    }

    /**
     * 处理xml资源
     */
    private fun resolveSdkXml(sdkXmlParams: Params) {
        // runBlocking keeps parsing synchronous on the calling thread, so the params are complete
        // before install caches them.
        runBlocking {
            try {
                val stringElements = application.assets.open("sdk.xml").use {
                    // Expects a StringList object containing a String array. If xmlToJson is null
                    // or the path is missing, the block returns early and setDefaultParams is not
                    // called.
                    xmlToJson?.toJson(it)?.getJSONObject("StringList")?.getJSONArray("String")
                } ?: return@runBlocking
                // Entries that are not JSON objects are dropped. An empty Value falls back to
                // "content", so {"Name":"appId","content":"123"} stores appId=123, but only when
                // stringTool is set.
                stringElements.asFlow().filter { it is JSONObject }.collect {
                    val jsonObject: JSONObject = it as JSONObject
                    val name = jsonObject.getString("Name")
                    var value = jsonObject.getString("Value")
                    if (stringTool?.isEmpty(value) == true)
                        value = jsonObject.getString("content") ?: ""
                    sdkXmlParams.set(name, value)
                }
                // Defaults are applied only after a complete, successful parse.
                ParamsHelper.setDefaultParams(sdkXmlParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 检查并过滤组件
     */
    private fun checkComponents() {
        // 过滤组件
        runBlocking {
            // Every AdServiceComponent starts disabled here; initAd later enables only those whose
            // plugin status is "1". Components matched by the global filter get an empty Params.
            ComponentPool.getInstance().allComponents.forEach {
                // 所有的广告类组件无需立即加载
                if (it is AdServiceComponent) it.status = false
                // 全局过滤
                val hasFilter = ProxyPool.getInstance().globalFilter(it)
                if (hasFilter) {
                    it.putParam(Common.COMPONENT_PARAMS, Params())
                }
            }
            // Only methods that return void, still use ThreadMode.DEFAULT and belong to a
            // ChannelServiceComponent are moved to the UI thread; each switch is logged with the
            // event key.
            EventMethodPool.getInstance().mMethodMap.forEach {
                it.value.asFlow().filter { method ->
                    return@filter ComponentHelper.getComponentByTitle(method.title) is ChannelServiceComponent
                            && "void".equals(method.method.returnType.name, true)
                            && method.threadMode == ThreadMode.DEFAULT
                }.collect { method ->
                    Debugger.info(it.key + " event switch to ui thread", TAG)
                    method.threadMode = ThreadMode.UI
                }
            }
        }
    }

    /**
     * 是否event并直接打印组件的所有信息
     */
    private fun printComponentEvent() {
        // Runs on Dispatchers.IO in GlobalScope, so install returns without waiting, and these
        // lines may interleave with later logs.
        job = GlobalScope.launch(Dispatchers.IO) {
            for (component in ComponentPool.getInstance().allComponents) {
                val message = "[ROUNDTABLE] => component -> titles:" + component.titles +
                        " protocols:" + component.protocols +
                        " class:" + component.javaClass.canonicalName +
                        " group:" + component.group +
                        " status:[" + component.status + "]" +
                        " has obj:[" + (null != component.obj) + "]"
                Debugger.info(message, TAG)
            }

            for (eventMap in EventMethodPool.getInstance().mMethodMap.entries) {
                val eventList: PriorityList<ComponentEvent> = eventMap.value
                // One line per registered method; the list size repeats on each line of the same
                // event.
                for (event in eventList) {
                    val message =
                        "[ROUNDTABLE] => event -> name:[" + eventMap.key + "]" +
                                " size:[" + eventList.size + "]" +
                                " component:[" + event.title + "]" +
                                " method's name:[" + event.method.name + "]" +
                                " priority:[" + event.priority + "]" +
                                " thread:[" + event.threadMode.name + "]"
                    Debugger.info(message, TAG)
                }
            }
        }
    }
}
