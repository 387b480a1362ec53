package com.dratetor.multibundle

import com.dratetor.multibundle.protocol.MultiBundleProtocol
import com.dratetor.router.component.ServiceComponent

/**
 * The component behind MultiBundleProtocol. RnComponent and ReactFoundationActivity only hold it, so it
 * has no behaviour of its own yet.
 */
class MultiBundleComponent : ServiceComponent(), MultiBundleProtocol
