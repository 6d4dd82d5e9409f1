package core.logging

/**
 * log discards every message, so the ERROR level only affects what isLoggable reports.
 */
class SilentLogger : Logger2(Level2.ERROR) {
    override fun log(level: Level2, msg: String) {
    }
}
