/*
 * Holds one server host and port, fixed at construction and only read back through the getters.
 */
package com.zaltador.collect.config;

/**
 * 网络请求请求服务器host和port参数
 */
public class NetWorkEnvConstants {
    private String host;
    private int port;

    public NetWorkEnvConstants(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
