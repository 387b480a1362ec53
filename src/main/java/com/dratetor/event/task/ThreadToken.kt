package com.dratetor.event.task

/**
 * Thread a task runs on: the main thread (UI) or a background thread (BACKGROUND).
 */
enum class ThreadToken {
    UI,
    BACKGROUND
}
