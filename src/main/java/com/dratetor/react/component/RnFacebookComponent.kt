/*
 * Exposes RnFacebookPackage to React under the module name "facebook" with no bundle. After the
 * base component has handled an activity result, it also forwards the result to FBHelper and
 * FaceBookUtil.
 */
package com.dratetor.react.component

import android.content.Intent

import com.jalvivel.foundation.tools.BaseSdkTools
import com.friendtimes.fb.FBHelper
import com.dratetor.react.module.RnFacebookPackage
import com.dratetor.react.util.FaceBookUtil
import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.router.protocol.function.react.ReactBundleProtocol

class RnFacebookComponent : ExtendServiceComponent(), ReactBundleProtocol {
    override fun getReactPackage(): Any? {
        return RnFacebookPackage()
    }

    override fun bundleName(): String? {
        return null
    }

    override fun moduleName(): String {
        return "facebook"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        super.onActivityResult(requestCode, resultCode, data)
        Debugger.info("BaseSdkTools isRNSdkRunning() = ${BaseSdkTools.getInstance().isRNSdkRunning}","RnFacebookComponent")
        // Forwarding happens only while BaseSdkTools reports the RN SDK as running; otherwise only
        // the base component sees the result.
        if (BaseSdkTools.getInstance().isRNSdkRunning) {
            FBHelper.getDefaultInstance().onActivityResult(requestCode, resultCode, data)
            FaceBookUtil.getInstance().onActivityResult(requestCode, resultCode, data)
        }
    }
}
