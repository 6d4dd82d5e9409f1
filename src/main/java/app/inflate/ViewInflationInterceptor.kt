/*
 * Ends inflation by delegating to the request's fallback creator without calling proceed, so no
 * later interceptor runs.
 */
package app.inflate

import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

@Suppress("unused")
class ViewInflationInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): InflateResult {

        val request = chain.request()

       val view = request.fallbackViewCreator.onCreateView(request.parent, request.name, request.context, request.attrs)

        // When the creator returns null, the result keeps the requested name.
        return InflateResult(view,view?.javaClass?.name ?: request.name ,request.context, request.attrs)
    }
}
