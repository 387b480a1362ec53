/*
 * A process-wide singleton that forwards each lifecycle, login, push and payment event of
 * EventManageProtocol to a component looked up in ComponentPool under that protocol's canonical
 * class name. Each method repeats the same steps: fetch the component, check that it implements
 * EventManageProtocol, call the same method with the same arguments, and print any Exception
 * instead of passing it on. Nothing is queued or returned, so an event sent while no matching
 * component is registered is simply lost.
 */
package com.dratetor.router.internal

import com.dratetor.router.listener.RequestListener
import com.dratetor.router.model.AuthStatus
import com.dratetor.router.model.ChannelInfo
import com.dratetor.router.model.PurchaseInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.lifecycle.EventManageProtocol
import com.dratetor.router.utils.Params

/**
 * The private constructor leaves instance as the only way to get an object.
 */
class EventManage private constructor(): EventManageProtocol {
    companion object {
        /**
         * The JvmName makes Java see this getter as instance(), and getInstance() below adds a
         * static accessor for Java. By lazy builds the object on first access and is synchronized
         * by default.
         */
        @get:JvmName("instance")
        val instance by lazy {
            EventManage()
        }
        @JvmStatic fun getInstance() = instance
    }

    override fun certAuth(status: AuthStatus) {
        try {
            // If the lookup returns null, or the component fails the is check below, the event is
            // dropped with no log or error.
            ComponentPool.instance.getComponent(EventManageProtocol::class.java.canonicalName?:"")?.let {
                if (it is EventManageProtocol) {
                    it.certAuth(status)
                }
            }
        } catch (e: Exception) {
            // Only Exception is caught, so an Error thrown by the target still reaches the caller.
            // Stack traces go to standard error, not through Debugger.
            e.printStackTrace()
        }
    }

    override fun exitGame() {
        try {
            ComponentPool.instance.getComponent(EventManageProtocol::class.java.canonicalName?:"")?.let {
                if (it is EventManageProtocol) {
                    it.exitGame()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initFinish(params: Params, status: Boolean) {
        try {
            ComponentPool.instance.getComponent(EventManageProtocol::class.java.canonicalName?:"")?.let {
                if (it is EventManageProtocol) {
                    it.initFinish(params, status)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun login(info: ChannelInfo) {
        try {
            ComponentPool.instance.getComponent(EventManageProtocol::class.java.canonicalName?:"")?.let {
                if (it is EventManageProtocol) {
                    it.login(info)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The listener is passed through unchanged, so if no component handles the request the
     * listener receives no callback.
     */
    override fun loginRequest(params: Map<String, String>, listener: RequestListener) {
        try {
            ComponentPool.instance.getComponent(EventManageProtocol::class.java.canonicalName?:"")?.let {
                if (it is EventManageProtocol) {
                    it.loginRequest(params, listener)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun logout() {
        try {
            ComponentPool.instance.getComponent(EventManageProtocol::class.java.canonicalName?:"")?.let {
                if (it is EventManageProtocol) {
                    it.logout()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun logoutWithoutNotifyGame() {
        try {
            ComponentPool.instance.getComponent(EventManageProtocol::class.java.canonicalName?:"")?.let {
                if (it is EventManageProtocol) {
                    it.logoutWithoutNotifyGame()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun registerPush(token: String) {
        try {
            ComponentPool.instance.getComponent(EventManageProtocol::class.java.canonicalName?:"")?.let {
                if (it is EventManageProtocol) {
                    it.registerPush(token)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun roleInfoRequest(uid: String, listener: RequestListener) {
        try {
            ComponentPool.instance.getComponent(EventManageProtocol::class.java.canonicalName?:"")?.let {
                if (it is EventManageProtocol) {
                    it.roleInfoRequest(uid, listener)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same forwarding as above, and flag is passed through without being read here.
     */
    override fun zhifuFinish(info: PurchaseInfo, flag: Boolean) {
        try {
            ComponentPool.instance.getComponent(EventManageProtocol::class.java.canonicalName?:"")?.let {
                if (it is EventManageProtocol) {
                    it.zhifuFinish(info, flag)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun zhifuRequest(params: Map<String, String>, listener: RequestListener) {
        try {
            ComponentPool.instance.getComponent(EventManageProtocol::class.java.canonicalName?:"")?.let {
                if (it is EventManageProtocol) {
                    it.zhifuRequest(params, listener)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
