package com.dratetor.router.protocol.function

/**
 * Marker of the micro-package component (a small package that connects to get the rest).
 */
interface MicroProtocol
