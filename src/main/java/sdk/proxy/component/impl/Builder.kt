package sdk.proxy.component.impl

import android.util.Xml
import bjm.fastjson.JSONArray
import bjm.fastjson.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import java.io.InputStream

/**
 * Turns an XML stream into JSON: each element is an object whose attributes are its keys and whose
 * text goes under "content"; child elements of one name that repeat become a JSONArray. For example
 * <StringList><String Name="a" Value="1"/><String Name="b">2</String></StringList> gives
 * {"StringList":{"String":[{"Name":"a","Value":"1"},{"Name":"b","content":"2"}]}}.
 */
class Builder(private val inputStream: InputStream) {

    /**
     * What build() gives: the whole document as one object.
     */
    class XmlToJson(val mJsonObject: JSONObject)

    @Throws(XmlPullParserException::class, IOException::class)
    fun build(): XmlToJson {
        val parser = Xml.newPullParser()
        parser.setInput(inputStream, null)
        val root = JSONObject()
        val open = ArrayDeque<JSONObject>()
        open.addLast(root)
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            when (event) {
                XmlPullParser.START_TAG -> {
                    val element = JSONObject()
                    for (i in 0 until parser.attributeCount) {
                        element.put(parser.getAttributeName(i), parser.getAttributeValue(i))
                    }
                    addChild(open.last(), parser.name, element)
                    open.addLast(element)
                }
                XmlPullParser.TEXT -> {
                    val text = parser.text.trim()
                    if (text.isNotEmpty()) {
                        val current = open.last()
                        current.put("content", (current.getString("content") ?: "") + text)
                    }
                }
                XmlPullParser.END_TAG -> open.removeLast()
            }
            event = parser.next()
        }
        return XmlToJson(root)
    }

    private fun addChild(parent: JSONObject, name: String, element: JSONObject) {
        when (val existing = parent.get(name)) {
            null -> parent.put(name, element)
            is JSONArray -> existing.add(element)
            else -> parent.put(name, JSONArray().apply {
                add(existing)
                add(element)
            })
        }
    }
}
