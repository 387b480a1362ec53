package com.zaltador.collect.config;

/**
 * 本地环境: mainland (DOMESTIC) or abroad (OVERSEAS); picks the root domains and the device keys.
 */
public enum LocalEnvConstants {
    DOMESTIC,
    OVERSEAS
}
