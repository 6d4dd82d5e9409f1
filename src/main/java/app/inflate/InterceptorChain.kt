/*
 * Walks a list of interceptors by position: each proceed call builds a chain one step further that
 * carries the given request, then hands it to the interceptor at the current index.
 */
package app.inflate

import io.github.inflationx.viewpump.InflateRequest
import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

class InterceptorChain(interceptors: List<Interceptor>, private val index:Int, private val request: InflateRequest) :
        Interceptor.Chain {

    private val interceptors = interceptors

    override fun proceed(request: InflateRequest): InflateResult {
        // Running past the last interceptor means none produced a result, so it fails; an empty
        // list fails on the first call.
        if (index >= interceptors.size)
            throw AssertionError("no interceptors added to the chain")

        val next = InterceptorChain(interceptors, index + 1, request)
        val interceptor = interceptors[index]
        return interceptor.intercept(next)
    }

    override fun request(): InflateRequest {
        return request
    }
}
