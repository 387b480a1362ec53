// Stand-in for the publisher's servers, not the real ones: one small local HTTP server on 127.0.0.1:18080
// (the port assets/sdk.xml points at) that answers the SDK's requests with plain replies, prints each
// request and keeps it (path + body) for tests. Login answers the account it was sent, createOrder gives
// an order number, and nothing is ever paid. Later parts add their paths to `answer`.
package standin.server

import com.alibaba.fastjson.JSONObject
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

object PublisherServer {
    const val PORT = 18080

    /** A request as the server saw it: path, and body (or query for a GET). */
    data class Request(val path: String, val body: String) {
        val params: Map<String, String>
            get() = body.split("&").filter { it.contains("=") }.associate {
                URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
            }
    }

    @JvmField
    val requests: MutableList<Request> = CopyOnWriteArrayList()
    private val orderNo = AtomicInteger(1000)
    private var server: HttpServer? = null

    /**
     * Starts the server once; later calls return the same port. Each Robolectric sandbox loads its own copy of
     * this class, so the running server is kept in the JVM's system properties and a new sandbox takes it over.
     */
    @JvmStatic
    @Synchronized
    fun start(): Int {
        val running = System.getProperties()["standin.server"] as HttpServer?
        if (server == null || running !== server) {
            running?.stop(0)
            server = HttpServer.create(InetSocketAddress("127.0.0.1", PORT), 0).apply {
                createContext("/") { exchange ->
                    val path = exchange.requestURI.path
                    val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
                        .ifEmpty { exchange.requestURI.rawQuery ?: "" }
                    val request = Request(path, body)
                    requests.add(request)
                    println("PublisherServer ${exchange.requestMethod} $path $body")
                    val reply = answer(request)
                    val bytes = (reply ?: "not found").toByteArray()
                    exchange.sendResponseHeaders(if (reply == null) 404 else 200, bytes.size.toLong())
                    exchange.responseBody.use { it.write(bytes) }
                }
                createContext(CodePushPaths.PATH, CodePushPaths::serve)
                start()
            }
            System.getProperties()["standin.server"] = server
        }
        return PORT
    }

    private fun answer(request: Request): String? {
        val p = request.params
        val reply = JSONObject()
        when (request.path.substringAfterLast("/")) {
            "login.do" -> {
                val account = p["pport"] ?: ""
                if (account.isEmpty()) {
                    reply["code"] = "1"
                    reply["msg"] = "empty account"
                } else {
                    reply["code"] = "0"
                    reply["msg"] = ""
                    reply["obj"] = JSONObject().fluentPut("uid", account).fluentPut("passport", account)
                        .fluentPut("token", "token-$account").fluentPut("rzType", p["rzType"] ?: "").fluentPut("ext", "")
                }
            }
            "createOrder.do" -> {
                reply["code"] = "0"
                reply["msg"] = ""
                reply["obj"] = JSONObject().fluentPut("orderNo", "YC${orderNo.incrementAndGet()}")
                    .fluentPut("num", p["num"] ?: "").fluentPut("cash", p["cash"] ?: "")
                    .fluentPut("shopId", p["shopId"] ?: "").fluentPut("currency", p["orderCurrency"] ?: "")
                    .fluentPut("virAmount", "").fluentPut("payUrl", "").fluentPut("ext", "")
            }
            "queryHorsewarRoleInfo.do" -> {
                reply["code"] = "0"
                reply["msg"] = ""
                reply["obj"] = JSONObject().fluentPut("sid", p["sid"] ?: "").fluentPut("uid", p["uid"] ?: "")
            }
            "xinge_notify.do" -> {
                reply["code"] = "0"
                reply["msg"] = ""
            }
            // nothing is ever paid
            "checkImprest.do" -> {
                reply["code"] = "1"
                reply["msg"] = "not paid"
            }
            else -> return CollectPaths.answer(request) ?: PushPaths.answer(request) ?: UpdatePaths.answer(request)
                ?: SharePaths.answer(request) ?: PolicyPaths.answer(request)
        }
        return reply.toJSONString()
    }
}
