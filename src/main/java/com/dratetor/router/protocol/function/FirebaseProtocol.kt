package com.dratetor.router.protocol.function

import android.os.Bundle

/**
 * desc:Firebase接入接口
 */
interface FirebaseProtocol {

    /**
     * FB注册事件统计
     * @param registerType
     */
    fun firebaseRegister(registerType: String)

    /**
     * FB进入新手引导
     */
    fun firebaseTutorialStart()

    /**
     * FB完成新手引导
     */
    fun firebaseTutorialEnd()

    /**
     * FB进入关卡
     */
    fun firebaseLevelStart()

    /**
     * FB完成关卡
     */
    fun firebaseLevelEnd()

    /**
     * FB关卡事件统计
     * @param value
     */
    fun firebaseLevelEvent(value: String)

	/**
	 * FB登录事件
	 * @param value
	 */
	fun firebaseLogin(value: String)
	/**
	 * FB自定义事件
	 * @param eventName
	 * @param bundle
	 */
	fun firebaseTrackSelfDefine(eventName: String, bundle: Bundle?)



}
