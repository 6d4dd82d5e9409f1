/*
 * Shows a speaker's screen. onCreate loads the signed-in user's profile picture, taken from the
 * "userAccountImage" preference, into a circle-cropped ImageView with Glide. If the active network
 * uses Wi-Fi, cellular or Ethernet, it shows the progress bar, hides the main container and asks
 * ContentViewModel for the speaker's catalogue. A SpeakerCatalogueObserver, built with the same
 * speaker id, then receives speakerCatalogue updates.
 */
package calraro.dini.apptv.ui.detail

import app.viewmodel.ContentViewModel
import content.SpeakerCatalogueObserver

import calraro.dini.apptv.R
import org.koin.androidx.viewmodel.ext.android.viewModel

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions

class SpeakerDetailActivity : FragmentActivity(){

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val viewModel: ContentViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_speaker_detail)



        //Picture du profil utilsateur
        val requestBuilder : RequestBuilder<Drawable> = Glide.with(this).asDrawable()
        val sharedPreferences = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        // circleCrop trims the loaded picture to a circle before Glide sets it into iv_profile.
        requestBuilder.load(sharedPreferences.getString("userAccountImage", "")).apply(RequestOptions().circleCrop())
                .into(findViewById<ImageView>(R.id.iv_profile))




        // A missing extra gives speaker id 0. That id is sent with the request and handed to the
        // observer.
        val idSpeaker = intent.getIntExtra("idSpeaker", DEFAULT_VALUE)





        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities: android.net.NetworkCapabilities? = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

// Indicates this network uses a Wi-Fi transport,
// or WiFi has network connectivity
        val isWifiTransport = capabilities?.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI) ?: false
// Indicates this network uses a Cellular transport.
// or Cellular has network connectivity
        val isCellularTransport = capabilities?.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR) ?: false
        val isEtherNetTransport = capabilities?.hasTransport(android.net.NetworkCapabilities.TRANSPORT_ETHERNET) ?: false

        val hasInternetConnection = isWifiTransport || isCellularTransport || isEtherNetTransport
        // Only the transport type is checked. With no active network the capabilities are null,
        // every check is false, and the toast replaces the load.
        if (hasInternetConnection){
            findViewById<ProgressBar>(R.id.detail_progressBar).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.main_container).visibility = View.GONE
            viewModel.getSpeakerCatalogue(
                getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("user_token", ""),
                getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getInt("user_id_account", DEFAULT_VALUE).toString(),
                idSpeaker.toString())
        }else{
            Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
        }

        // The observer is registered on every onCreate, even when offline. It is tied to this
        // activity's lifecycle, so it stops receiving updates once the activity is destroyed.
        viewModel.speakerCatalogue.observe(this, SpeakerCatalogueObserver(this, idSpeaker))



    }
}
