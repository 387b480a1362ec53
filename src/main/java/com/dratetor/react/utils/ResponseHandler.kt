/*
 * Drives the in-app update prompt: Activity.startUpdate builds a dialog on the UI thread whose
 * buttons depend on an update-mode code, and sends the update button either to downApk (download,
 * optional MD5 comparison, install) or to goWeb (open the URL with ACTION_VIEW). Button clicks and
 * failures are reported through CollectionHelper and, when one is registered, a
 * NewCollectionProtocol component. interceptHarmonyOsUpdateContentMessage can swap the server's
 * update text for a styled message with a tappable link that opens a web view. Channel, area,
 * context and strings are all read from the ProxyPool singleton, so it must be set up before any
 * of these functions run.
 */
package com.dratetor.react.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.jalvivel.foundation.utils.Utility
import com.friendtimes.common.webview.FTWebviewHelper
import com.friendtimes.ft_tipsdialog.FTDialog
import com.friendtimes.ft_tipsdialog.FTDialogUtil
import com.dratetor.react.module.RNUpdateCallback
import com.dratetor.router.helper.CollectionHelper
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.listener.CheckUpdateListener
import com.dratetor.router.model.CollectInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.function.NewCollectionProtocol
import java.io.FileInputStream
import org.apache.commons.codec.digest.DigestUtils
import sdk.proxy.protocol.DownloadToolProtocol

/**
 * Channels that get an image title instead of a text title; isShowHwyLogoIcon also requires that
 * sdkVersion contains neither of the two fixed version strings.
 */
private val HWY_CHANNELS = listOf("ftty", "hwy_androidc", "hwy_android", "hwy")

/** 是否显示渠道Logo图标 */
private fun isShowHwyLogoIcon() = HWY_CHANNELS.contains(ProxyPool.getInstance().projectInfo.channel) && !ProxyPool.getInstance().projectInfo.sdkVersion.contains("9.9.9.0731") && !ProxyPool.getInstance().projectInfo.sdkVersion.contains("0.0.0.1024");

/**不强制-弹窗提示 */
const val DOWN_APK_TIPS = "2"
/** 强制-弹窗提示 */
const val DOWN_APK_FORCE = "1"
/**不强制-跳转浏览器 */
const val DOWN_WEB_TIPS = "4"
/**强制-跳转浏览器 */
const val DOWN_WEB_FORCE = "3"
/**  无需更新*/
const val DOWN_NO_NEEDED = "0"

/**
 * 更新内容拦截
 */
