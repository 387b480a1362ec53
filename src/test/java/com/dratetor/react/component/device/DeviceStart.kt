package com.dratetor.react.component.device

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import bjm.fastjson.JSON
import bjm.fastjson.JSONObject
import com.dratetor.router.extra.gen.component.*
import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.utils.Params
import com.dratetor.router.waitFor
import com.unity3d.player.UnityPlayer
import java.util.Collections
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The SDK as the manifest's Application starts it, a Unity game and a plain host activity
 * handed to Proxyer; the game's events go to Proxyer.eventHandler and its answers are read from
 * UnityPlayer's messages.
 */
object DeviceStart {
    fun host(): Activity {
        ProxyPool.instance.projectInfo.enterType = 1
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Proxyer.instance.setContext(activity)
        UnityPlayer.messages.clear()
        return activity
    }

    fun send(eventName: String, eventData: Map<String, String> = emptyMap()): String {
        val answer = Proxyer.instance.eventHandler(eventName, Params().also { it.setParams(eventData) })
        shadowOf(Looper.getMainLooper()).idle()
        return answer
    }

    fun unityEvents(eventName: String): List<JSONObject> =
        UnityPlayer.messages.toList()
            .filter { it.startsWith("SDKProxyManager OnMsgFromSDKProxy ") }
            .map { JSON.parseObject(it.substringAfter("OnMsgFromSDKProxy ")) }
            .filter { it.getString("eventName") == eventName }

    fun waitForUnity(eventName: String): JSONObject {
        waitFor("$eventName to Unity") { unityEvents(eventName).isNotEmpty() }
        return unityEvents(eventName).last()
    }

    fun code(event: JSONObject): String = event.getJSONObject("eventData").getString("code")

    /** Sets up the media store (authority "media") the tests use. */
    fun mediaStore() = Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
}

/**
 * The device's media store in the tests: inserts are kept (the test registers the output stream of
 * the new item with the shadow resolver); a query answers the newest picture set in `latest` (path and seconds when added).
 */
class FakeMediaStore : ContentProvider() {
    companion object {
        val inserted: MutableList<ContentValues> = Collections.synchronizedList(ArrayList())
        var latest: Pair<String, Long>? = null
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val cursor = MatrixCursor(arrayOf(MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED))
        latest?.let { cursor.addRow(arrayOf<Any>(it.first, it.second)) }
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        inserted.add(ContentValues(values))
        return Uri.withAppendedPath(uri, inserted.size.toString())
    }

    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
