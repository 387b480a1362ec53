/*
 * Builds a share request from string parameters and sends it to the share observer, with one enum
 * constant for each kind of share. Each constant's doShare reads its own keys from Params and
 * fills a new ShareInfo. It then either posts that ShareInfo itself or hands it to
 * handleImageAndShare, which checks shareMap, fetches an image if one is named, and then posts it.
 * Posting always wraps the ShareInfo in a ShareEventObservable, subscribes on the UI thread and
 * delivers it to a ShareEventObserver built from the constant's language and shareMap. Enum
 * constants are single instances, so set language and shareMap on a constant before calling
 * doShare, and every caller of that constant shares them.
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

import sdk.proxy.component.ShareRouterComponent

/**
 * Each constant overrides doShare. The fields below belong to each constant separately, so setting
 * them on one constant does not affect the others.
 */
internal enum class ShareYcHelper {

    doShare {

        @Throws(PackageManager.NameNotFoundException::class)
        override fun doShare(context: Context, params: Params) {
            var title = params.getString("title")
            val msg = params.getString("msg")
            var url = params.getString("url")
            val imgUrlType = params.getString("imgUrlType")
            val shareType = params.getString("shareType")
            val imgUrl = params.getString("imgUrl")

            val projectInfo = ProxyPool.getInstance().getProjectInfo()
            val appId = projectInfo.appId
            // The extra share data is parsed as JSON and the object stored under this project's
            // appId is picked out. It is used only to fill in a title or url that the caller left
            // empty.
            val jsonObject = JSON.parseObject(ShareRouterComponent.getExtShareData())
                .getJSONObject(appId)
            shareInfo = ShareInfo()

            // If stringTool() returns null, the safe call gives null, the comparison is false, and
            // the caller's value is kept even when it is empty.
            if (ToolHelper.stringTool()?.isEmpty(title) == true) {
                title = jsonObject.getString("title")
            }
            shareInfo.title = title

            if (ToolHelper.stringTool()?.isEmpty(url) == true) {
                url = jsonObject.getString("url")
            }
            shareInfo.url = url

            shareInfo.content = msg
            shareInfo.imageUrlType = imgUrlType
            // The shareType string is an index into ShareType's declared order, so "0" picks the
            // first constant. A non-numeric string throws NumberFormatException, and an index past
            // the end throws ArrayIndexOutOfBoundsException.
            shareInfo.shareType = ShareType.values()[Integer.parseInt(shareType)]
            shareInfo.eventName = ShareEventName.doShare.value
            // The image source here is the caller's imgUrl. If it is empty, the share is posted
            // without an image.
            handleImageAndShare(context, imgUrl, language, shareMap)
        }
    },

    doDouyinShare {
        override fun doShare(context: Context, params: Params) {
            val title = params.getString("title")
            val sourcePath = params.getString("sourcePath")
            val shareType = params.getString("shareType")
            val topic = params.getString("topic")
            val imageAlbumMode = params.getString("imageAlbumMode")
            val landedPageType = params.getString("landedPageType")
            shareInfo = ShareInfo()
            shareInfo.title = title
            // The three values are joined with backticks. For example, topic "a", mode "1" and
            // page type "2" give "a`1`2". A share with a topic is a topic share.
            shareInfo.ext = "$topic`$imageAlbumMode`$landedPageType"
            shareInfo.shareType = ShareType.Video
            // sourcePath is used as the image path exactly as given. Nothing is downloaded for
            // this share.
            shareInfo.imagePath = sourcePath
            // isBlank also counts a topic made only of whitespace as having no topic.
            shareInfo.eventName = if (topic.isBlank()) ShareEventName.doDouyinShare.value else ShareEventName.doTikTokTopicShare.value
            shareInfo.code = 0
            // This posts directly, without handleImageAndShare, so an empty shareMap does not stop
            // this share with an error code.
            Observable.create(
                ShareEventObservable(shareInfo)
            )
                .subscribeOn(ThreadToken.UI)
                .subscribe(ShareEventObserver(context, language, shareMap))
        }
    },

    doSystemShare {
        @Throws(PackageManager.NameNotFoundException::class)
        override fun doShare(context: Context, params: Params) {
            val title = params.getString("title")
            val imagePath = params.getString("imagePath")
            val url = params.getString("url")
            val shareType = params.getString("shareType")
            shareInfo = ShareInfo()
            shareInfo.title = title
            shareInfo.url = url
            // The index lookup works the same way as in doShare, with the same exceptions for bad
            // input.
            shareInfo.shareType = ShareType.values()[Integer.parseInt(shareType)]
            shareInfo.eventName = ShareEventName.doSystemShare.value
            // The imagePath parameter is only the source given to the image tool.
            // shareInfo.imagePath is filled later from the tool's result.
            handleImageAndShare(context, imagePath, language, shareMap)
        }
    },

    doKakaoShare {
        @Throws(PackageManager.NameNotFoundException::class)
        override fun doShare(context: Context, params: Params) {
            val title = params.getString("title")
            val desc = params.getString("desc")
            val imageURL = params.getString("imageURL")
            val postingURL = params.getString("postingURL")
            shareInfo = ShareInfo()
            shareInfo.title = title
            shareInfo.url = postingURL
            shareInfo.eventName = ShareEventName.doKakaoShare.value
            // imageURL is the image source. This constant sets no shareType.
            handleImageAndShare(context, imageURL, language, shareMap)
        }
    },

