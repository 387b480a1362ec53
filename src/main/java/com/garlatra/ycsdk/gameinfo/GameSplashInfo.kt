package com.garlatra.ycsdk.gameinfo

import java.util.ArrayList

// The constructor arguments are accepted but not kept.
class GameSplashInfo {
    constructor()

    /**
     * Kotlin has no implicit Int-to-Float conversion, so Int callers need the second overload.
     */
    constructor(second: Float, list: ArrayList<String>)

    constructor(second: Int, list: ArrayList<String>)
}
