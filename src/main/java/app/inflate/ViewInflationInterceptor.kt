package app.inflate

import p8.Interceptor
import p8.Response2

@Suppress("unused")
class ViewInflationInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response2 {

        val request = chain.request()

       val view = request.viewCreator.onCreateView(request.parent, request.name, request.context, request.attrs)

        // The class name of the created view is reported, falling back to the requested name when
        // no view was created.
        return Response2(view,view?.javaClass?.name ?: request.name ,request.context, request.attrs)
    }
}
