/*
 * Declares reading XML from a stream into a fastjson JSONObject.
 */
package sdk.proxy.protocol

import bjm.fastjson.JSONObject
import java.io.InputStream

interface XmlToJsonProtocol {
    fun toJson(inputStream: InputStream): JSONObject
}
