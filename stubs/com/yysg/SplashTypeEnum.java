// Stand-in for the splash and policy SDK's com.yysg.SplashTypeEnum, not the real library: what the splash
// shows.
package com.yysg;

public enum SplashTypeEnum {
    IMAGE,
    VIDEO,
    ALL
}
