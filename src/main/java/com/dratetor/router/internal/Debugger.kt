/*
 * Routes debug, info, warn, error and exception messages to a replaceable logger. Each call does
 * nothing when enableLog is false or logger is null, and messages without a tag use LOG_TAG.
 */
package com.dratetor.router.internal

class Debugger {
    companion object {
        const val LOG_TAG = "HWY_LOGGER"
        /**
         * Setting this to null drops all output even while enableLog stays true.
         */
        var logger: Logger? = DefaultLogger()
        var enableLog: Boolean = true
        /**
         * Java callers see this setter under the name enableLog.
         */
        @JvmName("enableLog") fun setEnableLog(enable: Boolean) { enableLog = enable }

        fun debug(msg: String, tag: String = LOG_TAG) {
            if (enableLog) {
                logger?.debug(tag, msg)
            }
        }

        fun info(msg: String, tag: String = LOG_TAG) {
            if (enableLog) {
                logger?.info(tag, msg)
            }
        }

        fun warn(msg: String, tag: String = LOG_TAG) {
            if (enableLog) {
                logger?.warn(tag, msg)
            }
        }

        fun error(msg: String, tag: String = LOG_TAG) {
            if (enableLog) {
                logger?.error(tag, msg)
            }
        }

        fun exception(throwable: Throwable) {
            if (enableLog) {
                logger?.exception(throwable)
            }
        }
    }
}
