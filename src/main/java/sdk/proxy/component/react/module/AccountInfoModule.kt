/*
 * Lets JavaScript write the channel component's AccountInfo one field at a time through bridge
 * methods, and clear it. Every setter goes through accountInfo(), which looks the object up again
 * on each call instead of caching it, so a write lands on whichever AccountInfo the channel
 * component holds at that moment. When no channel component is present, the value goes to a newly
 * constructed AccountInfo instead.
 */
package sdk.proxy.component.react.module

import bjm.fastjson.JSON

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dratetor.router.internal.Debugger
import com.dratetor.router.model.AccountInfo
import com.dratetor.router.pool.ComponentPool

/**
 * Rn游戏拓展
 */
class AccountInfoModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    @ReactMethod
    fun setUid(uid: String) {
        accountInfo().uid = uid
    }

    @ReactMethod
    fun setPassport(passport: String) {
        accountInfo().passport = passport
    }

    @ReactMethod
    fun setToken(token: String) {
        accountInfo().token = token
    }

    /**
     * A null from JavaScript leaves the stored rzType as it was rather than overwriting it;
     * setNotifyUrl below applies the same rule.
     */
    @ReactMethod
    fun setRzType(rzType: String?) {
        if (rzType != null)
            accountInfo().rzType = rzType
    }

    /**
     * The raw ext string is stored before parsing, so it is kept even when parsing fails; on
     * success access_token and refresh_token are copied out of the JSON object into their own
     * fields.
     */
    @ReactMethod
    fun setExt(ext: String) {
        accountInfo().ext = ext
        try {
            val json = JSON.parseObject(ext)
            accountInfo().accessToken = json.getString("access_token")
            accountInfo().refreshToken = json.getString("refresh_token")
        } catch (e: Exception) {
            // The exception message may be null, in which case an empty string is logged.
            Debugger.info(e.message ?: "")
        }
    }


    @ReactMethod
    fun setAccessToken(accessToken: String) {
        accountInfo().accessToken = accessToken
    }

    @ReactMethod
    fun setRefreshToken(refreshToken: String) {
        accountInfo().refreshToken = refreshToken
    }

    @ReactMethod
    fun setNotifyUrl(notifyUrl: String?) {
        if (notifyUrl != null)
            accountInfo().notifyUrl = notifyUrl
    }

    @ReactMethod
    fun setOperator(operator: String) {
        accountInfo().operator = operator
    }

    @ReactMethod
    fun  clearAll() {
        accountInfo().clearAll()
    }

    /**
     * The elvis fallback covers a missing channel component or a null accountInfo on it.
     */
    private  fun accountInfo(): AccountInfo = ComponentPool.getInstance().channelComponent?.accountInfo ?: AccountInfo()

    override fun getName(): String = "AccountInfoModule"
}
