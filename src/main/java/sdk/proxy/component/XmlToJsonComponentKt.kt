/*
 * Small entry point that prints the process's current working directory.
 */
@file:JvmName("XmlToJsonComponentKt")

package sdk.proxy.component

import java.io.File

fun main() {
    val currentDirectoryPath = File("").absolutePath
    println(currentDirectoryPath)
}
