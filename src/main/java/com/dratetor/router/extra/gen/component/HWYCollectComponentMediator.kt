/*
 * Creates an HWYCollectComponent lazily and registers it with many collection and reporting event
 * entries, several of which share a target. Its autowire step names four protocol dependencies in
 * parallel lists.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.HWYCollectComponent

val hWYCollectComponent:HWYCollectComponent by lazy {
    HWYCollectComponent()
}

@Synchronized
fun initHWYCollectComponent(){
    // This is the only call in these files that passes 10000 rather than 0 as the number. It also
    // adds the extra string "ft_collection".
    initComponent(hWYCollectComponent,10000,"ft_collection")
    adjustComponent(hWYCollectComponent,"default","")
    // Several keys map to one target. before_doInit and before_init_plugins_lua map to
    // activateAndStart. after_event_login and after_dologin map to openGPUAndCPU.
    // doGameCollectReportData and event_gameCollect_reportData map to gameCollectReportData.
    // gameRegion takes a String named gameRegion. Three entries carry a seventh field holding a
    // description and a link separated by |.
    initEvent(
        "before_doInit;activateAndStart;java.lang.String;0;DEFAULT;params;`before_init_plugins_lua;activateAndStart;java.lang.String;0;DEFAULT;params;`after_event_login;openGPUAndCPU;;0;DEFAULT;;`after_dologin;openGPUAndCPU;;0;DEFAULT;;`reportEventToGam;gameReportEventToGam;com.dratetor.router.utils.Params;0;DEFAULT;params;`collectGameStart;gameCollectGameStart;com.dratetor.router.utils.Params;0;DEFAULT;params;`collectGameBehaviour;gameCollectGameBehaviour;com.dratetor.router.utils.Params;0;DEFAULT;params;`collectGameDownload;gameCollectGameDownload;com.dratetor.router.utils.Params;0;DEFAULT;params;`doNetworkError;gameDoNetworkError;com.dratetor.router.utils.Params;0;DEFAULT;params;`doPageEvent;gameCollectEvent;com.dratetor.router.utils.Params;0;DEFAULT;params;`doScreenShotCollect;screenShotCollect;com.dratetor.router.utils.Params;0;DEFAULT;params;`doLogDataCollect;logDataCollect;com.dratetor.router.utils.Params;0;DEFAULT;params;`gameRegion;gameRegion;java.lang.String;0;DEFAULT;gameRegion;`doGameCollectReportData;gameCollectReportData;com.dratetor.router.utils.Params;0;DEFAULT;params;上报游戏数据|http://203.0.113.10:8090/pages/viewpage.action?pageId=26326405`event_gameCollect_reportData;gameCollectReportData;com.dratetor.router.utils.Params;0;DEFAULT;params;上报游戏数据|http://203.0.113.10:8090/pages/viewpage.action?pageId=26326405`SdkParams;getSdkParams;;0;DEFAULT;;获取sdk相关信息|http://203.0.113.10:8090/pages/viewpage.action?pageId=26326405",
        hWYCollectComponent
    )
}

@Synchronized
fun initAutowiredHWYCollectComponent(){
    // Four names pair by position with GdtProtocol, AppsflyerProtocol, AdAppsFlyerProtocol and
    // HwyProtocol. Reordering one list without the other would mismatch them.
    initAutowired("gdtProtocol;appsflyerProtocol;adAppsFlyerProtocol;hwyProtocol", hWYCollectComponent,"com.dratetor.router.protocol.function.GdtProtocol;com.dratetor.router.protocol.function.AppsflyerProtocol;com.dratetor.router.protocol.function.AdAppsFlyerProtocol;com.dratetor.router.protocol.function.HwyProtocol",)
}
