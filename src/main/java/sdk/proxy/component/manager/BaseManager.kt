package sdk.proxy.component.manager

import sdk.proxy.component.CodePushContext

/**
 * The managers' common part: the code-push context they work in and a log tag named after the
 * manager.
 */
open class BaseManager(val context: CodePushContext) {
    protected val TAG: String = javaClass.simpleName
}
