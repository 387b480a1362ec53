/*
 * Turns an XML stream into a JSONObject. Builder reads and converts the stream, and its
 * mJsonObject is returned; XmlPullParserException propagates to the caller.
 */
package sdk.proxy.component

import bjm.fastjson.JSONObject

import java.io.InputStream

import org.xmlpull.v1.XmlPullParserException

import sdk.proxy.component.impl.Builder
import sdk.proxy.protocol.XmlToJsonProtocol

class XmlToJsonComponent : XmlToJsonProtocol {
    @Throws(XmlPullParserException::class)
    override fun toJson(inputStream: InputStream): JSONObject {
        return Builder(inputStream).build().mJsonObject
    }
}
