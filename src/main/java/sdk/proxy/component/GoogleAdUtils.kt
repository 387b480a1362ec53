/*
 * Fetches the advertising ID on a background thread and stores it in AppInfoData and in shared
 * preferences.
 */
package sdk.proxy.component

import android.content.Context

import com.jalvivel.foundation.bean.AppInfoData
import com.jalvivel.foundation.utils.SpUtil
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.dratetor.router.internal.Debugger

import java.util.concurrent.Executors

object GoogleAdUtils {

    /**
     * description:获取GoogleAdID
     */
    fun initGAIDTask(context : Context){
        // A new single-thread executor per call; shutdown still lets the queued task finish, and
        // the method returns before the ID is known.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                val adId = adInfo.id
                Debugger.info("GoogleAd|Executors adid:  $adId")
                AppInfoData.setGoogleAdvertisingId(adId)
                AppInfoData.setMac(adId)
                SpUtil.setStringValue(context, "GET_GAID_TASK_FOR_GOOGLE_PLAY_SERVERICES", adId)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        executor.shutdown()
    }
}
