/*
 * Registers one lazily created RnGetInformationComponent under "default" and gives it a table of
 * 33 untyped entries. A second synchronized function autowires a single protocol field into the
 * same instance.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.RnGetInformationComponent

/**
 * The instance is built on first read, under lazy's default synchronized mode, so both functions
 * below work on one object.
 */
val rnGetInformationComponent by lazy { RnGetInformationComponent() }

@Synchronized
fun initRnGetInformationComponent() {
    initComponent(rnGetInformationComponent, 0)
    adjustComponent(rnGetInformationComponent, "default", "")
    // In each of the 33 entries the key repeats as the second field, and the type and last fields
    // are left empty. This differs from the typed entries elsewhere, such as doSystemScreenShot
    // with Params.
    initEvent("channelCode;channelCode;;0;DEFAULT;;`channelVersion;channelVersion;;0;DEFAULT;;`projectId;projectId;;0;DEFAULT;;`adCode;adCode;;0;DEFAULT;;`systemVersion;systemVersion;;0;DEFAULT;;`versionName;versionName;;0;DEFAULT;;`versionCode;versionCode;;0;DEFAULT;;`deviceModel;deviceModel;;0;DEFAULT;;`deviceMac;deviceMac;;0;DEFAULT;;`deviceId;deviceId;;0;DEFAULT;;`buglyId;buglyId;;0;DEFAULT;;`firstReportTime;firstReportTime;;0;DEFAULT;;`isEmulator;isEmulator;;0;DEFAULT;;`sdTotalSize;sdTotalSize;;0;DEFAULT;;`sdAvailableSize;sdAvailableSize;;0;DEFAULT;;`productCode;productCode;;0;DEFAULT;;`deviceLanguage;deviceLanguage;;0;DEFAULT;;`omCode;omCode;;0;DEFAULT;;`carrier;carrier;;0;DEFAULT;;`carrierName;carrierName;;0;DEFAULT;;`gaid;gaid;;0;DEFAULT;;`proxyType;proxyType;;0;DEFAULT;;`isSelfUpdate;isSelfUpdate;;0;DEFAULT;;`isHaveShare;isHaveShare;;0;DEFAULT;;`uid;uid;;0;DEFAULT;;`resolution;resolution;;0;DEFAULT;;`sdkRegion;sdkRegion;;0;DEFAULT;;`loginType;loginType;;0;DEFAULT;;`bugFlyID;bugFlyID;;0;DEFAULT;;`bugFlyUrl;bugFlyUrl;;0;DEFAULT;;`sdkParamsAppId;sdkParamsAppId;;0;DEFAULT;;`sdcardCachePath;sdcardCachePath;;0;DEFAULT;;`areaInfo;areaInfo;;0;DEFAULT;;", rnGetInformationComponent)
}

@Synchronized
fun initAutowiredRnGetInformationComponent() {
    // The field name and the class name are given in the same position, so channelToolProtocol
    // goes with sdk.proxy.protocol.ChannelToolProtocol.
    initAutowired("channelToolProtocol", rnGetInformationComponent, "sdk.proxy.protocol.ChannelToolProtocol")
}
