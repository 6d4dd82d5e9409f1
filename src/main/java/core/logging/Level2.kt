package core.logging

/**
 * Declaration order sets severity, since isLoggable compares levels by ordinal.
 */
enum class   Level2 {
    DEBUG,
    INFO,
    ERROR
}
