package sdk.proxy.component.model

/**
 * A download or install failure; code (the HTTP status, or "500"/"200" for a failed request or
 * write) and patchUrl are "" when the failure has none.
 */
class CodePushException(val code: String, val patchUrl: String, message: String) : Exception(message) {
    constructor(message: String) : this("", "", message)
}
