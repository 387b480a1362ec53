package com.jalvivel.foundation.config;

/**
 * The scheme the foundation's domains are reached by.
 */
public enum NetWorkEnvConstants {
    HTTP,
    HTTPS
}
