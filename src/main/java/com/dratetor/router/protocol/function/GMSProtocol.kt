package com.dratetor.router.protocol.function

import com.dratetor.router.model.AccountInfo
import com.dratetor.router.model.PurchaseInfo

/**
 * desc:google支付接入接口
 */
interface GMSProtocol {

    /**
     * gp登陆
     */
    fun doGmsRegister(info: AccountInfo)

    /**
     * gp 支付
     * @param info
     */
    fun doGmsTransaction(info: PurchaseInfo)


}
