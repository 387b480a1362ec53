/*
 * Shows Android toasts requested from JavaScript, with an optional gravity. Each call launches a
 * coroutine on the main dispatcher, because React Native methods are not invoked on the UI thread.
 * The toast is built from the application held by the proxy pool rather than from the React
 * context.
 */
package sdk.proxy.component.react.module

import android.widget.Toast
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dratetor.router.pool.ProxyPool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class HwyToastModule constructor(context: ReactApplicationContext) :
        ReactContextBaseJavaModule(context) {

    override fun getName(): String {
        return "HwyToastModule"
    }

    // 参数二：Toast 显示的时长，0代表短，1代表长
    @ReactMethod
    fun show(message:String,duration:Int){
        // 开启携程异步执行
        GlobalScope.launch(Dispatchers.Main) {
            // Duration is passed straight through, so 0 and 1 match Toast.LENGTH_SHORT and
            // Toast.LENGTH_LONG.
            Toast.makeText(ProxyPool.getInstance().application, message, duration).show()
            cancel()
        }

    }

    @ReactMethod
    fun showWithGravity(message:String,duration:Int,gravity:Int){
        // 开启携程异步执行
        GlobalScope.launch(Dispatchers.Main) {
            val toast = Toast.makeText(ProxyPool.getInstance().application, message, duration)
            // The x and y offsets are always zero; only the gravity value from JS takes effect.
            toast.setGravity(gravity,0,0)
            toast.show()
            cancel()
        }
    }
}
