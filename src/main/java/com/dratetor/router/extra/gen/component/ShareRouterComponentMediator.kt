/*
 * Registers the lazily created share component with the router helpers, and declares its event
 * bindings and its injected share protocols. initShareRouterComponent passes the instance through
 * initComponent, adjustComponent and initEvent in that order, and
 * initAutowiredShareRouterComponent passes it to initAutowired. Both functions read the same lazy
 * property, so whichever runs first creates the single instance. As JVM static methods of one file
 * class, they also share one lock.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.ShareRouterComponent

@Synchronized
fun initShareRouterComponent() {
    initComponent(shareRouterComponent, 0, "android_bjmshare", "shareParam")
    adjustComponent(shareRouterComponent, "default", "share-router")
    // The string holds eleven backtick-separated records of seven semicolon-separated fields each,
    // such as doShare;ycDoShare;com.dratetor.router.utils.Params;0;DEFAULT;params;ycDoShare. Some
    // second fields repeat: before_setLanguage and before_event_setLanguage both give setLanguage
    // with a java.lang.String, and doTikTokShare and doTikTokTopicShare both give ycDoDouyinShare.
    initEvent("before_setLanguage;setLanguage;java.lang.String;0;DEFAULT;dataFromGame;拦截设置语言事件`before_event_setLanguage;setLanguage;java.lang.String;0;DEFAULT;dataFromGame;拦截设置语言事件`doShare;ycDoShare;com.dratetor.router.utils.Params;0;DEFAULT;params;ycDoShare`doTikTokShare;ycDoDouyinShare;com.dratetor.router.utils.Params;0;DEFAULT;params;ycDoDouyinShare`doTikTokTopicShare;ycDoDouyinShare;com.dratetor.router.utils.Params;0;DEFAULT;params;ycDoDouyinShare`doKakaoShare;ycDoKakaoShare;com.dratetor.router.utils.Params;0;DEFAULT;params;ycDoKakaoShare`doSystemShare;ycDoSystemShare;com.dratetor.router.utils.Params;0;DEFAULT;params;ycDoSystemShare`faceBookShare;faceBookShare;com.dratetor.router.utils.Params;0;DEFAULT;params;faceBookShare`twitterShare;twitterShare;com.dratetor.router.utils.Params;0;DEFAULT;params;twitterShare`event_share;cocos2dShare;com.dratetor.router.utils.Params;0;DEFAULT;params;event_share`event_set_extend;eventSetExtend;com.dratetor.router.utils.Params;0;DEFAULT;params;event_set_extend", shareRouterComponent)
}

@Synchronized
fun initAutowiredShareRouterComponent() {
    // The first string holds ten name pairs and the third holds ten class-and-key pairs, so the
    // nth name lines up with the nth pair; for example, wxShareProtocol lines up with
    // ServiceComponent;share_weixin.
    initAutowired("wxShareProtocol;wxShareProtocol;qqShareProtocol;qqShareProtocol;wbShareProtocol;wbShareProtocol;hwyShareProtocol;hwyShareProtocol;facebookProtocol;facebookProtocol;twitterProtocol;twitterProtocol;whatsAppProtocol;whatsAppProtocol;lineShareProtocol;lineShareProtocol;kakaoShareProtocol;kakaoShareProtocol;douyinShareProtocol;douyinShareProtocol", shareRouterComponent, "com.dratetor.router.component.ServiceComponent;share_weixin;com.dratetor.router.component.ServiceComponent;share_qq;com.dratetor.router.component.ServiceComponent;share_sina;com.dratetor.router.component.ServiceComponent;share_hwy;com.dratetor.router.component.ServiceComponent;share_facebook;com.dratetor.router.component.ServiceComponent;share_twitter;com.dratetor.router.component.ServiceComponent;share_whatsapp;com.dratetor.router.component.ServiceComponent;share_line;com.dratetor.router.component.ServiceComponent;share_kakao;com.dratetor.router.component.ServiceComponent;share_douyin")
}

/**
 * shareRouterComponent的的懒初始化实例
 */
val shareRouterComponent: ShareRouterComponent by lazy { ShareRouterComponent() }
