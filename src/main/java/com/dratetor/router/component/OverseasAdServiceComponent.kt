package com.dratetor.router.component

/**
 * Base of the overseas ad components (AppsFlyer, Firebase). Subscriptions are not reported to
 * them (see ChannelHelper.zhifuFinish).
 */
abstract class OverseasAdServiceComponent : AdServiceComponent() {
    override fun componentName(): String = javaClass.simpleName
}
