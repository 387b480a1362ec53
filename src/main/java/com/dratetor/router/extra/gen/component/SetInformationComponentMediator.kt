/*
 * Registers one lazily created SetInformationComponent and gives it a table of 17 String-typed
 * entries. Its autowire call is kept separate, and both functions lock on this file's class.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.component.SetInformationComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

/**
 * Unlike the other mediators, this property is internal, so only code in the same module can read
 * the shared instance.
 */
internal val setInformationComponent by lazy { SetInformationComponent() }

@Synchronized
fun initSetInformationComponent() {
    initComponent(setInformationComponent, 0)
    adjustComponent(setInformationComponent, "default", "游戏设置信息，http://203.0.113.10:8090/pages/viewpage.action?pageId=13846596")
    // Every entry takes java.lang.String. The last field matches the key for simple names but is
    // shortened for others: roleParty ends in party, roleCreateTime in createTime, and
    // setInitCrashReport in status. So that field can't be derived from the key.
    initEvent("roleVIP;roleVIP;java.lang.String;0;DEFAULT;roleVIP;`roleID;roleID;java.lang.String;0;DEFAULT;roleID;`roleName;roleName;java.lang.String;0;DEFAULT;roleName;`serverID;serverID;java.lang.String;0;DEFAULT;serverID;`roleLevel;roleLevel;java.lang.String;0;DEFAULT;roleLevel;`serverName;serverName;java.lang.String;0;DEFAULT;serverName;`roleBalance;roleBalance;java.lang.String;0;DEFAULT;roleBalance;`roleParty;roleParty;java.lang.String;0;DEFAULT;party;`rolePartyId;rolePartyId;java.lang.String;0;DEFAULT;partyId;`roleProfession;roleProfession;java.lang.String;0;DEFAULT;profession;`roleRealNameAuth;roleRealNameAuth;java.lang.String;0;DEFAULT;auth;`roleCreateTime;roleCreateTime;java.lang.String;0;DEFAULT;createTime;`roleLevelChangeTime;roleLevelChangeTime;java.lang.String;0;DEFAULT;changeTime;`preStatus;preStatus;java.lang.String;0;DEFAULT;preStatus;`passport;passport;java.lang.String;0;DEFAULT;passport;`notifyUrl;notifyUrl;java.lang.String;0;DEFAULT;notifyUrl;`setInitCrashReport;setInitCrashReport;java.lang.String;0;DEFAULT;status;", setInformationComponent)
}

@Synchronized
fun initAutowiredSetInformationComponent() {
    initAutowired("", setInformationComponent, "")
}
