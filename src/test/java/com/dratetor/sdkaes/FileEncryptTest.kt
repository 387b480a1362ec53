/*
 * Drives the FileEncrypt command line through its main method with real temporary files. One test
 * encrypts random bytes and decrypts them with the flags in a different order, expecting the input
 * back. The other feeds malformed argument lists and expects the usage line on standard output,
 * with no output file made and the input left alone.
 */
package com.dratetor.sdkaes

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.nio.file.Files
import java.util.Random
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The FileEncrypt command line, `e|d -i input -o output`. A plain JUnit test: java.util.Random,
 * as kotlin.random reads android.os.Build, which breaks outside Robolectric.
 */
class FileEncryptTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a folder of its own.
     */
    private val dir = Files.createTempDirectory("fileencrypt").toFile()

    @Test
    fun encryptThenDecryptGivesTheInputBack() {
        // 5000 random bytes, so a pass cannot rest on some special content.
        val a = File(dir, "a").apply { writeBytes(ByteArray(5000).also { Random().nextBytes(it) }) }
        val b = File(dir, "b")
        val c = File(dir, "c")
        FileEncrypt.main(arrayOf("e", "-i", a.path, "-o", b.path))
        // "-o" comes before "-i" here, so the flags are read by name, not by position.
        FileEncrypt.main(arrayOf("d", "-o", c.path, "-i", b.path))
        assertFalse(a.readBytes().contentEquals(b.readBytes()))
        assertArrayEquals(a.readBytes(), c.readBytes())
    }

    @Test
    fun aMissingOrUnknownArgumentPrintsTheUsageAndTouchesNoFile() {
        val a = File(dir, "a").apply { writeText("text") }
        val out = File(dir, "out")
        // No arguments, no "-o", the unknown mode "x", and "-o" with no value after it.
        for (args in listOf(arrayOf(), arrayOf("e", "-i", a.path), arrayOf("x", "-i", a.path, "-o", out.path),
                arrayOf("d", "-i", a.path, "-o"))) {
            val printed = ByteArrayOutputStream()
            val stdout = System.out
            // Standard output is swapped for a buffer so the usage text can be checked.
            System.setOut(PrintStream(printed))
            try {
                FileEncrypt.main(args)
            } finally {
                // Restored in finally, so a throwing main cannot leave later output captured.
                System.setOut(stdout)
            }
            assertTrue(printed.toString(), printed.toString().contains("AES encrypt: java -jar aes.jar e -i inputPath -o outputPath"))
            assertFalse(out.exists())
        }
        assertTrue(a.readText() == "text")
    }
}
