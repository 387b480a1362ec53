package com.dratetor.router.protocol.function

/**
 * Marks the YC bridge component; with it present RnComponent talks to JS through
 * "sendYCEvent"/"setStringEvent" instead of "sendEvent"/"setValue".
 */
interface BridgeProtocol
