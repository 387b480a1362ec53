/*
 * Maps short constant names to game identifier strings. The values differ in spelling and case
 * from the names, so compare against the constants themselves.
 */
package com.dratetor.router.model

/**
 * 游戏定义常量
 */
class Game {
    companion object {
        val XFQZ = "APCG"
        val GTJ = "PalaceM4"
        val XFZ = "PalaceM2"
        val DWXX = "unity3dm"
        val ZZFS = "gom"
        val JMFY = "PalaceM3"
        val FSWQG = "p5"
        val HXWY = "xm"
        val ZSHX = "mr"
        val XTJH = "dg"
        val YGCT = "md"
        val HCDL = "PetM"
        val MFM = "mfm"
        val HDMXJ = "m3"
        val YMSSG = "ymssg"
        val DLLSZJ = "waf"
        val CSWB = "cswb"
    }
}
