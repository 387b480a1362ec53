/*
 * Exposes HTTP form posts and file or text downloads to React Native JavaScript through a shared
 * HTTP utility. postForm flattens the JS parameter map into string pairs and always settles its
 * promise with a result map whose requestSuccess flag marks success. downloadFile and
 * downloadContent choose a target directory, create it, and report through a one-shot JS callback.
 * downloadContent additionally reads the downloaded text back and deletes its temporary file.
 */
package sdk.proxy.component.react.module

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableMapKeySetIterator
import com.friendtimes.http.HttpUtility
import com.friendtimes.http.callback.FileCallback
import com.friendtimes.http.callback.StringCallback
import com.friendtimes.http.config.HttpMethod
import com.dratetor.reactnative.ReactMapUtils
import java.io.File
import java.util.UUID
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Response

class HttpModule(reactContext: ReactApplicationContext) :
	ReactContextBaseJavaModule(reactContext) {
	private var client: OkHttpClient = OkHttpClient.Builder().build()

	override fun getName(): String {
		return "HttpModule"
	}

	@ReactMethod
	fun postForm(url: String, requestType: Int, params: ReadableMap, promise: Promise) {
		// 开始网络请求
		val map = mutableMapOf<String, String>()
		val iterator: ReadableMapKeySetIterator = params.keySetIterator()
		while (iterator.hasNextKey()) {
			val key: String = iterator.nextKey()
			map[key] = params.getString(key) ?: ""
		}
		try {
			HttpUtility.getInstance()
				.execute(HttpMethod.POST, url, map, object : StringCallback() {
					override fun onResponse(response: String) {
						// 成功后返回给promise参数
						val response_map = Arguments.createMap()
						response_map.putString("url", url)
						response_map.putInt("requestType", requestType)
						response_map.putBoolean("requestSuccess", true)
						response_map.putString("json", response)
						promise.resolve(response_map)
					}

					// Failure with no HTTP response, such as a connection error, puts only the
					// exception message in "message", which may be null.
					override fun onError(call: Call?, e: Exception?) {
						val error_map = Arguments.createMap()
						error_map.putString("url", url)
						error_map.putInt("requestType", requestType)
						error_map.putBoolean("requestSuccess", false)
						error_map.putString(
							"message",
							e?.message
						)
						promise.resolve(error_map)
					}

					// Failure after a response arrived reports the status code and reason text
					// instead of the exception, for example "errorCode = 500，desc = Internal
					// Server Error".
					override fun onError(call: Call?, response: Response?, e: Exception?) {
						val error_map = Arguments.createMap()
						error_map.putString("url", url)
						error_map.putInt("requestType", requestType)
						error_map.putBoolean("requestSuccess", false)
						error_map.putString(
							"message",
							"errorCode = " + response?.code + "，desc = " + response?.message
						)
						promise.resolve(error_map)
					}
				})
		} catch (e: Exception) {
			// An exception thrown by execute itself is logged and settles the promise as a failure.
			e.printStackTrace()
			val error_map = Arguments.createMap()
			error_map.putString("url", url)
			error_map.putInt("requestType", requestType)
			error_map.putBoolean("requestSuccess", false)
			error_map.putString("message", e.message)
			promise.resolve(error_map)
		}
	}

	// 下载文件
	@ReactMethod
	fun downloadFile(
		params: ReadableMap,
		callback: Callback
	) {
		val url = ReactMapUtils.getMapStringValue(params, "url")
		val fileName = ReactMapUtils.getMapStringValue(params, "fileName")

		val isSaveSandbox = ReactMapUtils.getMapBoolValue(params, "isSaveSandbox")

		val isSaveCacheDir = ReactMapUtils.getMapBoolValue(params, "isSaveCacheDir")

		val saveDir = ReactMapUtils.getMapStringValue(params, "saveDir")

		// 构建自定义文件保存路径
		var cacheDir: File? = null
		// The two flags pick one of four roots: sandbox plus cache gives the internal cache dir,
		// sandbox alone gives internal files, cache alone gives the external cache, and neither
		// gives external files. The external roots can be null when shared storage is unavailable.
		if (isSaveSandbox) {
			cacheDir =
				if (isSaveCacheDir) reactApplicationContext.cacheDir else reactApplicationContext.filesDir
		} else {
			cacheDir = if (isSaveCacheDir) {
				reactApplicationContext.externalCacheDir
			} else {
				reactApplicationContext.getExternalFilesDir(null)
			}
		}

		// A non-empty saveDir is treated as a subfolder under the chosen root, for example "docs"
		// under the internal files dir.
		if (saveDir.isNotEmpty()) {
			cacheDir = File(cacheDir, saveDir)
		}

		// 确保文件夹存在，避免下载出错
		cacheDir?.mkdirs()

		// 开始下载文件
		HttpUtility.getInstance().executeDownloadFile(url, object : FileCallback(cacheDir?.absolutePath, fileName) {

			override fun onResponse(response: File) {
				callback.invoke(true)
			}

			// Progress is not forwarded to JS.
			override fun inProgress(progress: Float) {

			}

			override fun onError(call: Call, e: Exception) {
				callback.invoke(false, e.toString())
			}

			override fun onError(call: Call, response: Response, e: Exception) {
				callback.invoke(false, e.toString(), response.code.toString())
			}
		})
	}

	// 下载文本内容
	@ReactMethod
	fun downloadContent(url: String, callback: Callback) {
		// 构建自定义文件保存路径
		val cacheDir: File? = reactApplicationContext.cacheDir

		// 确保文件夹存在，避免下载出错
		cacheDir?.mkdirs()

		// A random UUID name keeps concurrent content downloads from writing over each other's
		// temporary files.
		val tempFile = "${UUID.randomUUID()}.txt"

		// 开始下载文件
		HttpUtility.getInstance().executeDownloadFile(url, object : FileCallback(cacheDir?.absolutePath, tempFile) {

			override fun onResponse(response: File) {
				// The text is read and passed to JS before the temporary file is deleted, so the
				// file never outlives a successful call.
				callback.invoke(true, response.readText())
				response.delete()
			}

			override fun inProgress(progress: Float) {

			}

			override fun onError(call: Call, e: Exception) {
				callback.invoke(false, e.toString())
			}

			override fun onError(call: Call, response: Response, e: Exception) {
				callback.invoke(false, e.toString(), response.code.toString())
			}
		})
	}
}
