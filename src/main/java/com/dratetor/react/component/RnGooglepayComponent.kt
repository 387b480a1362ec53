/*
 * Registers GooglepayPackage with React Native under the module name GooglepayComponent, with no
 * bundle. Its only working hook is initApplication, which copies the currency into AppInfoData;
 * every other override is empty.
 */
package com.dratetor.react.component

import com.jalvivel.foundation.bean.AppInfoData
import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.router.model.ZhifuInfo
import com.dratetor.router.protocol.function.react.ReactBundleProtocol
import com.dratetor.router.utils.Params

/**
 * 谷歌支付 rn 组件
 */
class RnGooglepayComponent : ExtendServiceComponent(), ReactBundleProtocol {

    override fun bundleName(): String? {
        return null
    }

    override fun getReactPackage(): Any {
        return GooglepayPackage()
    }

    override fun moduleName(): String {
        return "GooglepayComponent"
    }

    override fun enterGame(params: Params) {}

    fun eventGetItems(params: Params) {}

    fun getAllShopItemsParams(params: Params) {}

    override fun hwyPay(info: ZhifuInfo) {}

    override fun initApplication(params: Params) {
        // Uses "p1" when no currency is given; the value is written to the global
        // AppInfoData.currencyCode.
        val currency = params.getString("currency", "p1")
        Debugger.info("GooglePay|Currency = $currency")
        AppInfoData.currencyCode = currency
    }

    override fun init(params: Params) {}

    override fun onDestroy() {}
}
