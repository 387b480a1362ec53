/*
 * Bridges calls from a Cocos2d game layer to Proxyer: extend events, analytics events and activity
 * creation, each reading its keys from Params.
 */
package com.dratetor.router.component

import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.pool.EventMethodPool
import com.dratetor.router.utils.Params

class Cocos2dComponent : ExtendServiceComponent() {

    fun setExtend(params: Params) {
        // Several candidate key names are passed to getString for the event name.
        Proxyer.instance.eventHandler(params.getString("extend_event", "gf_tw_extend_event_name","event_name", "event"),params)
    }

    fun eventStatistic(params: Params) {
        val value = params.getString("analytics_value", "Name")
        //退出游戏
        if (value == "set_game_exit") {
            EventMethodPool.getInstance().removeEvents(value)
            Proxyer.instance.exitGame()
        }
        Proxyer.instance.eventHandler(value,params)
    }

    fun onCreate(params: Params) {
        val activity = params.getString("activity")
        // Acts only when the activity name equals PublishActivity, ignoring case, and an activity
        // is available.
        if ("PublishActivity".equals(activity, true) && getActivity() != null) {
            Proxyer.instance.onCreate(getActivity()!!)
        }
    }

}
