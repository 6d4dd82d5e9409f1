/*
 * Runs at each process start: it loads the bundled time-zone data, then starts Koin with this
 * application as context and appModule's definitions.
 */
package calraro.dini.apptv

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import com.jakewharton.threetenabp.AndroidThreeTen

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // One-time registration of the bundled time-zone rules
        AndroidThreeTen.init(this, "org/threeten/bp/TZDB.dat")
        startKoin {
            androidContext(this@App)
            modules(appModule)
        }
    }
}
