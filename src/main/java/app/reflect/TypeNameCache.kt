/*
 * Memoizes each KClass's JVM binary class name in a shared concurrent map. The name is computed on
 * the first lookup and reused afterwards.
 */
package app.reflect

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

class TypeNameCache {
    companion object {
        @JvmField
        val cache: MutableMap<KClass<*>, String> = ConcurrentHashMap()
        @JvmStatic
        fun getFullName(keyed: KClass<*>): String = cache[keyed]?: keyed.java.name.also {
            cache[keyed] = it
        }

    }
}
