/*
 * Builds and posts Android notifications for push messages. Builder collects the title, message,
 * message id, icons and banner flag, and build() wraps it in a NotificationImpl. Each public
 * notify method stores the receiver class and action. It then posts either a plain notification or
 * a big-picture one whose image comes from a drawable decoded at once or from a URL downloaded on
 * a worker thread and returned on the main looper. showNotification attaches a broadcast
 * PendingIntent that carries the messageId, creates the channel on Android O and later, and posts.
 */
package com.bravivia.push.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.bravivia.push.util.PushLog
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger

/**
 * The constructor is private, so instances come only from Builder.build(). The init block logs the
 * builder through its toString.
 */
class NotificationImpl private constructor(private val builder: Builder) : HwyNotification {

    init {
        PushLog.d("Push Message:$builder")
    }

    /**
     * Set by each public notify method and read by showNotification as the Intent's target class
     * and action. On the URL path they are read only once the download finishes.
     */
    private var broadcastReceiver: Class<*>? = null
    private var action: String? = null

    companion object {
        private const val channelId = "default"
        private val nextRequestCode = AtomicInteger(1)
    }

    object NotificationUtil {

        /**
         * First looks up a drawable named "notify_icon" in the app's own package. getIdentifier
         * returns 0 when nothing is found, and only then is the manifest meta-data key
         * "bjm_icon_name" read and looked up. The result stays 0 if neither lookup finds a
         * drawable.
         */
        fun getIcon(context: Context): Int {
            var iconId = context.resources.getIdentifier("notify_icon", "drawable", context.packageName)
            if (iconId <= 0) {
                try {
                    val metaData = context.packageManager.getApplicationInfo(
                        context.packageName,
                        PackageManager.GET_META_DATA
                    ).metaData
                    val iconName = metaData?.get("bjm_icon_name")?.toString() ?: ""
                    iconId = context.resources.getIdentifier(iconName, "drawable", context.packageName)
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
            }
            return iconId
        }

        /**
         * Any failure, such as a labelRes of 0 when the label is not a string resource, yields an
         * empty string instead of an exception.
         */
        fun getAppName(context: Context): String {
            val appName = try {
                context.resources.getString(context.applicationInfo.labelRes)
            } catch (e: Exception) {
                return ""
            }
            return appName
        }
    }

    /**
     * Returns at once. The notification is posted later on the main thread, and it is plain if the
     * download produced no bitmap.
     */
    override fun notificationForBigImage(imgUrl: String, cls: Class<*>?, action: String?) {
        this.broadcastReceiver = cls
        this.action = action
        loadImage(imgUrl, object : LoadImageListener {
            override fun onComplete(bitmap: Bitmap?) {
                notificationForBigImage(bitmap)
            }
        })
    }

    override fun notificationForBigImage(bigPic: Int, cls: Class<*>?, action: String?) {
        this.broadcastReceiver = cls
        this.action = action
        // decodeResource returns null when the resource cannot be decoded, which falls through to
        // a plain notification.
        notificationForBigImage(BitmapFactory.decodeResource(builder.context.resources, bigPic))
    }

    /**
     * Both branches post through showNotification. A bitmap only adds the expanded style, which
     * repeats the title as the big title and the message as the summary.
     */
    private fun notificationForBigImage(bitmap: Bitmap?) {
        val mBuilder = getBuilder()
        if (bitmap == null) {
            showNotification(mBuilder)
        } else {
            val bigPictureStyle = NotificationCompat.BigPictureStyle()
            bigPictureStyle.bigPicture(bitmap)
            bigPictureStyle.setBigContentTitle(builder.title)
            bigPictureStyle.setSummaryText(builder.message)
            mBuilder.setStyle(bigPictureStyle)
            showNotification(mBuilder)
        }
    }

    override fun notificationForNormal(cls: Class<*>?, action: String?) {
        this.broadcastReceiver = cls
        this.action = action
        showNotification(getBuilder())
    }

    /**
     * The parameter shadows the field, so this.builder is the push Builder and builder is the
     * NotificationCompat one.
     */
    private fun showNotification(builder: NotificationCompat.Builder) {
        val intent = Intent(this.builder.context, broadcastReceiver)
        intent.action = action
        intent.putExtra("messageId", this.builder.messageId)

        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        // Each call gets a new request code, counting up from 1 across all instances. Without it,
        // FLAG_UPDATE_CURRENT would overwrite the messageId extra of an earlier, still-visible
        // notification's intent.
        val pendingIntent = PendingIntent.getBroadcast(this.builder.context, nextRequestCode.getAndIncrement(), intent, flags)

        builder.setContentIntent(pendingIntent)
        // A banner reuses the same PendingIntent as its full-screen intent.
        if (this.builder.isBanner) {
            builder.setFullScreenIntent(pendingIntent, true)
        }

        val manager = this.builder.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Creating a channel that already exists does not change its importance, so this call is
        // repeated on every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_MAX)
            manager.createNotificationChannel(channel)
        }
        // Takes the first ten digits of the epoch-millisecond string, which is the whole seconds.
        // For example, 1234567890123 becomes 1234567890, and that fits in an Int.
        val notificationId = ("" + System.currentTimeMillis()).substring(0, 10).toInt()
        manager.notify(notificationId, builder.build())
    }

