/*
 * Dispatches share requests by event name. Each constant reads its own Params keys into a fresh
 * ShareInfo, tags it with the matching ShareEventName value, and hands off to handleImageAndShare,
 * except a facebook http(s) link, which is shared directly. language and shareMap are mutable
 * fields of each constant and must be set before doShare, because every ShareEventObserver is
 * built from them. handleImageAndShare reports a failure when shareMap is empty, shares at once
 * when there is no image path, and otherwise fetches the image first and shares from its callback.
 */
package com.dratetor.react.component.kt.core

import android.content.Context
import android.content.pm.PackageManager

import bjm.fastjson.JSON

import com.dratetor.event.Observable
import com.dratetor.event.task.ThreadToken
import com.dratetor.react.component.kt.consts.ShareEventName
import com.dratetor.react.component.kt.observable.ShareEventObservable
import com.dratetor.react.component.kt.observer.ShareEventObserver
import com.dratetor.react.component.kt.utils.ShareImageTool
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.model.ShareInfo
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.function.share.SharePlatformType
import com.dratetor.router.protocol.function.share.ShareType
import com.dratetor.router.utils.Params

import java.util.LinkedHashMap

import sdk.proxy.component.ShareRouterComponent

enum class ShareCocos2dHelper {
        event_share {
            @Throws(PackageManager.NameNotFoundException::class)
            override fun doShare(context: Context, params: Params) {
                val shareUrl = params.getString("share_url")
                val shareContent = params.getString("share_content")
                val shareImagePath = params.getString("share_image_path")
                val shareWxFlag = params.getString("share_wxflag")
                val shareSecret = params.getString("share_secret")
                val shareKey = params.getString("share_key")
                val shareName = params.getString("share_name")

                val appId = ProxyPool.getInstance().getProjectInfo().appId

                // The title always comes from this project's appId entry in the ext share data;
                // that entry's url is used only when share_url is empty.
                val jsonObject = JSON.parseObject(ShareRouterComponent.getExtShareData()).getJSONObject(appId)

                shareInfo = ShareInfo()
                shareInfo.title = jsonObject.getString("title")
                // If stringTool() returns null, the comparison is not true and share_url is kept
                // as given, even when it is empty.
                shareInfo.url = if (ToolHelper.stringTool()?.isEmpty(shareUrl) == true) jsonObject.getString("url") else shareUrl
                shareInfo.content = shareContent
                shareInfo.wxFlag = shareWxFlag
                shareInfo.secret = shareSecret
                shareInfo.key = shareKey
                shareInfo.name = shareName

                shareInfo.eventName = ShareEventName.event_share.value
                handleImageAndShare(context, shareImagePath, language, shareMap)
            }
        },
        extend_event_system_share {
            @Throws(PackageManager.NameNotFoundException::class)
            override fun doShare(context: Context, params: Params) {
                val shareTitle = params.getString("extend_param_share_title")
                val shareImagePath = params.getString("extend_param_share_imagePath")
                val shareUrl = params.getString("extend_param_share_url")
                val shareTypeIndex = params.getString("extend_param_share_type")

                shareInfo = ShareInfo()
                shareInfo.title = shareTitle
                shareInfo.url = shareUrl

                shareInfo.code = 0
                // extend_param_share_type is read as an index into ShareType.values(); for
                // example, "0" picks the first declared ShareType. A non-numeric or out-of-range
                // value throws here, before any share starts.
                shareInfo.shareType = ShareType.values()[Integer.parseInt(shareTypeIndex)]

                shareInfo.eventName = ShareEventName.extend_event_system_share.value
                handleImageAndShare(context, shareImagePath, language, shareMap)
            }
        },
        extend_event_twitter_share {
            @Throws(PackageManager.NameNotFoundException::class)
            override fun doShare(context: Context, params: Params) {
                val shareTitle = params.getString("extend_param_share_title")
                val shareUrl = params.getString("extend_param_share_url")
                // The image path is read from extend_param_share_sharePath, a different key from
                // the system share's extend_param_share_imagePath.
                val shareImagePath = params.getString("extend_param_share_sharePath")

                shareInfo = ShareInfo()
                shareInfo.title = shareTitle
                shareInfo.url = shareUrl

                shareInfo.code = 0

                shareInfo.eventName = ShareEventName.extend_event_twitter_share.value
                handleImageAndShare(context, shareImagePath, language, shareMap)
            }
        },
        extend_event_facebook_share {
            @Throws(PackageManager.NameNotFoundException::class)
            override fun doShare(context: Context, params: Params) {
                val sharePath = params.getString("extend_param_share_contenturl")

                shareInfo = ShareInfo()

                shareInfo.code = 0

                shareInfo.eventName = ShareEventName.extend_event_facebook_share.value

                // Only a value starting with http: or https: is shared as a ShareType.Http link
                // with nothing fetched. Any other value, such as a local file path, is treated as
                // an image and goes through handleImageAndShare. The direct branch does not check
                // shareMap for emptiness.
                if (sharePath.startsWith("http:") || sharePath.startsWith("https:")) {
                    shareInfo.url = sharePath
                    shareInfo.shareType = ShareType.Http
                    Observable.create(ShareEventObservable(shareInfo))
                            .subscribeOn(ThreadToken.UI)
                            .subscribe(ShareEventObserver(context, language, shareMap))
                } else {
                    handleImageAndShare(context, sharePath, language, shareMap)
                }
            }
        };

