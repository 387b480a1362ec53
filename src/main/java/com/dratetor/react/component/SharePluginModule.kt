/*
 * Gives React Native JavaScript share helpers: copying an image into the app's external pictures
 * directory, checking installed packages or intent handlers, and compositing a code image and one
 * line of text onto a source picture. The compositing path parses a JSON string and builds the
 * code image in one of two ways: locally with ZXing (shareType 1), or by POSTing to a server and
 * scaling the returned image (shareType 2). It draws the code and optional text onto a copy of the
 * source, writes a JPEG, and reports the path through an emitted event rather than a Promise. That
 * path depends on the ReactHelperProtocol looked up once in init, since only it yields the
 * ReactInstanceManager used to emit events.
 */
package com.dratetor.react.component

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Environment
import android.text.TextUtils

import bjm.fastjson.JSON
import bjm.fastjson.JSONObject

import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.dratetor.router.internal.Debugger
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.function.react.ReactHelperProtocol
import com.dratetor.reactnative.RnHelper

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Hashtable

import kotlin.text.Charsets

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class SharePluginModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    /**
     * Null when the pool returns nothing or a non-ReactHelperProtocol component; addQRCodeToImage
     * then sends no event at all.
     */
    internal var reactHelperProtocol: ReactHelperProtocol? = null

    override fun getName(): String {
        return "SharePluginModule"
    }

    init {
        // The "" key is used only if the protocol class has no canonical name.
        val component = ComponentPool.instance.getComponent(ReactHelperProtocol::class.java.canonicalName ?: "")
        reactHelperProtocol = component as? ReactHelperProtocol
    }

    companion object {
        private val TAG = SharePluginModule::class.java.simpleName
        /**
         * JS must listen for this event name to get addQRCodeToImage and addAppletCodeToImage
         * results.
         */
        private const val RN_EVENT_NAME = "sharePluginEvent"
    }

    /**
     * 通过图片url下载图片
     */
    @ReactMethod
    fun downloadImage(imgUrl: String) {
        // Runs on the IO dispatcher under GlobalScope, so the work is not tied to the module or
        // React context lifecycle.
        GlobalScope.launch(Dispatchers.IO) {
            downloadImageTask(this@SharePluginModule, imgUrl)
        }
    }

    /**
     * 转存至应用的图片目录，返回转存后的保存绝对路径
     */
    @ReactMethod
    fun copyFileToSdcard(imagePath: String, promise: Promise) {
        // Any failure, such as an unreadable source or unwritable target, resolves with "" instead
        // of rejecting, so JS must test for an empty path.
        try {
            // getExternalFilesDir can return null when shared storage is unavailable, hence the
            // safe call.
            val targetDir: File? = reactApplicationContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            targetDir?.mkdirs()
            // The name is always .jpg, but the source bytes are copied unchanged, whatever format
            // they are.
            val targetFile = File(targetDir, "${System.currentTimeMillis()}.jpg")
            FileInputStream(File(imagePath)).use { input ->
                writeInputToFile(input, targetFile)
            }
            promise.resolve(targetFile.absolutePath)
        } catch (e: Exception) {
            e.printStackTrace()
            promise.resolve("")
        }
    }

    /**
     * 判断应用是否已经安装
     */
    @ReactMethod
    fun isAppInstall(packageName: String, promise: Promise) {
        // Compares every installed package name exactly; TextUtils.equals also treats two nulls as
        // equal.
        reactApplicationContext.packageManager.getInstalledPackages(0).let {
            for (i in it.indices) {
                if (TextUtils.equals(it[i].packageName, packageName)) {
                    promise.resolve(true)
                    // Because let is inline, this returns from isAppInstall itself, so the promise
                    // is resolved only once.
                    return
                }
            }
        }
        promise.resolve(false)
    }

    @ReactMethod
    fun isKakaoInstall(promise: Promise) {
        val kakaoUri = Uri.parse("storylink://posting")
        val kakaoIntent = Intent(Intent.ACTION_SEND, kakaoUri)
        // Resolves true when at least one default-category activity accepts ACTION_SEND with this
        // URI.
        val activities = reactApplicationContext.packageManager.queryIntentActivities(kakaoIntent, PackageManager.MATCH_DEFAULT_ONLY)
        promise.resolve(activities != null && activities.isNotEmpty())
    }

    /**
     * 把二维码或小程序码及文字合成到原图，结果路径通过事件回调给RN
     */
    @ReactMethod
    fun addQRCodeToImage(qrCodeInfo: String) {
        Debugger.info("addQRCodeToImage:qrCodeInfo:$qrCodeInfo")
        GlobalScope.launch(Dispatchers.IO) {
            // Without the manager no event can be emitted, so the coroutine ends without telling
            // JS anything.
            val reactInstanceManager = reactHelperProtocol?.reactInstanceManager as? ReactInstanceManager
            if (reactInstanceManager == null) {
                this.cancel()//直接取消协程，因为无法与RN回调
                return@launch
            }
            // One map serves both outcomes: type is always "getImage", and imagePath is the file's
            // absolute path or "" after any exception.
            val reactCallBackMap = Arguments.createMap()
            reactCallBackMap.putString("type", "getImage")
            try {
                val qrCodeJson = JSON.parseObject(qrCodeInfo)
                // A missing shareType reads as 0, which falls to the else branch and reports "".
                // Missing paddings read as 0F, which puts the code flush in the bottom-left
                // corner.
                val shareType = qrCodeJson.getIntValue("shareType")
                val srcImage = qrCodeJson.getString("srcImage")
                val padding_h = qrCodeJson.getFloatValue("padding_h")
                val padding_v = qrCodeJson.getFloatValue("padding_v")
                // textCfg must be present (an empty object skips text). If it is absent, the
                // non-null parameter check below throws and the failure event is sent.
                val textCfg = qrCodeJson.getJSONObject("textCfg")

                val qrCode = when (shareType) {
                    1 -> {
                        val qrCodeCfg = qrCodeJson.getJSONObject("qrCodeCfg")
                        createQRCode(qrCodeCfg)
                    }
                    2 -> {
                        //小程序码
                        val reqParams = qrCodeJson.getString("reqParams")
                        creatAppletCode(reqParams)
                    }
                    else -> throw RuntimeException("share type error")
                }
                // A path that cannot be decoded yields null, which the !! in
                // addQrCodeAndTextToSrcImg turns into an exception and the "" result.
                val srcBitmap = BitmapFactory.decodeFile(srcImage)

                val targetImage = addQrCodeAndTextToSrcImg(srcBitmap, qrCode, padding_h, padding_v, textCfg)
                val targetDir: File? = reactApplicationContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                targetDir?.mkdirs()
                val targetFile = File(targetDir, "${System.currentTimeMillis()}_target.jpg")
                FileOutputStream(targetFile).use { output ->
                    targetImage.compress(Bitmap.CompressFormat.JPEG, 100, output)
                }

                reactCallBackMap.putString("imagePath", targetFile.absolutePath)
                // Emission is switched to the main thread, and the coroutine waits for it before
                // cancelling itself.
                withContext(Dispatchers.Main) {
                    //在主线程回调给RN
                    RnHelper.emitEvent(reactInstanceManager, RN_EVENT_NAME, reactCallBackMap)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                reactCallBackMap.putString("imagePath", "")
                withContext(Dispatchers.Main) {
                    RnHelper.emitEvent(reactInstanceManager, RN_EVENT_NAME, reactCallBackMap)
                }
            }
            this.cancel()
        }
    }

    /**
     * 与addQRCodeToImage逻辑相同，直接复用
     */
    @ReactMethod
    fun addAppletCodeToImage(appletCodeInfo: String) {
        // shareType inside the JSON, not which method JS calls, decides between a local QR code
        // and a server-fetched code.
        addQRCodeToImage(appletCodeInfo)
    }

    /**
     * 把二维码、文字 添加到原图
     */
    private fun addQrCodeAndTextToSrcImg(srcImg: Bitmap?, qrCode: Bitmap?, paddingH: Float?, paddingV: Float?, textCfg: JSONObject): Bitmap {
        val srcImgW = srcImg?.width
        val srcImgH = srcImg?.height
        val qrCodeW = qrCode?.width
        val qrCodeH = qrCode?.height

        // The output has exactly the source's size, so any part of the code or text beyond those
        // bounds is clipped.
        val targetImg = Bitmap.createBitmap(srcImgW!!, srcImgH!!, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(targetImg)
        //绘制原图
        canvas.drawBitmap(srcImg!!, 0F, 0F, null)

        //将二维码绘制到左下角，按原图尺寸比例留出边距
        val qr_paddingH = srcImgW * paddingH!!
        // Example: for a 1000x1500 source, paddingH 0.05, paddingV 0.04 and a 300px code, left is
        // 50 and top is 1500-300-60=1140. The code's bottom edge then sits 60px above the image
        // bottom.
        val qr_paddingV = srcImgH * paddingV!!
        val qrCode_l = qr_paddingH + 0F
        val qrCode_t = srcImgH - qrCodeH!! - qr_paddingV

        canvas.drawBitmap(qrCode!!, qrCode_l, qrCode_t, null)

        if (!textCfg.isEmpty()) {
            val text_content = textCfg.getString("content")
            // Values are read as strings and converted with toFloat, so a missing key throws and
            // ends in the failure event.
            val text_size = textCfg.getString("size").toFloat()
            val text_color = textCfg.getString("color")
            val text_bg_color = textCfg.getString("bg_color")
            val text_padding_h = textCfg.getString("padding_h").toFloat()
            val text_padding_v = textCfg.getString("padding_v").toFloat()

            val fontPaint = Paint()
            fontPaint.typeface = Typeface.DEFAULT

            fontPaint.textSize = text_size
            // Color.parseColor accepts forms like #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException on anything unparsable.
            fontPaint.color = Color.parseColor(text_color)

            //按原图尺寸比例的边距绘制文字
            val text_L = srcImgW * text_padding_h + 0F
            // This is the text baseline, so descenders extend below it. With height 1500 and
            // padding_v 0.1 the baseline is y=1350; with width 1000 and padding_h 0.05 the text
            // starts at x=50.
            val text_T = srcImgH - srcImgH * text_padding_v
            canvas.drawText(text_content, text_L, text_T, fontPaint)

        }
        canvas.save()
        canvas.restore()
        return targetImg
    }

    /**
     * 生成二维码
     */
    private fun createQRCode(qrCodeCfg: JSONObject): Bitmap {
        // This is the requested square size; the pixel loop uses bitMatrix's own width and height
        // rather than assuming they match it.
        val width_and_height = qrCodeCfg.getIntValue("width_and_height")

        val content = qrCodeCfg.getString("content")
        //二维码内容的边框留白
        val content_margin = qrCodeCfg.getString("content_margin")
        //生成的二维码，黑块颜色
        val color_black_block = qrCodeCfg.getString("color_black_block")
        //生成的二维码，白块颜色
        val color_white_block = qrCodeCfg.getString("color_white_block")

        //边框线颜色
        val border_color = qrCodeCfg.getString("border_color")
        //边框线宽
        val border_width = qrCodeCfg.getFloatValue("border_width")

        val qrCodeHints = Hashtable<EncodeHintType, Any>()
        //设置二维码的字符集
        qrCodeHints[EncodeHintType.CHARACTER_SET] = Charsets.UTF_8.toString()
        // ZXing parses this hint's string form as an integer number of quiet-zone modules around
        // the code.
        qrCodeHints[EncodeHintType.MARGIN] = content_margin
        //开始生成二维码
        val bitMatrix = MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width_and_height, width_and_height, qrCodeHints)
        // Pixels are stored row-major: point (3,2) in a 200-wide matrix lands at index
        // 2*200+3=403.
        val pixels = IntArray(bitMatrix.width * bitMatrix.height)

        val color_black = Color.parseColor(color_black_block)
        val color_white = Color.parseColor(color_white_block)

        for (y in 0 until bitMatrix.height) {
            for (x in 0 until bitMatrix.width) {
                if (bitMatrix.get(x, y)) {
                    pixels[y * bitMatrix.width + x] = color_black
                } else {
                    pixels[y * bitMatrix.width + x] = color_white
                }
            }
        }
        var qrCodeBitmap = Bitmap.createBitmap(bitMatrix.width, bitMatrix.height, Bitmap.Config.ARGB_8888)
        qrCodeBitmap.setPixels(pixels, 0, bitMatrix.width, 0, 0, bitMatrix.width, bitMatrix.height)

        // A border width of 0, which is also the value when the key is missing, leaves the bitmap
        // unbordered.
        if (border_width != 0F) {
            qrCodeBitmap = setBitmapBorder(qrCodeBitmap, border_color, border_width)
        }

        return qrCodeBitmap
    }

    /**
     * 发送一个http post请求,从服务端获取小程序码的图片流
     * @param reqParams http请求参数
     *
     * 直接把请求服务器获取小程序码的信息全部透传过来，包括url,content等。
     */
    private fun creatAppletCode(reqParams: String): Bitmap {
        val reqParamsJson = JSON.parseObject(reqParams)

        val client = OkHttpClient().newBuilder()
            .build()

        // The "content" string is sent verbatim as the JSON body to the URL given in the same
        // object.
        val requestBody = reqParamsJson.getString("content").toRequestBody("application/json".toMediaTypeOrNull())

        val request: Request = Request.Builder()
            .url(reqParamsJson.getString("url"))
            .method("POST", requestBody)
            .addHeader("Content-Type", "application/json")
            .build()
        val response: Response = client.newCall(request).execute()
        val content_type = response.headers["Content-Type"]

        // Only responses whose Content-Type contains "image" are decoded. Anything else closes the
        // response and throws, which addQRCodeToImage reports as an empty imagePath.
        if (content_type == null || !content_type.contains("image")) {
            response.close()
            throw RuntimeException("creatAppletCode error ${response.body?.toString()}")
        }
        val bytes = response.body?.bytes()
        // bytes() reads the whole body into memory and closes it.
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes!!.size)

        // Both dimensions are multiplied by this factor: a 430px code with scale 0.5 becomes
        // 215px. It must be positive, since a zero-sized result makes createBitmap throw.
        val scale = reqParamsJson.getFloatValue("scale")

        val matrix = Matrix()
        matrix.postScale(scale, scale)
        val resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

        return resizeBmp

    }

    /**
     * 给bitmap添加边框
     */
    private fun setBitmapBorder(srcBitmap: Bitmap, borderColorStr: String, borderWidth: Float): Bitmap {
        //创建画布
        val canvas = Canvas(srcBitmap)
        // The bitmap is drawn on in place, which requires it to be mutable; the one from
        // createQRCode is.
        val rect = canvas.clipBounds
        val paint = Paint()
        paint.color = Color.parseColor(borderColorStr)
        paint.style = Paint.Style.STROKE
        // The stroke is centred on the bitmap's edges, so only about half the width is visible:
        // width 10 shows roughly 5px.
        paint.strokeWidth = borderWidth
        canvas.drawRect(rect, paint)
        canvas.save()
        canvas.restore()
        return srcBitmap
    }

    /**
     * 将输入流写入指定文件中
     */
    fun writeInputToFile(inputStream: InputStream, file: File) {
        // Overwrites the target file and copies in 1024-byte chunks; the output stream is closed
        // here, but the caller still owns and closes the input stream.
        file.outputStream().use { output ->
            inputStream.copyTo(output, 1024)
        }
    }
}
