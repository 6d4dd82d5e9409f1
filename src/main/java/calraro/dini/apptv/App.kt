package calraro.dini.apptv

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import threeten.ThreeTenGuard
import threeten.ThreeTenInitializer
import zonerules.AppInitializer

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // One-time registration of the bundled time-zone rules
        ThreeTenGuard.initialized
            .getAndSet(true)
            .let { alreadyInitialized ->
                if (!alreadyInitialized) {
                    ThreeTenInitializer(this, "org/threeten/bp/TZDB.dat").let {
                        if (AppInitializer.started.get()) {
                            throw IllegalStateException("Already initialized")
                        }
                        if (!AppInitializer.initializer.compareAndSet(null, it)) {
                            throw IllegalStateException(
                                "Initializer was already set, possibly with a default during initialization"
                            )
                        }
                    }
                }
            }
        startKoin {
            androidContext(this@App)
        }
    }
}
