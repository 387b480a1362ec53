/*
 * Holds process-wide router state in one lazily created singleton: the application context, role
 * and project info, a string-keyed Params store, and swappable hooks for filtering and running
 * components. Settings such as language and pre-release status are written with putField and read
 * back with getField. Localized strings are found by building resource names and looking them up
 * in the context's package. Environment flags combine project-info flags with an optional
 * YybMicroCloudProtocol component from ComponentPool. Because context is lateinit, getString and
 * getResourceId need it assigned first.
 */
package com.dratetor.router.pool

import android.app.Application
import android.content.Context
import com.friendtimes.ft_logger.LogProxy
import com.dratetor.router.component.BaseComponent
import com.dratetor.router.component.ChannelServiceComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.router.listener.ComponentBasicEventListener
import com.dratetor.router.listener.GlobalListener
import com.dratetor.router.model.ProjectInfo
import com.dratetor.router.model.RoleInfo
import com.dratetor.router.protocol.function.YybMicroCloudProtocol
import com.dratetor.router.utils.Params
import com.dratetor.router.utils.SystemPropUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProxyPool private constructor() {
    companion object {
        @get:JvmName("instance")
        val instance: ProxyPool by lazy {
            ProxyPool()
        }
        @JvmStatic fun getInstance() = instance
    }

    lateinit var application: Application
    lateinit var context: Context
    @JvmName("context") fun getContext() = context
    var globalListener: GlobalListener? = null

    private val PROJECT_LANGUAGE = "project.language"
    var roleInfo = RoleInfo()
    var projectInfo = ProjectInfo()
    @JvmName("projectInfo") fun getProjectInfo() = projectInfo

    lateinit var componentBasicEventListener: ComponentBasicEventListener
    @JvmName("componentBasicEventListener") fun setComponentBasicEventListener(listener: ComponentBasicEventListener) { componentBasicEventListener = listener }

    /**
     * By default a component passes only when its status is true; setGlobalFilter swaps the whole
     * rule.
     */
    var globalFilter: suspend (component: BaseComponent<*>) -> Boolean = { component ->
        component.status
    }
    @JvmName("globalFilter") fun setGlobalFilter(filter: suspend (component: BaseComponent<*>) -> Boolean) { globalFilter = filter }

    /**
     * The group match ignores case, so "Default" or "REACT_NATIVE" also count.
     */
    val defaultPredicate: suspend (component: BaseComponent<*>) -> Boolean = { component ->
        "default".equals(component.group, true)
                || "react_native".equals(component.group, true)
    }
    @JvmName("defaultPredicate") fun getDefaultPredicate() = defaultPredicate

    /**
     * ChannelServiceComponent blocks are launched in a new Main-dispatcher scope, so the call
     * returns before block runs; other components run block inline in the caller's coroutine.
     */
    var defaultComponentFlowMap: suspend (
        component: BaseComponent<*>,
        block: () -> Unit
    ) -> Unit = { component, block ->
        if (component is ChannelServiceComponent) {
            CoroutineScope(Dispatchers.Main).launch {
                block()
            }
        } else {
            block()
        }
    }
    val mParams: Params = Params()
    fun putField(key: String, obj: Any) {
        mParams.set(key, obj)
    }

    fun <T : Any> getField(key: String, defaultValue: T? = null): T? {
        return try {
            // T is erased at runtime, so this cast does not check the stored type; defaultValue is
            // used when the lookup gives null or throws.
            mParams.get(key) as? T ?: defaultValue
        } catch (e: Exception) {
            e.printStackTrace()
            defaultValue
        }
    }

    fun setCurrentLanguageName(languageName: String) {
        putField(PROJECT_LANGUAGE, languageName)
    }

    var currentLanguageName: String
        @JvmName("currentLanguageName") get() = getCurrentLanguageName()
        @JvmName("currentLanguageName") set(value) = setCurrentLanguageName(value)

    /**
     * A language stored through setCurrentLanguageName overrides projectInfo.languageName.
     */
    fun getCurrentLanguageName(): String {
        val currentRoleLanguage = getField<String>(PROJECT_LANGUAGE)
            ?: projectInfo.languageName
        return currentRoleLanguage
    }

    /**
     * Looks up "<language>_<key>", falling back to the "us_" and then "en_" variants.
     */
    fun getString(key: String, language: String = getCurrentLanguageName()): String {
        // For language "fr" and key "title", this tries "fr_title", then "us_title", then
        // "en_title"; getIdentifier gives 0 when a name is absent, and if all three are absent the
        // result is "".
        var id = getStringId("${language}_$key")
        if (id <= 0) {
            id = getStringId("us_$key")
        }
        if (id <= 0) {
            id = getStringId("en_$key")
        }
        return if (id > 0) {
            context.getString(id)
        } else {
            ""
        }
    }

    fun getStringId(name: String): Int {
        return getResourceId(name, "string")
    }

    fun getResourceId(name: String, type: String): Int {
        return context.resources.getIdentifier(name, type, context.packageName)
    }

    var preStatus: String = ""
        /**
         * The backing field is assigned first, then setPreStatus stores the flag and updates
         * logging.
         */
        @JvmName("preStatus") set(value) { field = value; setPreStatus(value) }

    fun setPreStatus(preStatus: String) {
        putField("preStatus", "1" == preStatus)
        // Logging is enabled when the status is "1" or the system property log.tag.HWY_LOGGER is
        // "DEBUG", even if pre-status is off.
        val isOpenLog = "1" == preStatus || "DEBUG" == SystemPropUtils.getProp("log.tag.HWY_LOGGER")
        Debugger.setEnableLog(isOpenLog)
        LogProxy.setIsOpenLogEnv(if (isOpenLog) {
            "1"
        } else {
            ""
        })
    }

    val isPreStatus: Boolean
        @JvmName("preStatus") get() = isPreStatus()

    fun isPreStatus(): Boolean {
        // Gives false until setPreStatus has stored a value.
        return getField("preStatus", false) ?: false
    }

    val isCloudEnv: Boolean get() {
        // A micro-cloud package counts as cloud at once; otherwise the protocol component must be
        // registered and report a cloud environment.
        if (!projectInfo.isMicroCloudPackage) {
            val protocol = ComponentPool.instance.getComponent(
                YybMicroCloudProtocol::class.java.canonicalName ?: ""
            ) as? YybMicroCloudProtocol
            if (protocol == null || !protocol.isCloudEnv()) {
                return false
            }
        }
        return true
    }

    val isMicroEnv: Boolean get() {
        if (!projectInfo.isMicroPackage) {
            val protocol = ComponentPool.instance.getComponent(
                YybMicroCloudProtocol::class.java.canonicalName ?: ""
            ) as? YybMicroCloudProtocol
            if (protocol == null || !protocol.isMicroEnv()) {
                return false
            }
        }
        return true
    }

    val isFullApkEnv: Boolean get() {
        // True only when neither the cloud nor the micro check holds.
        return !isCloudEnv && !isMicroEnv
    }
    /**
     * The default hook always answers false until it is replaced.
     */
    var interruptedExitGame: () -> Boolean = { false }
}
