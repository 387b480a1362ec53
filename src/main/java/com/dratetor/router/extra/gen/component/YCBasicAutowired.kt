package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired

@Synchronized
fun initAutowiredYCBasic() {
    // Registered by class name; YCBasic.init() injects the fields through inject(this).
    initAutowired("gameProxyTool;projectTool", "com.GF.framework.YCBasic", "sdk.proxy.protocol.GameProxyToolProtocol;sdk.proxy.protocol.ProjectToolProtocol")
}
