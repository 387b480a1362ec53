/*
 * Forwards data-collection calls to the CollectionProtocol component that ComponentPool holds
 * under that interface's canonical name. Each entry point looks the component up again, returns
 * quietly when it is missing or of another type, puts its arguments into a fresh CollectInfo and
 * hands that on. Any Throwable is printed and dropped, so callers get no error back, and
 * collection is started at most once.
 */
package com.dratetor.router.core

import android.os.Build
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.model.CollectInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.function.CollectionProtocol

class CollectionUtil {
    companion object{

        /** 权限是否通过 */
        private const val PERMISSION_GRANT = "0"

        /**是否继续收集数据*/
        private var isContinueCollect = false


        /**
         * 激活并开始收集信息
         * @param status 状态串
         */
        @Synchronized
        fun activateAndStart(status: String){
            try {
                // Only the exact status "0" goes on; "1", for example, returns without touching
                // the flag.
                if (PERMISSION_GRANT == status) {
                    // With no app tool the target SDK falls back to M, so the check still
                    // passes.
                    val targetSdkVersion = ToolHelper.appTool()?.getTargetSdkVersion() ?: Build.VERSION_CODES.M
                    // Both checks must pass: a target below M (23), say 22, skips collection, and
                    // so does any call after the flag is raised.
                    if (targetSdkVersion >= Build.VERSION_CODES.M && !isContinueCollect) {
                        // The flag is raised before the lookup, so if no CollectionProtocol is
                        // registered, nothing in this class tries again.
                        isContinueCollect = true
                        var protocol = ComponentPool.instance.getComponent(CollectionProtocol::class.java.canonicalName?:"") as? CollectionProtocol?: return
                        // activate always runs before start, both under the class lock.
                        protocol.activate()
                        protocol.start()
                    }
                }

            }catch (e:Throwable){
                // If activate or start throws, the flag stays raised.
                e.printStackTrace()
            }
        }

        /**
         * 上报事件数据
         */
        @Synchronized
        fun reportEventToGam(status:Int){
            try {
                var protocol = ComponentPool.instance.getComponent(CollectionProtocol::class.java.canonicalName?:"") as? CollectionProtocol?: return
                var info = CollectInfo()
                // The Int is sent as its decimal text, e.g. 3 becomes "3".
                info.status = status.toString()
                protocol.reportEventToGam(info)
            }catch (e:Throwable){
                e.printStackTrace()
            }
        }

        /**
         * 网络异常上报
         */
        @Synchronized
        fun networkError(errorCode:String,askType:String,url:String,errorInfo:String){
            try {
                var protocol = ComponentPool.instance.getComponent(CollectionProtocol::class.java.canonicalName?:"") as? CollectionProtocol?: return
                var info = CollectInfo()
                info.errorCode = errorCode
                info.askType = askType
                info.url = url
                info.errorInfo = errorInfo
                protocol.networkError(info)
            }catch (e:Throwable){
                e.printStackTrace()
            }
        }

        /**
         * 收集支付行为
         */
        @Synchronized
        fun collectZhifuBehavior(orderNo:String){
            try {
                var protocol = ComponentPool.instance.getComponent(CollectionProtocol::class.java.canonicalName?:"") as? CollectionProtocol?: return
                var info = CollectInfo()
                // Only the order number is filled in; other CollectInfo fields keep their
                // defaults.
                info.orderNo = orderNo
                protocol.collectZhifuBehavior(info)
            }catch (e:Throwable){
                e.printStackTrace()
            }
        }
    }
}