    /**
     * 执行分享
     */
    @Throws(PackageManager.NameNotFoundException::class)
    abstract fun doShare(context: Context, params: Params)

    /**
     * It is read when doShare runs, not when a share finishes, so a change made after doShare does
     * not reach the observer already created.
     */
    var language: String? = null
    @JvmName("language") fun setLanguage(language: String?) { this.language = language }

    /**
     * It starts empty, so until setShareMap is called, every handleImageAndShare call ends in the
     * code -1 "no share component" failure.
     */
    var shareMap: Map<SharePlatformType, ServiceComponent> = LinkedHashMap()
    @JvmName("shareMap") fun setShareMap(shareMap: Map<SharePlatformType, ServiceComponent>) { this.shareMap = shareMap }


    /**
     * It is lateinit, so reading it before the first doShare throws; each doShare replaces it,
     * which is why handleImageAndShare copies it before the asynchronous image fetch.
     */
    protected lateinit var shareInfo: ShareInfo



    /**
     * 处理图片和分享
     */
    @Throws(PackageManager.NameNotFoundException::class)
    protected fun handleImageAndShare(context: Context, imgUrl: String, language: String?, shareMap: Map<SharePlatformType, ServiceComponent>) {
        // Even with no share component, the observer still runs, so the failure with code -1 and
        // its errMsg is reported through the normal path.
        if (shareMap.isEmpty()){
            shareInfo.code = -1
            shareInfo.errMsg = "未勾选分享组件"

            Observable.create(ShareEventObservable(shareInfo))
                    .subscribeOn(ThreadToken.UI)
                    .subscribe(ShareEventObserver(context, language, shareMap))
            return
        }

        // With no image, the share proceeds at once with code 0. This is the only branch here
        // without subscribeOn(ThreadToken.UI).
        if (ToolHelper.stringTool()?.isEmpty(imgUrl) == true) {
            //拼装分享信息
            shareInfo.code = 0
            Observable.create(ShareEventObservable(shareInfo))
                    .subscribe(ShareEventObserver(context, language, shareMap))
            return
        }

        // The image is fetched asynchronously. The callbacks write into the shareInfo captured
        // when the fetch starts.
        val info = shareInfo
        // On success, the fetched image path goes into imagePath with code 0; on failure, the
        // tool's errMsg is stored with code -1. Either way the result goes through a
        // ShareEventObserver subscribed on ThreadToken.UI.
        ShareImageTool.getInstance().doGetImage(context, imgUrl, object : ShareImageTool.Callback {
            override fun onGetImageSuccess(opName: String) {
                info.imagePath = opName
                //拼装分享信息
                info.code = 0
                Observable.create(ShareEventObservable(info))
                        .subscribeOn(ThreadToken.UI)
                        .subscribe(ShareEventObserver(context, language, shareMap))
            }

            override fun onGetImageFail(errMsg: String) {
                info.code = -1
                info.errMsg = errMsg
                Observable.create(ShareEventObservable(info))
                        .subscribeOn(ThreadToken.UI)
                        .subscribe(ShareEventObserver(context, language, shareMap))
            }
        })
    }
}
