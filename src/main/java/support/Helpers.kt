/*
 * Gathers Glide, Firebase, javax.inject and Koin hooks in one open class, plus a companion of
 * static helpers. As an instance it writes a ByteBuffer to a file, turns an SVG resource into a
 * PictureDrawable, runs a Firebase installations component factory and provides a shared instance.
 * The helpers read system properties with parse and range checks, read and write Bundle values, do
 * overflow-checked and floor arithmetic, fetch Koin view models and route coroutine exceptions.
 * Every property reader goes through getSystemProperty, and the int and long readers go through
 * getLongPropertyInRange, so they share the same parsing and range rules.
 */
package support

import android.content.ComponentCallbacks
import android.graphics.Picture
import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.bumptech.glide.util.ByteBufferUtil
import com.caverock.androidsvg.SVG
import com.google.android.material.shape.ShapePath
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import definitions.Definition
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Objects
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineExceptionHandler
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.factory.DefaultViewModelFactory
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import org.koin.core.logger.Level
import org.koin.core.qualifier.Qualifier
import org.koin.core.time.measureDurationForResult
import providers.SharedInstance
import functions.Keyed

open class Helpers() : Encoder<Any>, ResourceTranscoder<Any, Any>, ComponentFactory<Any>, Provider<Any> {
    /**
     * The extra constructors discard their arguments and build the same field-less instance as the
     * no-argument constructor.
     */
    constructor(view: View?, value: Int) : this()

    constructor(view: View?, value: Int, text: String?) : this()

    /**
     * The resource must hold an SVG, or the cast throws ClassCastException. It is rendered once
     * into a Picture, and that Picture is wrapped in a drawable resource.
     */
    override fun transcode(toTranscode: Resource<Any>, options: Options): Resource<Any> {
        val svg = toTranscode.get() as SVG
        val picture: Picture
        // Sized from the document's width and height, or its view box; 512 by 512 without either.
        picture = svg.renderToPicture()
        val pictureDrawable = PictureDrawable(picture)
        return SimpleResource(pictureDrawable)
    }

    override fun create(container: ComponentContainer): Any? {
        // Runs the factory of the first component the Firebase installations registrar declares,
        // so the result is whatever that component builds from the container.
        return FirebaseInstallationsRegistrar().components[0].factory.create(container)
    }