    twitterShare {
        @Throws(PackageManager.NameNotFoundException::class)
        override fun doShare(context: Context, params: Params) {
            val title = params.getString("title")
            val url = params.getString("url")
            val sharePath = params.getString("sharePath")
            shareInfo = ShareInfo()
            shareInfo.title = title
            shareInfo.url = url
            // handleImageAndShare sets code again in every branch, so this value is always
            // replaced.
            shareInfo.code = 0
            shareInfo.eventName = ShareEventName.twitterShare.value
            // sharePath is the image source, so an empty path shares the title and url alone.
            handleImageAndShare(context, sharePath, language, shareMap)
        }
    },

    faceBookShare {
        @Throws(PackageManager.NameNotFoundException::class)
        override fun doShare(context: Context, params: Params) {
            val contentUrl = params.getString("contentUrl")
            val imgUrl = params.getString("imgUrl")
            val imagePath = params.getString("imagePath")
            val text = params.getString("text")
            val shareType = params.getString("shareType")
            shareInfo = ShareInfo()
            shareInfo.code = 0
            shareInfo.eventName = ShareEventName.faceBookShare.value

            if (contentUrl.startsWith("http:") || contentUrl.startsWith("https:")) {
                shareInfo.url = contentUrl
                shareInfo.shareType = ShareType.Http
                Observable.create(ShareEventObservable(shareInfo))
                    .subscribeOn(ThreadToken.UI)
                    .subscribe(ShareEventObserver(context, language, shareMap))
            } else {
                // Here contentUrl itself is the image source, and shareInfo.url stays unset.
                handleImageAndShare(context, contentUrl, language, shareMap)
            }
        }
    }
    ;

    /**
     * Passed to every ShareEventObserver this constant creates. It is null until set.
     */
    var language: String? = null
    /**
     * The property already produces a JVM setLanguage(String) setter, so this function is renamed
     * to language on the JVM to avoid a clashing signature.
     */
    @JvmName("language") fun setLanguage(language: String?) { this.language = language }

    /**
     * Replaced at the start of every doShare call. The image callbacks use the object that was
     * current when the download started, so a newer call does not change what they fill.
     */
    protected lateinit var shareInfo: ShareInfo

    /**
     * Starts empty. While it stays empty, every share that goes through handleImageAndShare ends
     * with code -1.
     */
    var shareMap: MutableMap<SharePlatformType, ServiceComponent> = LinkedHashMap()
    /**
     * The JvmName is needed for the same reason as for language: it avoids a clash with the
     * property's generated setter.
     */
    @JvmName("shareMap") fun setShareMap(shareMap: MutableMap<SharePlatformType, ServiceComponent>) { this.shareMap = shareMap }

    /**
     * The steps run in a fixed order: an empty shareMap fails first and returns, then an empty
     * image source posts at once, and otherwise the post waits for the image tool's callback.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    protected fun handleImageAndShare(context: Context, imgUrl: String,
                                      language: String?, shareMap: MutableMap<SharePlatformType, ServiceComponent>) {
        if (shareMap.size == 0) {
            shareInfo.code = -1
            // Fixed error text sent to the observer when no share component is available.
            shareInfo.errMsg = "未勾选分享组件"
            Observable.create(ShareEventObservable(shareInfo))
                .subscribeOn(ThreadToken.UI)
                .subscribe(ShareEventObserver(context, language, shareMap))
            return
        }

        if (ToolHelper.stringTool()?.isEmpty(imgUrl) == true) {
            // With no image to fetch, the share is reported as ready with code 0 and no imagePath
            // filled in here.
            shareInfo.code = 0
            Observable.create(ShareEventObservable(shareInfo))
                .subscribeOn(ThreadToken.UI)
                .subscribe(ShareEventObserver(context, language, shareMap))
        } else {
            val current = shareInfo
            ShareImageTool.getInstance().doGetImage(context, imgUrl, object : ShareImageTool.Callback {
                override fun onGetImageSuccess(opName: String) {
                    // The name the image tool reports becomes the image path the share event
                    // carries.
                    current.imagePath = opName
                    current.code = 0
                    Observable.create(ShareEventObservable(current))
                        .subscribeOn(ThreadToken.UI)
                        .subscribe(ShareEventObserver(
                            context, language, shareMap))
                }

                override fun onGetImageFail(errMsg: String) {
                    // A failed image fetch is still posted, with code -1 and the tool's message,
                    // so the observer always gets an event.
                    current.code = -1
                    current.errMsg = errMsg
                    Observable.create(ShareEventObservable(current))
                        .subscribeOn(ThreadToken.UI)
                        .subscribe(ShareEventObserver(
                            context, language, shareMap))
                }
            })
        }
    }

    /**
     * Each constant reads its own parameter keys. A key that one constant needs may mean nothing
     * to another.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    abstract fun doShare(context: Context, params: Params)
}