    /**
     * Builds a fresh NotificationCompat builder on the shared channel from the push Builder's
     * fields. A null largeBitmap leaves no large icon.
     */
    private fun getBuilder(): NotificationCompat.Builder {
        val mBuilder = NotificationCompat.Builder(builder.context, channelId)

        mBuilder.setSmallIcon(builder.smallIcon)

        // 设置标题
        mBuilder.setContentTitle(builder.title)

        // 设置内容
        mBuilder.setContentText(builder.message)

        // 点击通知栏,自动清除通知
        mBuilder.setAutoCancel(true)

        // 使用默认的声音、振动和呼吸灯
        mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL)

        mBuilder.setLargeIcon(builder.largeBitmap)

        return mBuilder
    }

    /**
     * Called exactly once per loadImage, on the main thread, with the decoded bitmap or null.
     */
    interface LoadImageListener {
        fun onComplete(bitmap: Bitmap?)
    }

    // 在子线程下载图片,结果回调到主线程
    private fun loadImage(url: String, loadImageListener: LoadImageListener) {
        Thread {
            PushLog.i("Image URL:$url")
            var bitmap: Bitmap? = null
            var conn: HttpURLConnection? = null
            try {

                // The cast assumes an http or https URL.
                conn = URL(url).openConnection() as HttpURLConnection
                conn.setDoInput(true)
                conn.connect()
                bitmap = conn.getInputStream().use { inputStream -> BitmapFactory.decodeStream(inputStream) }
            } catch (e: MalformedURLException) {
                PushLog.i("Load Image Error:" + e.getLocalizedMessage())
                e.printStackTrace()
            } catch (e: IOException) {
                PushLog.i("Load Image Error1:" + e.getLocalizedMessage())
                e.printStackTrace()
            } finally {
                // The finally block posts the result in every case, so the listener runs even when
                // the connection or decoding fails.
                conn?.disconnect()
                // A read-only copy of the bitmap is captured by the posted lambda.
                val finalBitmap = bitmap
                Handler(Looper.getMainLooper()).post {
                    PushLog.i(if (finalBitmap == null) "Load Image Failed." else finalBitmap.toString())
                    loadImageListener.onComplete(finalBitmap)
                }
            }
        }.start()
    }

    /**
     * Each setter returns this so calls can be chained. NotificationImpl reads the public fields
     * directly when it posts.
     */
    class Builder(val context: Context) {
        var title: String? = null
        var message: String? = null
        var messageId: String = "0";

        var smallIcon: Int = 0
        private var largeIcon: Int = 0
        var largeBitmap: Bitmap? = null;

        var isBanner: Boolean = false


        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun setMessageId(id: String): Builder {
            this.messageId = id
            return this
        }

        fun setMessgae(message: String?): Builder {
            this.message = message
            return this
        }


        fun setSmallIcon(smallIcon: Int): Builder {
            this.smallIcon = smallIcon
            return this
        }

        fun setBannerState(isBanner: Boolean): Builder {
            this.isBanner = isBanner
            return this
        }

        /**
         * The resource is decoded right away on the calling thread. largeIcon itself is kept only
         * for toString.
         */
        fun setLargeIcon(largeIcon: Int): Builder {
            this.largeIcon = largeIcon
            largeBitmap = createLargeBitmap(largeIcon)
            return this
        }

        private fun createLargeBitmap(largeIcon: Int): Bitmap? {
            return BitmapFactory.decodeResource(context.resources, largeIcon)
        }

        /**
         * Used by NotificationImpl's init log. If formatting throws, a fixed text is returned
         * instead.
         */
        override fun toString(): String {
            val result: String
            try {
                result = String.format(
                    "Title:%s\nMessage:%s\nsmallIcon:%d\nlargeIcon:%d\nlargeBitmap:%s,\nContext:%s",
                    title,
                    message,
                    smallIcon,
                    largeIcon,
                    if (largeBitmap == null) "null" else largeBitmap.toString(),
                    context.toString()
                )
            } catch (e: Exception) {
                e.printStackTrace()
                return "Has Params Is Null.";
            }
            return result
        }

        /**
         * Each call returns a new NotificationImpl that holds this same Builder, so later setter
         * calls are seen by instances already built.
         */
        fun build(): NotificationImpl {
            return NotificationImpl(this)
        }
    }
}
