package com.jalvivel.foundation.config;

/**
 * Which of the SDK's server sets is used: the production one or the test (sit) one.
 */
public enum EnvConstants {
    PRODUCE,
    TEST
}
