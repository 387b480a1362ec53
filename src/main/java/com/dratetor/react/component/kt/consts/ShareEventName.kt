/*
 * Lists the share event names, each carrying its own name as its value; ShareCocos2dHelper writes
 * that value into ShareInfo.eventName, which ShareCallback passes to createEvent when it reports
 * back to the game.
 */
package com.dratetor.react.component.kt.consts

/**
 * 分享类型
 */
enum class ShareEventName private constructor(val value: String) {

    /**
     * 要执行的分享类型
     */
    doShare("doShare"),
    doDouyinShare("doDouyinShare"),

    /**
     * 抖音话题分享
     */
    doTikTokTopicShare("doTikTokTopicShare"),
    twitterShare("twitterShare"),
    faceBookShare("faceBookShare"),

    /**
     * 要执行的分享类型
     */
    doSystemShare("doSystemShare"),

    /**
     * kakao分享
     */
    doKakaoShare("doKakaoShare"),
    event_share("event_share"),
    extend_event_system_share("extend_event_system_share"),
    extend_event_twitter_share("extend_event_twitter_share"),
    extend_event_facebook_share("extend_event_facebook_share")



}
