/*
 * Exercises SharePluginModule's download, file copy, install checks and image composition against
 * the local HTTP server and the Robolectric context. Image results arrive as sharePluginEvent JS
 * events, and imagePath is parsed out of each event's printed map. Copy and install answers come
 * through PromiseImpl callbacks collected into one list. GraphicsMode NATIVE gives bitmaps real
 * pixel buffers, so the decoded pixel values and the QR code that ZXing reads back reflect what
 * the module actually drew.
 */
package com.dratetor.react.component.kt

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.alibaba.fastjson.JSONObject
import com.dratetor.react.component.SharePluginModule
import com.dratetor.router.pool.ProxyPool
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.PromiseImpl
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.rn.ReactStandIn
import standin.rn.ShadowArguments
import standin.rn.ShadowReactInstanceManager
import standin.rn.ShadowSoLoader
import standin.server.SharePaths
import java.io.File

/**
 * The share plugin downloads an image from the server stand-in, copies files, checks
 * installed apps, and composes a QR code onto an image, reporting each new image on "sharePluginEvent".
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowSoLoader::class, ShadowReactInstanceManager::class, ShadowArguments::class],
    instrumentedPackages = ["com.facebook.react", "com.facebook.soloader"])
class SharePluginTest {
    /**
     * Resolve and reject both append their first argument to the same list. A rejection therefore
     * shows up as a value in call order instead of throwing, and getOrNull covers an empty
     * argument array.
     */
    private fun promise(out: MutableList<Any?>) = PromiseImpl(Callback { out.add(it.getOrNull(0)) }, Callback { out.add(it.getOrNull(0)) })

    /** The imagePath of a "getImage" event; the event's map prints as {type=getImage, imagePath=...}. */
    private fun imagePath(event: String): String {
        assertTrue(event, event.contains("type=getImage"))
        // Captures everything up to the next comma or closing brace. When imagePath= is followed
        // directly by }, the group is the empty string, which the mini-program step relies on.
        return Regex("imagePath=([^,}]*)").find(event)!!.groupValues[1]
    }

    @Test
    fun pluginDownloadsCopiesChecksAndComposes() {
        ShareStart.start()
        val plugin = ReactStandIn.modules["SharePluginModule"] as SharePluginModule

        // downloadImage, from the server stand-in
        var from = ReactStandIn.calls.size
        plugin.downloadImage("http://127.0.0.1:18080/share/image.bmp")
        val downloaded = imagePath(ShareStart.events("sharePluginEvent", from).single())
        val bitmap = BitmapFactory.decodeFile(downloaded)
        assertEquals(2, bitmap.width)
        // ORing in 0xFF000000 makes the expected value fully opaque, matching how the decoded
        // bitmap reports its pixels.
        assertEquals(SharePaths.IMAGE_PIXELS[0] or 0xFF000000.toInt(), bitmap.getPixel(0, 0))
        assertEquals(SharePaths.IMAGE_PIXELS[3] or 0xFF000000.toInt(), bitmap.getPixel(1, 1))

        // copyFileToSdcard
        val got = mutableListOf<Any?>()
        plugin.copyFileToSdcard(downloaded, promise(got))
        // got[0] is the copy's path from the resolved promise. Byte equality with the download
        // shows the copy is exact.
        assertTrue(File(got[0] as String).readBytes().contentEquals(File(downloaded).readBytes()))

        // installed apps: this one, and no Kakao
        plugin.isAppInstall(ProxyPool.instance.context.packageName, promise(got))
        plugin.isAppInstall("com.kakao.talk", promise(got))
        plugin.isKakaoInstall(promise(got))
        // got still holds the copy's path at index 0. Dropping it leaves the three install answers
        // in call order: this app's own package is found, and Kakao is not found by either check.
        assertEquals(listOf<Any?>(true, false, false), got.drop(1))

        // a QR code in the bottom-left corner of a white picture decodes back to its text
        val src = File(ProxyPool.instance.context.cacheDir, "src.png")
        // A plain white background leaves the composed code and text as the only dark areas for
        // the reader to find.
        val white = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        src.outputStream().use { white.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val text = "http://127.0.0.1:18080/share/game.html?from=qr"
        // The config mixes plain numbers and numeric strings, such as padding_h 0.05 beside "0.6"
        // and a size of "40", so the module is driven with both forms. The code is 240 pixels
        // square on a 600-pixel image.
        val info = JSONObject().fluentPut("shareType", 1).fluentPut("srcImage", src.absolutePath)
            .fluentPut("padding_h", 0.05).fluentPut("padding_v", 0.05)
            .fluentPut("textCfg", JSONObject().fluentPut("content", "GF").fluentPut("size", "40").fluentPut("color", "#FF0000")
                .fluentPut("bg_color", "#FFFFFF").fluentPut("padding_h", "0.6").fluentPut("padding_v", "0.1"))
            .fluentPut("qrCodeCfg", JSONObject().fluentPut("width_and_height", 240).fluentPut("content", text)
                .fluentPut("content_margin", "2").fluentPut("color_black_block", "#000000").fluentPut("color_white_block", "#FFFFFF")
                .fluentPut("border_color", "#000000").fluentPut("border_width", 0))
        from = ReactStandIn.calls.size
        plugin.addQRCodeToImage(info.toJSONString())
        val composed = BitmapFactory.decodeFile(imagePath(ShareStart.events("sharePluginEvent", from).single()))
        assertEquals(600, composed.width)
        val pixels = IntArray(600 * 600).also { composed.getPixels(it, 0, 600, 0, 0, 600, 600) }
        // RGBLuminanceSource takes the ARGB ints row by row at width 600. HybridBinarizer and
        // QRCodeReader then locate the code wherever it lies, so this checks the encoded text
        // rather than the corner it sits in.
        val decoded = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(600, 600, pixels))))
        assertEquals(text, decoded.text)

        // a mini-program code whose server answers no image: an empty path
        from = ReactStandIn.calls.size
        // fluentPut changes info in place, so this request reuses the same config with shareType 2
        // and a reqParams JSON string. The module still sends a getImage event, with an empty
        // imagePath.
        plugin.addAppletCodeToImage(info.fluentPut("shareType", 2)
            .fluentPut("reqParams", JSONObject().fluentPut("url", "http://127.0.0.1:18080/share/game.html").fluentPut("content", "{}").fluentPut("scale", 1).toJSONString())
            .toJSONString())
        assertEquals("", imagePath(ShareStart.events("sharePluginEvent", from).single()))
    }
}
