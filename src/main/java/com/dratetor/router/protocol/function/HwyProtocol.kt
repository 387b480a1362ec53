package com.dratetor.router.protocol.function

/**
 * Marker: a component under this protocol supports self-update.
 */
interface HwyProtocol
