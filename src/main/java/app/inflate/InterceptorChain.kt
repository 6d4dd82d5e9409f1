package app.inflate

import p8.Interceptor
import p8.Request
import p8.Response2

/**
 * Each proceed call hands the request to the interceptor at index, passing a chain one step
 * further along.
 */
class InterceptorChain(interceptors: List<Interceptor>, private val index:Int, private val request: Request) :
        Interceptor.Chain {

    private val interceptors = interceptors

    override fun proceed(request: Request): Response2 {
        // Running past the last interceptor means no interceptor returned a response, so this is
        // treated as an error.
        if (index >= interceptors.size)
            throw AssertionError("no interceptors added to the chain")

        val next = InterceptorChain(interceptors, index + 1, request)
        val interceptor = interceptors[index]
        return interceptor.intercept(next)
    }

    override fun request(): Request {
        return request
    }
}
