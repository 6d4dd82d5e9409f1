package app.dispatch

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Base dispatcher class for the Main Thread Handler.
 */
@OptIn(InternalCoroutinesApi::class)
abstract class BaseDispatcher : MainCoroutineDispatcher(), Delay
