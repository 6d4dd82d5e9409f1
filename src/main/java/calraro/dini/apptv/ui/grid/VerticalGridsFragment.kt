package calraro.dini.apptv.ui.grid

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.VerticalGridPresenter
import calraro.dini.apptv.R
import calraro.dini.apptv.ui.detail.CustomDetailActivity
import app.viewmodel.ContentViewModel
import app.model.CollectionsListModel
import app.info.Video
import app.ui.listeners2.ItemCallback
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.callbacks.ResultCallback

/**
 * VerticalGridsFragment : Cette classe représente le fragment de la grille verticale qui affiche les vidéos.
 */
@Suppress("DEPRECATION")
class VerticalGridsFragment() : VerticalGridSupportFragment() {
    /**
     * Must be set by the host before selection events arrive, or onItemSelected throws.
     */
    lateinit var mMovieInteractedListener: ItemCallback
    /**
     * viewModel : Le modèle de vue (ContentViewModel) utilisé dans ce fragment, contenant les données et les fonctionnalités nécessaires.
     */
    val viewModel: ContentViewModel by viewModel()
    /** Filled by ResultCallback kind 2 from the home page. */
    @JvmField
    var rowsAdapter: ArrayObjectAdapter? = null

    fun refreshGrid() {
        adapter = rowsAdapter
    }

    /**
     * onCreate : Cette méthode est appelée lors de la création du fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val gridPresenter = VerticalGridPresenter()

        // Ten cards per row in this grid.
        val nombreCol = 10
        gridPresenter.numberOfColumns = nombreCol
        this.gridPresenter = gridPresenter

        title = ""

        searchAffordanceColor = ContextCompat.getColor(requireContext(), R.color.black)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * onActivityCreated : Cette méthode est appelée lors de la création de l'activité associée au fragment.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        onItemViewClickedListener = GridItemClickListener()
        setOnItemViewSelectedListener(GridItemSelectedListener())
        val preferences = context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        // A missing account id defaults to 0 and is sent as the string "0".
        val userId = preferences.getInt("user_id_account", 0).toString()

        // Utilisez le service de connectivité réseau pour vérifier l'état de la connexion
        val connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork // Obtenez le réseau actif
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        // The home page loads only when the active network reports cellular, Wi-Fi or Ethernet
        // transport; with no active network capabilities is null and a toast is shown instead.
        if (capabilities != null &&
            (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
        ) {
            // A missing token is sent as an empty string.
            val userToken = preferences.getString("user_token", "")!!
            viewModel.loadHomePage(userToken, userId)
        } else {
            Toast.makeText(requireContext(), "Problème de connexion", Toast.LENGTH_SHORT).show()
        }

        // Observers are bound to the view lifecycle, so they stop when the view is destroyed; each
        // home page result triggers loading of the grid data.
        viewModel.homePage.observe(viewLifecycleOwner, ResultCallback(this, 2))
        // Error messages are observed but not shown to the user.
        viewModel.errorMessage.observe(viewLifecycleOwner) {}
    }

    /**
     * GridItemClickListener : Écouteur d'événements pour les clics sur les éléments de la grille.
     */
    inner class GridItemClickListener : OnItemViewClickedListener {
        override fun onItemClicked(
            itemViewHolder: Presenter.ViewHolder?,
            item: Any?,
            rowViewHolder: RowPresenter.ViewHolder?,
            row: Row?
        ) {
            if (item is Video) {
                val intent = Intent(requireActivity(), CustomDetailActivity::class.java)
                intent.putExtra(
                    "VIDEO",
                    item
                )
                startActivity(intent)
            }
        }
    }

    /**
     * GridItemSelectedListener : Écouteur d'événements pour les sélections d'éléments de la grille.
     */
    inner class GridItemSelectedListener : OnItemViewSelectedListener {
        override fun onItemSelected(
            itemViewHolder: Presenter.ViewHolder?,
            item: Any?,
            rowViewHolder: RowPresenter.ViewHolder?,
            row: Row?
        ) {

            if (item is CollectionsListModel){
                mMovieInteractedListener.onItemSelected(0, item)
            }else if(item is Video){
                mMovieInteractedListener.onItemUpdated(0, item)
            }
        }
    }
}
