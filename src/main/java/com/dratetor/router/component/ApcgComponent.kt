/*
 * Saves and returns a game-info string through the shared file tool; with no file tool, saving
 * does nothing and reading returns an empty string.
 */
package com.dratetor.router.component

import com.dratetor.router.utils.Params

class ApcgComponent :ExtendServiceComponent() {

    fun saveGameInfo(params: Params) {
        fileTool()?.saveGameInfo(params.getString("info"))
    }

    fun gameInfo(): String {
        return fileTool()?.getGameInfo() ?: ""
    }
}
