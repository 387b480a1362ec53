package com.dratetor.router.annotation.model

/**
 * Thread a named event's method runs on: the caller's (DEFAULT), the main thread (UI) or a
 * background thread (BACKGROUND).
 */
enum class ThreadMode {
    DEFAULT,
    UI,
    BACKGROUND
}
