package calraro.dini.apptv

import app.viewmodel.AuthViewModel
import app.viewmodel.ContentViewModel
import calraro.dini.apptv.api.ApiService
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The hosts that ApiService's absolute URLs name. */
private val backendHosts = setOf("tvapp.example", "media-platform.example", "api.example")

/**
 * The backend's client. The system property "apptv.backend" (e.g. http://127.0.0.1:8080), when set,
 * sends every call for the backend's hosts there instead, path and query kept.
 */
fun backendClient(): OkHttpClient {
    val builder = OkHttpClient.Builder()
    System.getProperty("apptv.backend")?.toHttpUrlOrNull()?.let { backend ->
        builder.addInterceptor { chain ->
            val url = chain.request().url
            // Only exact host names in backendHosts are redirected; any other host passes through
            // unchanged.
            if (url.host !in backendHosts) chain.proceed(chain.request())
            else chain.proceed(chain.request().newBuilder()
                .url(url.newBuilder().scheme(backend.scheme).host(backend.host).port(backend.port).build())
                .build())
        }
    }
    return builder.build()
}

val appModule = module {
    // single: one ApiService and one OkHttpClient are built and shared by both view models.
    single<ApiService> {
        Retrofit.Builder()
            // every call passes an absolute @Url
            .baseUrl("https://tvapp.example/")
            .client(backendClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
    viewModel { AuthViewModel(get()) }
    viewModel { ContentViewModel(get()) }
}
