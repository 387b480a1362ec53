// Stand-in for the share pages and images the publisher serves, not the real ones: its paths on the
// local server stand-in (PublisherServer). /share/game.html is the page hwy_share_ext.json shares,
// and /share/image.bmp a 2x2 picture whose bytes are all ASCII, so it goes out as the text reply.
package standin.server

object SharePaths {
    /** The four pixels of /share/image.bmp, top row first, as 0xRRGGBB. */
    val IMAGE_PIXELS = intArrayOf(0x102030, 0x403020, 0x203040, 0x302010)

    /** The reply for a share path, or null when the path is not a share one. */
    @JvmStatic
    fun answer(request: PublisherServer.Request): String? {
        return when (request.path) {
            "/share/game.html" -> "<html><body>GF</body></html>"
            "/share/image.bmp" -> image()
            else -> null
        }
    }

    /** A 24-bit BMP: 54 bytes of headers, then two bottom-up rows of 2 pixels (BGR) padded to 8 bytes. */
    private fun image(): String {
        val bytes = ArrayList<Int>()
        fun le(value: Int, size: Int) = repeat(size) { bytes.add((value shr (8 * it)) and 0xFF) }
        bytes.add('B'.code); bytes.add('M'.code)
        le(54 + 16, 4); le(0, 4); le(54, 4)
        le(40, 4); le(2, 4); le(2, 4); le(1, 2); le(24, 2); le(0, 4); le(16, 4); le(0, 4); le(0, 4); le(0, 4); le(0, 4)
        for (row in intArrayOf(1, 0)) {
            for (x in 0..1) {
                val rgb = IMAGE_PIXELS[row * 2 + x]
                bytes.add(rgb and 0xFF); bytes.add((rgb shr 8) and 0xFF); bytes.add((rgb shr 16) and 0xFF)
            }
            le(0, 2)
        }
        return String(CharArray(bytes.size) { bytes[it].toChar() })
    }
}
