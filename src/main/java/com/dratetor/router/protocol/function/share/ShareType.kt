package com.dratetor.router.protocol.function.share

/**
 * value holds the numeric code as a String, running from "0" to "6".
 */
enum class ShareType (var value:String){
    Text("0"), // 文字 text未实现

    Image("1"), // 图片 img 支持图片链接，大小不超过20M，格式支持(bmp、gif、jpg、png)，也可简单支持本地路径

    Http("2"), // webview 分享网页链接

    Video("3"), // 视频 video 本地文件路径及分享指定类应用二选一

    Image_Text("4"), // 图文分享 imgText

    MicroApp("5"), // 小程序 text未实现

    LaunchMicroApp("6"), // 启动小程序 launchMicroApp 微信小程序启动指定现有项目

}
