/*
 * Builds a single main-thread coroutine dispatcher when the object is first used, backed by a
 * Handler on the main Looper. createHandler picks how that Handler is made: a plain Handler when
 * async is false, otherwise an asynchronous one obtained by reflection, through the createAsync
 * factory from API 28 and through the three-argument constructor before that.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * Object responsible for handling Main Thread and main dispatcher
 * operations.
 */
object MainThreadHandler {
    val dispatcher: HandlerDispatcher?

    init {
        // Any exception while building the Handler or the dispatcher is caught here, so dispatcher
        // becomes null instead of failing initialisation, and callers must handle null.
        dispatcher =
            kotlin.runCatching {
                createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher()
            }
                .getOrNull()
    }

    @Volatile
    private var choreographer: Choreographer? = null

    @JvmStatic
    fun createHandler(
        looper: Looper,
        async: Boolean,
    ): Handler =
        when {
            !async -> {
                Handler(looper)
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                Handler::class.java
                    .getDeclaredMethod(
                        "createAsync",
                        Looper::class.java,
                    ).invoke(null, looper) as Handler
            }

            else -> {
                try {
                    Handler::class.java
                        .getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.javaPrimitiveType,
                        ).newInstance(looper, null, true)
                } catch (e: NoSuchMethodException) {
                    // Only NoSuchMethodException falls back to this plain Handler; other
                    // reflection errors propagate to the caller.
                    Handler(looper)
                }
            }
        }
}
