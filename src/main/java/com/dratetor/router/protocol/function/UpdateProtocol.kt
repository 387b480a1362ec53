package com.dratetor.router.protocol.function

import com.dratetor.router.listener.CheckUpdateListener

//更新检测模块
interface UpdateProtocol {
	//获取当前环境
	fun getPreEvnState(): Boolean

	//更新检测
	fun checkUpdate(listener: CheckUpdateListener)
}
