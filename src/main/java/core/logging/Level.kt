/*
 * Enumerates the log severities, ordered DEBUG below INFO below ERROR.
 */
package core.logging

enum class Level {
    DEBUG,
    INFO,
    ERROR
}
