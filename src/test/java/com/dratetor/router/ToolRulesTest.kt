/*
 * Checks three tools that the start code relies on, each fetched from ComponentPool by its
 * protocol's canonical name. The channel tool must read a channel pair from an APK Signing Block
 * that the test builds into a real zip, and must give null for a zip without one. The XML tool
 * must turn an attribute into a key of that name and element text into "content". The file tool
 * must create the missing folders of a new file's path. The tests share only the temporary folder.
 */
package com.dratetor.router

import com.dratetor.router.pool.ComponentPool
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdk.proxy.protocol.ChannelToolProtocol
import sdk.proxy.protocol.FileToolProtocol
import sdk.proxy.protocol.XmlToJsonProtocol

/** The rules the start's tools rest on: the APK's channel block, the sdk.xml form and a new file's folders. */
@RunWith(RobolectricTestRunner::class)
class ToolRulesTest {
    @get:Rule val folder = TemporaryFolder()

    /**
     * A getter, so the pool is asked again on each use; the cast fails if the pool holds another
     * class under that name.
     */
    private val channelTool get() = ComponentPool.instance.getComponent(ChannelToolProtocol::class.java.canonicalName!!) as ChannelToolProtocol

    /** A zip whose APK Signing Block holds one channel pair, as packaging writes it. */
    private fun apkWithChannelBlock(json: String): File {
        // A one-entry zip with no archive comment, so its end-of-central-directory record is
        // exactly the last 22 bytes.
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { it.putNextEntry(ZipEntry("classes.dex")); it.write(1); it.closeEntry() }
        }.toByteArray()
        val eocd = zip.size - 22
        // Offset 16 of that record holds the central directory's start, little-endian like every
        // zip field.
        val centralDir = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN).getInt(eocd + 16)
        val value = json.toByteArray()
        // The block size counts everything after the leading size field: pair length (8), pair id
        // (4), the value, the trailing size (8) and the 16-byte magic; a 30-byte JSON gives 66.
        val blockSize = 8L + 4 + value.size + 8 + 16
        // Eight more bytes for the leading size field itself, so 66 becomes a 74-byte buffer.
        val block = ByteBuffer.allocate((blockSize + 8).toInt()).order(ByteOrder.LITTLE_ENDIAN)
            .putLong(blockSize).putLong(4L + value.size).putInt(0x71777777).put(value)
            .putLong(blockSize).put("APK Sig Block 42".toByteArray()).array()
        // The signing block must sit right before the central directory, so it is spliced in at
        // that offset.
        val apk = zip.copyOfRange(0, centralDir) + block + zip.copyOfRange(centralDir, zip.size)
        // Everything after the block moved by its length, so the record's central directory offset
        // is rewritten to the new start.
        ByteBuffer.wrap(apk).order(ByteOrder.LITTLE_ENDIAN).putInt(eocd + block.size + 16, centralDir + block.size)
        return folder.newFile("game.apk").apply { writeBytes(apk) }
    }

    @Test
    fun channelBlockIsReadFromTheApk() {
        // The JSON's "channel" becomes the channel, and its other keys land in extraInfo.
        val info = channelTool.getChannelInfo(apkWithChannelBlock("""{"channel":"gw","adCode":"a1"}"""))!!
        assertEquals("gw", info.channel)
        assertEquals("a1", info.extraInfo["adCode"])
        val plainZip = folder.newFile("plain.apk").apply {
            ZipOutputStream(outputStream()).use { it.putNextEntry(ZipEntry("a")); it.closeEntry() }
        }
        // A zip with no signing block gives null rather than an empty info.
        assertNull(channelTool.getChannelInfo(plainZip))
    }

    @Test
    fun sdkXmlValuesComeFromValueOrText() {
        val xml = """<StringList><String Name="a" Value="1"/><String Name="b">2</String></StringList>"""
        // An element repeated under one parent comes back as a JSON array, in document order.
        val strings = (ComponentPool.instance.getComponent(XmlToJsonProtocol::class.java.canonicalName!!) as XmlToJsonProtocol).toJson(xml.byteInputStream()).getJSONObject("StringList").getJSONArray("String")
        assertEquals("1", strings.getJSONObject(0).getString("Value"))
        // Text inside the element is keyed "content", not "Value".
        assertEquals("2", strings.getJSONObject(1).getString("content"))
        // the start's own sdk.xml gives languageName as text
        assertEquals("cn", com.dratetor.router.pool.ProxyPool.instance.projectInfo.languageName)
    }

    @Test
    fun createFileMakesTheFoldersOfANewFile() {
        val fileTool = ComponentPool.instance.getComponent(FileToolProtocol::class.java.canonicalName!!) as FileToolProtocol
        // The "cache" folder does not exist under the temporary root, so the write below works
        // only if createFile made it.
        val file = fileTool.createFile(File(folder.root, "cache/info.json").path)
        file.writeText("{}")
        assertEquals("{}", file.readText())
    }
}