    /**
     * Only ByteBuffer data is accepted; any other type throws ClassCastException before the write
     * is attempted.
     */
    override fun encode(data: Any, file: File, options: Options): Boolean {
        var success = false
        val bytes = data as ByteBuffer
        try {
            ByteBufferUtil.toFile(bytes, file)
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e)
            }
        }
        return success
    }

    override fun get(): Any {
        // Never returns null; a null shared instance throws NullPointerException with this message
        // instead.
        return Objects.requireNonNull(SharedInstance.INSTANCE, "Cannot return null from a non-@Nullable @Provides method")
    }

    companion object {
        /**
         * Uses the rules of getLongPropertyInRange with int bounds, so a checked value always fits
         * and toInt cannot truncate. Example: "8" gives 8, while "0" fails because the default
         * minimum is 1.
         */
        @JvmStatic
        fun getIntProperty(name: String, defaultValue: Int, minValue: Int = 1, maxValue: Int = Int.MAX_VALUE): Int {
            return getLongPropertyInRange(name, defaultValue.toLong(), minValue.toLong(), maxValue.toLong())
                .toInt()
        }

        /**
         * Long form with the same default bounds of 1 to Long.MAX_VALUE.
         */
        @JvmStatic
        fun getLongProperty(
            name: String,
            defaultValue: Long,
            minValue: Long = 1L,
            maxValue: Long = Long.MAX_VALUE
        ): Long {
            return getLongPropertyInRange(name, defaultValue, minValue, maxValue)
        }

        /**
         * An unset or unreadable property returns defaultValue with no range check. A set property
         * must parse as a Long and lie within minValue..maxValue inclusive, or
         * IllegalStateException is thrown. Example: with range 1..10, "12" and "abc" both throw.
         */
        @JvmStatic
        fun getLongPropertyInRange(
            name: String,
            defaultValue: Long,
            minValue: Long,
            maxValue: Long
        ): Long {
            var parsedValue = defaultValue
            val rawValue = getSystemProperty(name)
            if (rawValue != null) {
                parsedValue = rawValue.toLongOrNull() ?: error("System property '$name' has unrecognized value '$rawValue'")
                check(minValue <= parsedValue && parsedValue <= maxValue) { "System property '$name' should be in range $minValue..$maxValue, but is '$parsedValue'" }
            }
            return parsedValue
        }

        @JvmField
        val fabAttributes =
            intArrayOf(android.R.attr.src, calraro.dini.apptv.R.attr.fabBackgroundColor, calraro.dini.apptv.R.attr.fabLabel, calraro.dini.apptv.R.attr.fabLabelBackgroundColor, calraro.dini.apptv.R.attr.fabLabelClickable, calraro.dini.apptv.R.attr.fabLabelColor, calraro.dini.apptv.R.attr.srcCompat)
        /**
         * Two separate instances; the class has no fields, so they behave the same.
         */
        @JvmField
        val INSTANCE: Helpers = Helpers()
        @JvmField
        val SHARED: Helpers = Helpers()
        @JvmField
        val fabBehaviorAttributes = intArrayOf(calraro.dini.apptv.R.attr.behavior_autoHide)

        /**
         * Only the text "true", in any letter case, gives true. Any other set value, such as "yes"
         * or "1", gives false; defaultValue applies only when the property is unset.
         */
        @JvmStatic
        fun getBooleanProperty(name: String, defaultValue: Boolean): Boolean {
            return getSystemProperty(name)
                ?.toBoolean() ?: defaultValue
        }

        /**
         * A missing key or a stored null returns defaultValue. A value of expectedClass or a
         * subclass is returned as is, and any other type throws IllegalStateException. Example: a
         * stored Integer passes with Number as expectedClass and fails with String.
         */
        @JvmStatic
        fun getBundleValue(
            bundle: Bundle,
            nestedPropertyKey: String,
            expectedClass: Class<*>,
            defaultValue: Any?
        ): Any? {
            val value = bundle[nestedPropertyKey] ?: return defaultValue
            if (!expectedClass.isAssignableFrom(value.javaClass)) {
                throw IllegalStateException(
                    String.format(
                        "Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
                        nestedPropertyKey, expectedClass.canonicalName,
                        value.javaClass.canonicalName
                    )
                )
            }
            return value
        }

        /**
         * first must be as long as second or exactly one character longer, or
         * IllegalArgumentException is thrown. Characters alternate starting with first: "ace" and
         * "bd" give "abcde".
         */
        @JvmStatic
        fun interleave(first: String, second: String): String {
            val lengthDiff = first.length - second.length
            if (lengthDiff < 0 || lengthDiff > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val newString = StringBuilder(first.length + second.length)
            var i = 0
            while (i < first.length) {
                newString.append(first[i])
                // On the last pass second may have no character left, which happens when first is
                // one longer.
                if (second.length > i) {
                    newString.append(second[i])
                }
                i++
            }
            return newString.toString()
        }

        /**
         * Everything goes under the single key "value". Double and Long keep their number type;
         * anything else, including Int and Float, is stored as text, so 5 becomes "5".
         */
        @JvmStatic
        fun putValue(bundle: Bundle, value: Any) {
            when (value) {
                is Double -> {
                    bundle.putDouble("value", value)
                    return
                }
                is Long -> {
                    bundle.putLong("value", value)
                    return
                }
            }
            bundle.putString("value", value.toString())
        }

        /**
         * addSuppressed throws IllegalArgumentException when a throwable would suppress itself, so
         * that case is skipped.
         */
        @JvmStatic
        fun addSuppressedSafely(cause: Throwable, suppressed: Throwable) {
            if (cause !== suppressed) {
                cause.addSuppressed(suppressed)
            }
        }

        /**
         * Two nulls count as equal and one null as unequal; otherwise first.equals(second)
         * decides.
         */
        @JvmStatic
        fun equalsNullSafe(first: Any?, second: Any?): Boolean {
            if (first == null) return second == null
            return if (second == null) false else first.equals(second)
        }

        /**
         * Example: x = -7, y = 2 gives (-6)/2 - 1 = -4, the floor of -3.5. x = -6 gives (-5)/2 - 1
         * = -3, which is exact. A y of 0 throws ArithmeticException.
         */
        @JvmStatic
        fun floorDiv(x: Long, y: Long): Long {
            // negative dividends are rounded down for a positive divisor
            return if (x >= 0L) x / y else (x + 1L) / y - 1L
        }

        /**
         * For a positive y the result lies in 0 until y. Example: x = -7, y = 3 gives -7 % 3 = -1,
         * then -1 + 3 = 2, then 2 % 3 = 2.
         */
        @JvmStatic
        fun floorModInt(x: Long, y: Int): Int {
            val divisor = y.toLong()
            return ((x % divisor + divisor) % divisor).toInt()
        }

        /**
         * Same add-then-reduce step on longs: x = -7, y = 3 gives 2, and x = 7 gives 1.
         */
        @JvmStatic
        fun floorModLong(x: Long, y: Long): Long {
            return (x % y + y) % y
        }

        /**
         * storeOwner must also be ComponentCallbacks and ViewModelStoreOwner, or the casts throw.
         * Only a FragmentActivity or a Fragment gets past the store check; anything else throws
         * IllegalStateException. Koin comes from the owner if it is a KoinComponent, otherwise
         * from the global context, and the model is built over that Koin's root scope.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun getViewModel(
            storeOwner: LifecycleOwner, provider: KClass<*>, qualifier: Qualifier?,
            viewModelParameters: Function0<*>?
        ): ViewModel {
            val callbacks = storeOwner as ComponentCallbacks
            val lookupKoin: Koin = when (callbacks) {
                is KoinComponent -> {
                    callbacks.getKoin()
                }
                else -> {
                    GlobalContext.get()
                }
            }
            // the qualifier and parameter arguments are not passed on
            val parameters = ViewModelParameter(provider as KClass<ViewModel>, null, null, null, storeOwner as ViewModelStoreOwner, null)
            val viewModelStore: ViewModelStore
            viewModelStore = if (storeOwner is FragmentActivity) {
                storeOwner.viewModelStore
            } else if (storeOwner is Fragment) {
                storeOwner.viewModelStore
            } else {
                error(
                    "Can't getByClass ViewModel '" + provider + "' on " + storeOwner +
                            " - Is not a FragmentActivity nor a Fragment neither a valid ViewModelStoreOwner"
                )
            }
            @OptIn(KoinInternalApi::class) val contextual = lookupKoin.scopeRegistry.rootScope
            val viewModelProvider = ViewModelProvider(
                viewModelStore,
                DefaultViewModelFactory(contextual, parameters)
            )
            val key = provider.java as Class<ViewModel>
            // With debug logging on, the lookup is timed and keyed by class alone; the qualifier
            // key is used only when debug logging is off.
            if (lookupKoin.logger.isAt(Level.DEBUG)) {
                lookupKoin.logger.debug("!- ViewModelProvider getting instance")
                val timed = measureDurationForResult {
                    viewModelProvider[key]
                }
                val value = timed.first
                val duration = timed.second
                lookupKoin.logger.debug("!- ViewModelProvider got instance in $duration")
                return value
            } else {
                // The qualifier's text becomes the store key, so qualified and unqualified view
                // models of one class are kept apart.
                val id = parameters.qualifier?.toString()
                return if (id != null) {
                    viewModelProvider[id, key]
                } else viewModelProvider[key]
            }
        }

        /**
         * Flags the definition by writing true under "isViewModel" in its property data.
         */
        @JvmStatic
        fun markAsViewModel(beanDefinition: Definition<*>) {
            beanDefinition.properties.data.put("isViewModel", true)
        }

        /**
         * A CoroutineExceptionHandler in the context is tried first; with none, the current
         * thread's uncaught-exception handler gets the exception. If the handler throws, its
         * failure is wrapped with the original attached as suppressed. If it rethrows the same
         * exception, that exception is reported unchanged.
         */
        @JvmStatic
        fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
            try {
                val handler = context.get(CoroutineExceptionHandler.Key)
                if (handler != null) {
                    handler.handleException(context, exception)
                    return
                }
            } catch (t: Throwable) {
                var reported = exception
                if (exception !== t) {
                    val enhanced = RuntimeException(
                        "Exception while trying to handle coroutine exception", t
                    )
                    addSuppressedSafely(enhanced, exception)
                    reported = enhanced
                }
                Thread.currentThread().let { it.uncaughtExceptionHandler.uncaughtException(it, reported) }
                return
            }
            Thread.currentThread().let { it.uncaughtExceptionHandler.uncaughtException(it, exception) }
        }

        /**
         * Overflow shows as a result whose sign differs from x while x and y share a sign.
         * Example: Int.MAX_VALUE + 1 wraps to Int.MIN_VALUE, so the check throws.
         */
        @JvmStatic
        fun addExact(x: Int, y: Int): Int {
            val result = x + y
            if (x xor result < 0 && x xor y >= 0) {
                throw ArithmeticException("Addition overflows an int: $x + $y")
            }
            return result
        }

        /**
         * Same sign test on longs; operands of opposite sign cannot overflow and pass.
         */
        @JvmStatic
        fun addExact(x: Long, y: Long): Long {
            val result = x + y
            if (x xor result < 0 && x xor y >= 0) {
                throw ArithmeticException("Addition overflows a long: $x + $y")
            }
            return result
        }

        /**
         * Returns exactly -1, 0 or 1 by comparing rather than subtracting, so extreme inputs
         * cannot overflow.
         */
        @JvmStatic
        fun compareInts(x: Int, y: Int): Int {
            return (if (x < y) -1 else if (x == y) 0 else 1)
        }

        @JvmStatic
        fun compareLongs(x: Long, y: Long): Int {
            return (if (x < y) -1 else if (x == y) 0 else 1)
        }

        /**
         * Folds the high 32 bits into the low ones before truncating, so both halves affect the
         * hash. Example: 1L shl 32 becomes 0x100000001, which gives 1.
         */
        @JvmStatic
        fun hashLong(value: Long): Int {
            return (value xor (value ushr 32)).toInt()
        }

        /**
         * The -1, 0 and 1 cases are settled before the division test. Otherwise 0 would divide by
         * zero, and Long.MIN_VALUE * -1 wraps to a value that divides back to x. Example:
         * Long.MAX_VALUE * 2 wraps to -2, and -2 / 2 = -1 is not x, so it throws.
         */
        @JvmStatic
        fun multiplyExact(x: Long, y: Int): Long {
            when (y) {
                -1 -> return if (x == Long.MIN_VALUE) {
                    throw ArithmeticException("Multiplication overflows a long: $x * $y")
                } else -x
                0 -> return 0L
                1 -> return x
            }
            val result = x * y
            if (result / y != x) {
                throw ArithmeticException("Multiplication overflows a long: $x * $y")
            }
            return result
        }

        /**
         * The shortcuts keep the division test from dividing by zero. Long.MIN_VALUE * -1 is named
         * outright because its wrapped product divides back to x.
         */
        @JvmStatic
        fun multiplyExact(x: Long, y: Long): Long {
            if (y == 1L) {
                return x
            }
            if (x == 1L) {
                return y
            }
            if (x == 0L || y == 0L) {
                return 0L
            }
            val result = x * y
            if (result / y != x ||
                x == Long.MIN_VALUE && y == -1L ||
                y == Long.MIN_VALUE && x == -1L
            ) {
                throw ArithmeticException("Multiplication overflows a long: $x * $y")
            }
            return result
        }

        /**
         * Returns the argument unchanged when it is not null; a null throws NullPointerException
         * whose text is message followed by " must not be null".
         */
        @JvmStatic
        fun requireNonNull(`object`: Any?, message: String?): Any? {
            if (`object` == null) throw NullPointerException("$message must not be null")
            return `object`
        }

        /**
         * Overflow needs x and y to differ in sign and the result to differ in sign from x.
         * Example: Int.MIN_VALUE - 1 wraps to Int.MAX_VALUE, so it throws.
         */
        @JvmStatic
        fun subtractExact(x: Int, y: Int): Int {
            val result = x - y
            if (x xor result < 0 && x xor y < 0) {
                throw ArithmeticException("Subtraction overflows an int: $x - $y")
            }
            return result
        }

        /**
         * Long form of the same test; operands of equal sign cannot overflow and pass.
         */
        @JvmStatic
        fun subtractExact(x: Long, y: Long): Long {
            val result = x - y
            if (x xor result < 0L && x xor y < 0L) {
                throw ArithmeticException("Subtraction overflows a long: $x - $y")
            }
            return result
        }

        /**
         * Accepts the full Int range inclusive; Int.MAX_VALUE + 1L throws instead of wrapping to
         * Int.MIN_VALUE.
         */
        @JvmStatic
        fun toIntExact(value: Long): Int {
            if (value > Int.MAX_VALUE || value < Int.MIN_VALUE) {
                throw ArithmeticException("Calculation overflows an int: $value")
            }
            return value.toInt()
        }

        /**
         * An unset property and one blocked by a security manager both come back as null, so the
         * readers above fall back to their defaults.
         */
        @JvmStatic
        fun getSystemProperty(name: String): String? {
            var value: String? = null
            try {
                value = System.getProperty(name)
            } catch (e: SecurityException) {
                // an unreadable property counts as unset
            }
            return value
        }
    }

    /**
     * Every call throws NullPointerException; only an overriding subclass draws anything.
     */
    open fun draw(path: ShapePath, x: Float, y: Float, radius: Float) {
        throw NullPointerException()
    }
}
