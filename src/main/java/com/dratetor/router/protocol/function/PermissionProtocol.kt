package com.dratetor.router.protocol.function

import com.dratetor.router.listener.PermissionListener

/**
 * 权限接口
 */
interface PermissionProtocol {


	/**
	 * 检查权限
	 */
	fun hasSelfPermissions(permissions: Array<String>): Boolean

	/**
	 * 检查权限
	 */
	fun checkPermissions(permission: Array<String>, listener: PermissionListener?)


}