fun interceptHarmonyOsUpdateContentMessage(serverMessage: String, isForceUpdate: String): CharSequence {
    Debugger.info("area:${ProxyPool.getInstance().projectInfo.area}")

    // Outside the "cn" area the server text is returned unchanged, so the pure-mode check is never
    // made.
    if (ProxyPool.getInstance().projectInfo.area != "cn") {
        return serverMessage
    }

    val harmonyOsPureMode = Utility.isOpenHarmonyosPureMode(ProxyPool.getInstance().context)

    Debugger.info("harmonyOsPureMode$harmonyOsPureMode")

    // Only in pure mode is the message replaced, and then serverMessage is not part of the result
    // at all.
    if (harmonyOsPureMode) {

        val ssBuilder = SpannableStringBuilder()
        ssBuilder.append("亲爱的玩家：\n\t\t\t\t")
            .append("为了保证您的游戏体验，游戏版本将正式升级更新至最新版本，不要卸载重装。鸿蒙系统更新时，需要退出“纯净模式”后再进行安装。\n")

        val tips = "（如何退出“纯净模式”？）"
        val colorSpan = ForegroundColorSpan(Color.rgb(66, 82, 171))
        val span = SpannableString(tips)
        // Both spans cover the whole range 0..length, so all of the tip text is tinted and
        // tappable; SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later from taking on either span.
        span.setSpan(colorSpan, 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // A ClickableSpan only receives clicks when the TextView showing it has a movement method
        // such as LinkMovementMethod.
        span.setSpan(object: ClickableSpan() {
            override fun onClick(widget: View) {
                // Modes "1" and "3" are the forced ones, so the tap is recorded under
                // "force_update"; every other value, including "0" and unknown codes, is recorded
                // as "optional_update".
                if (isForceUpdate == DOWN_APK_FORCE || isForceUpdate == DOWN_WEB_FORCE){
                    updateCollect(pageId = "force_update", elementId = "harmonyOs_tips")
                }else{
                    updateCollect(pageId = "optional_update", elementId = "harmonyOs_tips")

                }
                val url = "https://cdn.game-sdk.example/mobile/hongmeng/index.html"
                // The ProxyPool context is passed as an Activity; screenOrientation() true gives
                // landscape and false gives portrait, and the trailing lambda records a "back"
                // event under page "harmonyOs_tips".
                FTWebviewHelper.openWebview(ProxyPool.getInstance().context as Activity,url, ToolHelper.screenTool()!!.screenOrientation().let { if (it) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else  ActivityInfo.SCREEN_ORIENTATION_PORTRAIT},"#5868c4",true){
                    updateCollect(pageId = "harmonyOs_tips", elementId = "back")

                }
            }

            override fun updateDrawState(ds: TextPaint) {
                // 没有下划线
                ds.isUnderlineText = false
            }

        }, 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        ssBuilder.append(span)

        return ssBuilder
    }
    return serverMessage
}

/**
 * 显示错误弹窗
 */
fun showRetryDialog(activity: Activity?, listener: DialogInterface.OnClickListener) {
    // With a null activity nothing is shown and the listener is never called; the dialog cannot be
    // cancelled, so its single button is the only way out.
    activity?.runOnUiThread {
        val udBuilder = AlertDialog.Builder(activity)
            .setMessage(ProxyPool.getInstance().getString("yc_update_error_desc"))
        udBuilder.setCancelable(false)
        udBuilder.setNegativeButton(ProxyPool.getInstance().getString("yc_update_error_button1"), listener)
        udBuilder.show()
    }
}

/**
 * 错误信息采集
 */
fun collectError(url: String, code: String, error: String) {
    val collectInfo = CollectInfo()
    collectInfo.errorCode = code
    // askType "124" sets this report apart from collectMd5Error, which uses "128" and fills no
    // url, code or error fields.
    collectInfo.askType = "124"
    collectInfo.url = url
    collectInfo.errorInfo = error
    CollectionHelper.networkError(collectInfo)
}

/**
 * 升级弹窗数据采集(更新弹窗/取消点击事件)
 */
private fun updateCollect(pageId: String, elementId: String) {
    val collectInfo = CollectInfo()
    collectInfo.em = "sdk"
    collectInfo.ep = pageId
    collectInfo.eb = elementId
    CollectionHelper.collectEvent(collectInfo)

    // The same event also goes to a component looked up by NewCollectionProtocol's canonical name;
    // if none is registered or it has another type, the as? cast yields null and this second
    // report is skipped.
    val component = ComponentPool.getInstance().getComponent(NewCollectionProtocol::class.java.canonicalName ?: "")
    (component as? NewCollectionProtocol)?.collectSdkEvent(pageId, elementId)
}

/**
 * MD5校验采集
 */
private fun collectMd5Error() {
    val collectInfo = CollectInfo()
    collectInfo.askType = "128"
    CollectionHelper.networkError(collectInfo)
}

/**
 * 跳转到浏览器
 */
private fun goWeb(forceUpdateUrl: String) {
    try {
        val uri = Uri.parse(forceUpdateUrl)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // NEW_TASK is needed because startActivity is called on the ProxyPool context, and
        // starting an activity from a non-Activity context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ProxyPool.getInstance().context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // ActivityNotFoundException means no app can handle the URL, so the user gets a toast; any
        // other exception is only printed.
        ToolHelper.appTool()?.toast(ProxyPool.getInstance().getString("yc_update_install_browser"))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 下载apk文件同时安装
 */
private  fun downApk(forceUpdateUrl: String, fileMd5: String) {
    ToolHelper.downloadTool()?.downloadApk(forceUpdateUrl, object : DownloadToolProtocol.LoadFileListener {
        override fun loadComplete(file: String) {
            var md5 = ""
            // There are three outcomes: if the expected MD5 is empty, the file installs unchecked;
            // if hashing failed (md5 stays ""), it still installs; otherwise it installs only on
            // an exact match, and a mismatch just calls collectMd5Error.
            if (fileMd5.isEmpty()) {
                Debugger.debug("接口返回MD5为空")
                ToolHelper.downloadTool()?.installApk(file)
            } else {
                // use closes the stream even when hashing throws; an exception from opening the
                // file is not caught here.
                FileInputStream(file).use {
                    try {
                        md5 = DigestUtils.md5Hex(it)
                    } catch (e: Exception) {

                        e.printStackTrace()
                    }
                }
                if (md5.isEmpty()) {
                    Debugger.debug("获取下载文件MD5异常")
                    ToolHelper.downloadTool()?.installApk(file)
                } else {
                    // md5Hex returns lowercase hex and == is case-sensitive, so fileMd5 must also
                    // be lowercase to match.
                    if (md5 == fileMd5) {
                        ToolHelper.downloadTool()?.installApk(file)
                    } else {
                        collectMd5Error()
                    }
                }
            }

        }

        override fun loadError(msg: String?) {
            //下载失败提示
            ToolHelper.appTool()?.toast(msg ?: "")
        }
    })
}

/**
 * 显示升级弹窗
 */
fun Activity.startUpdate(isForceUpdate: String, forceUpdateUrl: String, updateMsg: String, fileMd5: String, updateListener: CheckUpdateListener) {
    val activity = this
    activity.runOnUiThread(Runnable {
        Debugger.info("APK下载强制更新URL：$forceUpdateUrl")
        // Only the optional modes "2" and "4" get a second button; for "1", "3", "0" or an unknown
        // code, btn2 is "" and the dialog shows the update button alone.
        val btn2 = if (isForceUpdate == DOWN_APK_TIPS  || isForceUpdate == DOWN_WEB_TIPS ) {
            ProxyPool.getInstance().getString("yc_update_button2")
        } else {
            ""
        }
        val btn1 = ProxyPool.getInstance().getString("yc_update_button1")
        val builder = FTDialog.Builder(activity)
        // Declared before the button lambdas so they can capture it; it is assigned at
        // createUpdateDialog before show(), so any click sees the built dialog.
        var updateDialog: FTDialog? = null
        if (isShowHwyLogoIcon()) {
            // The title drawable id is resolved by name through reflectTool.
            builder.setImageTitle(activity.resources.getDrawable(ToolHelper.reflectTool()?.getDrawableId("yc_update_title_icon")?:0))
        } else {
            builder.setTitle(ProxyPool.getInstance().getString("yc_update_title"))
        }
        builder.setMessage(updateMsg)
            .setNegativeButton(btn1) { dialog, which ->
                if (isForceUpdate == DOWN_APK_FORCE || isForceUpdate == DOWN_APK_TIPS ) {
                    //APK下载
                    //采集
                    updateCollect(if (isForceUpdate == DOWN_APK_FORCE) "force_update" else "optional_update", "update_button")
                    downApk(forceUpdateUrl, fileMd5)
                } else if (isForceUpdate == DOWN_WEB_FORCE || isForceUpdate == DOWN_WEB_TIPS ) {
                    //跳转浏览器下载
                    //采集
                    updateCollect(if (isForceUpdate == DOWN_WEB_FORCE) "force_update" else "optional_update", "update_button")
                    goWeb(forceUpdateUrl)
                } else {
                    Debugger.info("未知强更类型")
                }
                // In optional modes the update click also closes the dialog, clears FTDialogUtil's
                // isShow flag and calls onSuccess; in forced modes this block does not run, and
                // the dialog stays open after the download or browser step starts.
                if (!TextUtils.isEmpty(btn2)) {
                    updateDialog?.dismiss()
                    FTDialogUtil.getInstance().isShow = false
                    updateListener.onSuccess()
                }
            }
        if (!TextUtils.isEmpty(btn2)) {
            builder.setPositiveButton(btn2) { dialog, which ->
                updateDialog?.dismiss()
                FTDialogUtil.getInstance().isShow = false
                // An RNUpdateCallback gets onCancel from this button, while any other listener
                // gets onSuccess; either way the click is recorded as "optional_update"/"cancel".
                if (updateListener is RNUpdateCallback) {
                    (updateListener as RNUpdateCallback).onCancel()
                } else {
                    updateListener.onSuccess()
                }
                //采集
                updateCollect("optional_update", "cancel")
            }
        }
        updateDialog = builder.createUpdateDialog()
        updateDialog.setCancelable(false)
        // updateMsg is passed again through setContent after the builder's setMessage, before the
        // dialog is shown.
        updateDialog.setContent(updateMsg)
        updateDialog.show()
    })
}
