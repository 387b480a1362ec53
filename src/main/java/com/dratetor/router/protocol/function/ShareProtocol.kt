package com.dratetor.router.protocol.function

/**
 * Marker: a component under this protocol routes shares.
 */
interface ShareProtocol
