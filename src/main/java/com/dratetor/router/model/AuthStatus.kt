package com.dratetor.router.model

/**
 * Age band of a real-name certification.
 */
enum class AuthStatus {
    ADULT,
    NONAGE,
    YOUNG
}
