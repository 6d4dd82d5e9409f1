package app.dispatch

import ua.r0
import ua.w

/**
 * Base dispatcher class for the Main Thread Handler.
 */
abstract class BaseDispatcher : r0(), w
