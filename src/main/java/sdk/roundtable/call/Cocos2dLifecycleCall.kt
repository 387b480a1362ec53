/*
 * Forwards an Activity callback, given by name with its arguments packed positionally in an
 * untyped array, to the matching Proxyer method. Arguments are cast in the order the Activity
 * callback declares them. A mismatch throws ClassCastException, and a short array throws an index
 * exception. Nullable Intents are replaced with empty ones so Proxyer always receives a non-null
 * Intent. Any other name goes to eventHandler.
 */
package sdk.roundtable.call

import android.content.Intent
import android.content.res.Configuration

import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.utils.Params
import com.dratetor.session.Call

/**
 * 描述： 生命周期调用
 */

class Cocos2dLifecycleCall(private val event: String, private val objects: Array<Any>) : Call() {
    override fun execute() {
        when (event) {
            "onActivityResult" -> {
                // Expects requestCode, resultCode and Intent at indexes 0, 1 and 2.
                val requestCode = objects[0] as Int
                val resultCode = objects[1] as Int
                var data = objects[2] as? Intent
                // A result with no data, for example a cancelled one, yields an empty Intent
                // instead of null.
                data = data ?: Intent()

                Proxyer.getInstance().onActivityResult(requestCode, resultCode, data)
            }
            "onConfigurationChanged" -> {
                Proxyer.getInstance().onConfigurationChanged(objects[0] as Configuration)
            }
            "onRequestPermissionsResult" -> {
                // Expects the request code, then the permission names, then the grant results,
                // which pair with the names by index.
                val permsRequestCode = objects[0] as Int
                val permissions = objects[1] as Array<String>
                val grantResults = objects[2] as IntArray
                Proxyer.getInstance().onRequestPermissionsResult(permsRequestCode, permissions, grantResults)
            }
            "onNewIntent" -> {
                var newIntent = objects[0] as? Intent
                newIntent = newIntent ?: Intent()

                Proxyer.getInstance().onNewIntent(newIntent)
            }
            "onStart" ->
                Proxyer.getInstance().onStart()
            "onRestart" ->
                Proxyer.getInstance().onRestart()

            "onResume" ->
                Proxyer.getInstance().onResume()

            "onExitGame" ->
                Proxyer.getInstance().exitGame()

            "onPause" ->
                Proxyer.getInstance().onPause()

            "onStop" ->
                Proxyer.getInstance().onStop()

            "onBackPressed" ->
                Proxyer.getInstance().onBackPressed()

            "onDestroy" ->
                Proxyer.getInstance().onDestroy()
            else -> {
                // Unknown names pass the whole argument array unchanged under "life_event_info".
                Proxyer.getInstance().eventHandler(event, Params().apply { set("life_event_info", objects) })
            }
        }


    }
}
