/*
 * Subclasses implement log; debug and info forward to it without checking isLoggable, which
 * compares by enum order.
 */
package core.logging

abstract class Logger(var level: Level) {

    abstract fun log(level: Level, msg: String)

    fun debug(msg: String) {
        log(Level.DEBUG, msg)
    }

    fun info(msg: String) {
        log(Level.INFO, msg)
    }

    fun isLoggable(lvl: Level): Boolean {
        return level <= lvl
    }
}
