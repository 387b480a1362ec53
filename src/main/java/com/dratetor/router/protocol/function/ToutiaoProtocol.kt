package com.dratetor.router.protocol.function

/**
 * Marker of the Toutiao channel component.
 */
interface ToutiaoProtocol
