/*
 * Shows a collection's detail screen. Each onResume reads the collection and season ids from the
 * launching intent and checks that the active network uses Wi-Fi, cellular or Ethernet. If it
 * does, it shows the progress bar, hides the content container and asks the shared
 * ContentViewModel to load the collection detail, using the token and account id kept in
 * "sharedPreferences". A ResultCallback observes viewModel.collectionItems. As a
 * SeasonChangedListener, selectSeason fills the episode list from listSeasons and
 * collectionSelected; both are lateinit, so they must be assigned before it runs.
 */
package calraro.dini.apptv.ui.detail

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.listeners.SerieEpisodesAdapter
import ui.callbacks.ResultCallback
import content.ActionClickListener
import calraro.dini.apptv.R
import app.callbacks.SeasonChangedListener
import app.model.CollectionDetail
import app.model.LastSeenResourceModel
import app.model.Season
import app.model.SeasonDetail
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.viewmodel.ContentViewModel

class CollectionDetailActivity : FragmentActivity(),
    SeasonChangedListener {
    lateinit var listSeasons: List<SeasonDetail>
    @JvmField
    var seasonsSelected : Season? = null
    val viewModel: ContentViewModel by viewModel()
    companion object {
        const val DEFAULT_VALUE = 0
    }

    @JvmField
    var isFavourite = false
    var collectionId = 0
    @JvmField
    var seasonId = 0
    lateinit var collectionSelected : CollectionDetail


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_collection)


        isFavourite = intent.getBooleanExtra("favourite", false)
        val isLiked = intent.getBooleanExtra("like", false)
        val isDisliked = intent.getBooleanExtra("dislike", false)
    }

    /**
     * Every season is compared by title, so with duplicate titles the last match's episodes stay
     * on screen, and a title that matches nothing leaves the list as it was. sortedWith returns a
     * new list and leaves s.list in its stored order: orderings 3, 1, 2 are displayed as 1, 2, 3.
     */
    override fun selectSeason(title: String?) {

        for(s in listSeasons) {
            if (s.title == title) {
                val episodesList = findViewById<RecyclerView>(R.id.rv_type_list)
                episodesList.isNestedScrollingEnabled = false
                episodesList.layoutManager = LinearLayoutManager(episodesList.context)
                episodesList.adapter = SerieEpisodesAdapter(
                        episodesList.context,
                        s.list.sortedWith(OrderingComparator<LastSeenResourceModel>()),
                        2,
                        collectionSelected
                )

            }
        }
    }



    override fun onResume() {
        super.onResume()

        // Extras are read again on every resume. A missing id falls back to DEFAULT_VALUE, so the
        // collection requested becomes "0".
        collectionId = intent.getIntExtra("id_collection", DEFAULT_VALUE)
        seasonId = intent.getIntExtra("id_season", DEFAULT_VALUE)


        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the capabilities are null and all three transport checks below
        // fall back to false, so the toast branch runs.
        val capabilities: android.net.NetworkCapabilities? = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

// Indicates this network uses a Wi-Fi transport,
// or WiFi has network connectivity
        val isWifiTransport = capabilities?.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI) ?: false
// Indicates this network uses a Cellular transport.
// or Cellular has network connectivity
        val isCellularTransport = capabilities?.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR) ?: false
        val isEtherNetTransport = capabilities?.hasTransport(android.net.NetworkCapabilities.TRANSPORT_ETHERNET) ?: false

        // Only the transport type is tested, not whether the network actually reaches the
        // internet. A network on any other transport counts as offline.
        val hasInternetConnection = isWifiTransport || isCellularTransport || isEtherNetTransport
        if (hasInternetConnection){

            // Récupération des informations du detail
            findViewById<ProgressBar>(R.id.detail_progressBar).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.detail_container).visibility = View.GONE

            viewModel.loadCollectionDetail(
                getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("user_token", ""),
                getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getInt("user_id_account", DEFAULT_VALUE).toString(),
                collectionId.toString())



        }else{
            // Offline, no request is made, but the observer below is still registered.
            Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
        }


        // Registered on the first resume; each return to the screen reuses that observer, tied to
        // this activity's lifecycle.
        if (!viewModel.collectionItems.hasObservers()) viewModel.collectionItems.observe(this, ResultCallback(this, 1))


        // Check if element is in favourite list
        if(isFavourite){
            findViewById<ImageView>(R.id.iv_favoris).setImageResource(R.drawable.check_grey)
        }else{
            findViewById<ImageView>(R.id.iv_favoris).setImageResource(R.drawable.add_grey)
        }


        // A new ActionClickListener, built from this activity and 0, replaces the previous one on
        // every resume.
        findViewById<RelativeLayout>(R.id.add_favourite).setOnClickListener(

            ActionClickListener(
                this,
                0
            )
        )
    }





    // Sorts the episodes by the ordering of their resource.
    class OrderingComparator<T> : Comparator<T?> {
        /**
         * Both arguments are cast to LastSeenResourceModel, so any other element type throws
         * ClassCastException. The order is ascending on resourcesItem.ordering.
         */
        override fun compare(o1: T?, o2: T?): Int {
            return compareValues(
                (o1 as LastSeenResourceModel).resourcesItem.ordering,
                (o2 as LastSeenResourceModel).resourcesItem.ordering
            )
        }
    }
}
