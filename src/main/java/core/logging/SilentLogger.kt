/*
 * Logger that discards every message; its threshold starts at ERROR.
 */
package core.logging

class SilentLogger : Logger(Level.ERROR) {
    override fun log(level: Level, msg: String) {
    }
}
