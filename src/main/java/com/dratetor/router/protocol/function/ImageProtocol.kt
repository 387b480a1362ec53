package com.dratetor.router.protocol.function

import bjm.fastjson.JSONObject

/**
 * desc:Imager接入接口
 */
interface ImageProtocol {

    /**
     * 获取图片
     * maxImageSelected 最大数目
     * maxImageSelectedSize 最大值
     * isCamera 启动相机功能
     */
    fun openMultiPicker(
        maxImageSelected: String,
        maxImageSelectedSize: String,
        isCamera: Boolean,
        media: String
    )

    /**
     * An alternative to openMultiPicker that takes all its options in one fastjson JSONObject.
     */
    fun openPicker(options: JSONObject)


}
