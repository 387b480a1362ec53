package com.garlatra.ycsdk.ycsdkstep

/**
 * Which permission guide YCSDK.doCheckYcPermission shows. That method is empty, so no guide is named yet.
 */
enum class YCPermissionGuideEnum
