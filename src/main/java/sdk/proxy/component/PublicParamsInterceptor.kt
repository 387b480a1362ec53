package sdk.proxy.component

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the SDK's public request params to every request of RN networking and HttpUtility: the
 * User-Agent "<appTitle><extraSign>/<WebView agent>" once RnComponent has set it.
 */
class PublicParamsInterceptor : Interceptor {
    @Volatile
    private var userAgent: String? = null

    fun setUserAgent(userAgent: String) {
        this.userAgent = userAgent
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val ua = userAgent ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("User-Agent", ua).build())
    }
}
