/*
 * Implements the AppsFlyer conversion callbacks by only logging each payload or error text through
 * Debugger under RnAppflyerComponent.TAG. Nothing is stored or forwarded.
 */
package com.dratetor.react.component

import com.appsflyer.AppsFlyerConversionListener
import com.dratetor.router.internal.Debugger

class CompAppsFlyerConversionListener : AppsFlyerConversionListener {
    override fun onAppOpenAttribution(map: MutableMap<String, String>?) {
        Debugger.info("onAppOpenAttribution's map: $map", RnAppflyerComponent.TAG)
    }

    override fun onConversionDataSuccess(map: MutableMap<String, Any>?) {
        // The log label reads onInstallConversionDataLoaded, not the callback's own name, so log
        // searches must use that text.
        Debugger.info("onInstallConversionDataLoaded's map: $map", RnAppflyerComponent.TAG)
    }

    override fun onConversionDataFail(p0: String?) {
        Debugger.info("onInstallConversionFailure : $p0", RnAppflyerComponent.TAG)
    }

    override fun onAttributionFailure(p0: String?) {
        Debugger.info("onAttributionFailure : $p0", RnAppflyerComponent.TAG)
    }
}
