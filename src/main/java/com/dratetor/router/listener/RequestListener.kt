package com.dratetor.router.listener

/**
 * Answer of a request to the publisher's server: the response body, or what failed (the call or
 * the response) with its exception.
 */
interface RequestListener {
    fun onSuccess(response: String)

    fun onFailure(source: Any?, e: Exception)
}
