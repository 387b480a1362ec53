package com.dratetor.router.protocol

import com.dratetor.router.model.ZhifuInfo

/**
 * desc:用于好玩有公共扩展
 */
interface HwyExtendProtocol {

    /**
     * 好玩有支付调用
     */
    fun hwyPay(zhifuInfo: ZhifuInfo)


}
