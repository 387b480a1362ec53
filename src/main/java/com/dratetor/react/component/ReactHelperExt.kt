package com.dratetor.react.component

import com.dratetor.router.protocol.function.react.ReactHelperProtocol

/**
 * The modules of this package read the instance manager as a property.
 */
val ReactHelperProtocol.reactInstanceManager: Any?
    get() = getReactInstanceManager()
