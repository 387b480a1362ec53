package com.dratetor.sdkpermission.model

/**
 * One permission not yet granted; rationalNeed is true when the user has turned it down for good.
 */
class ModelPermission {
    var name: String = ""
    var rationalNeed: Boolean = false

    override fun toString(): String = "ModelPermission(name=$name, rationalNeed=$rationalNeed)"
}
