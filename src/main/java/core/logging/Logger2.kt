package core.logging

abstract class Logger2(var level: Level2) {

    abstract fun log(level: Level2, msg: String)

    fun debug(msg: String) {
        log(Level2.DEBUG, msg)
    }

    fun info(msg: String) {
        log(Level2.INFO, msg)
    }

    fun isLoggable(lvl: Level2): Boolean {
        // A message passes when its level is at or above the configured one, so ERROR lets only
        // errors through.
        return level <= lvl
    }
}
