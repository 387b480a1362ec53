// Stand-in for the friendtimes HTTP client's com.friendtimes.http.config.HttpMethod, not the real library.
package com.friendtimes.http.config;

public enum HttpMethod {
    GET,
    POST
}
