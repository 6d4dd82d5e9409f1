/*
 * Builds a view from its fully qualified class name by reflection, serving as the fallback creator
 * when nothing else inflates it; reflection failures are printed and yield null.
 */
package app.inflate

import android.content.Context
import android.util.AttributeSet
import android.view.View
import io.github.inflationx.viewpump.FallbackViewCreator
import java.lang.reflect.InvocationTargetException

/**
 * Creates a view by reflection, using its (Context, AttributeSet) constructor
 * or, if that is missing, its (Context) constructor.
 */
@Suppress("unused")
class ViewFactory : FallbackViewCreator {

    companion object {
        /**
         * Constructor parameter lists, tried with the two-argument one first and the context-only
         * one second.
         */
        val contextSignature = arrayOf(Context::class.java)
        val contextAttributeSignature = arrayOf(Context::class.java, AttributeSet::class.java)
    }

    override fun onCreateView(
            parent: View?,
            name: String,
            context: Context,
            attrs: AttributeSet?
    ): View? {
        var view: View?

        try {
            val viewClass = Class.forName(name).asSubclass(View::class.java)
            val constructor = try {
                viewClass.getConstructor(*contextAttributeSignature)
            } catch (ex: NoSuchMethodException) {
                // If neither constructor exists, this exception reaches the outer catch and the
                // method returns null.
                viewClass.getConstructor(*contextSignature)
            }
            // Pass the attributes only to the (Context, AttributeSet) constructor
            val signature = constructor.parameterTypes.contentToString()
            // For example, the two-argument list renders as [class android.content.Context,
            // interface android.util.AttributeSet], which contains the text AttributeSet.
            val parameters = if (signature.contains("AttributeSet")) {
                arrayOf(context, attrs)
            } else {
                arrayOf(context)
            }
            constructor.isAccessible = true
            // An exception thrown inside the view's own constructor arrives wrapped as
            // InvocationTargetException.
            view = constructor.newInstance(*parameters)
            return view
        } catch (ex: ClassNotFoundException) {
            ex.printStackTrace()
        } catch (ex: NoSuchMethodException) {
            ex.printStackTrace()
        } catch (ex: IllegalAccessException) {
            ex.printStackTrace()
        } catch (ex: InstantiationException) {
            ex.printStackTrace()
        } catch (ex: InvocationTargetException) {
            ex.printStackTrace()
        }

        // Reached only after one of the caught exceptions; null means no view was created.
        return null
    }
}
