package calraro.dini.apptv.ui.detailSaison

import android.content.Intent
import android.os.Bundle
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
import calraro.dini.apptv.ui.detail.DetailsActivity
import app.info.Video
import app.ui.listeners2.ItemCallback
import ui.presenters.MovieCardPresenter
import data.SaisonListProvider

/**
 * SaisonFragment : Cette classe gère l'affichage et la logique des films et des saisons.
 */
 class SaisonFragment : VerticalGridSupportFragment() {

    /**
     * Must be assigned by the host before any item is selected, otherwise the selection listener
     * throws on an uninitialized property.
     */
    lateinit var mMovieInteractedListener: ItemCallback
    /**
     * onCreate : Cette méthode est appelée lors de la création du fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val gridPresenter = VerticalGridPresenter()

        // Five cards per row in the season grid.
        val nombreCol = 5
        gridPresenter.numberOfColumns = nombreCol
        this.gridPresenter = gridPresenter
        title = ""
        // Uses context!!, so this must run while the fragment is attached.
        searchAffordanceColor = ContextCompat.getColor(context!!, R.color.black)
    }

    /**
     * onActivityCreated : Cette méthode est appelée lorsque l'activité associée à ce fragment est créée.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        onItemViewClickedListener = SaisonItemClickListener()
        setOnItemViewSelectedListener(SaisonItemSelectedListener())
        val rowsAdapter = ArrayObjectAdapter(MovieCardPresenter())
        // The provider is built for three seasons, matching the three rows fetched below.
        val helper = SaisonListProvider(3)

        val saisonNames = helper.saisonNames
        // Each call fetches a separate list so the seasons can be shuffled independently.
        val saisonRow1 = helper.getSaisonVideos()
        val saisonRow2 = helper.getSaisonVideos()
        val saisonRow3 = helper.getSaisonVideos()


        val videosMap = HashMap<String, MutableList<Video>>()
        // Only names "Saison 1" to "Saison 3" get a list; any other name stays absent from the
        // map.
        for (name in helper.saisonNames) {
            when (name) {
                "Saison 1" -> videosMap[name] = saisonRow1
                "Saison 2" -> videosMap[name] = saisonRow2
                "Saison 3" -> videosMap[name] = saisonRow3
            }
        }

        // Every season's cards are appended to one flat adapter, season after season.
        saisonNames.forEachIndexed { index, saisonName ->
            videosMap[saisonName]?.shuffle()
            // Throws if a season name had no matching entry in the map.
            val list = videosMap[saisonName]!!
            rowsAdapter.addAll(rowsAdapter.size(), list)
        }
        adapter = rowsAdapter
    }

    /**
     * SaisonItemClickListener : Cette classe est un écouteur d'événements pour les clics sur les éléments de la vue.
     */
    inner class SaisonItemClickListener : OnItemViewClickedListener {
        override fun onItemClicked(
            itemViewHolder: Presenter.ViewHolder?,
            item: Any?,
            rowViewHolder: RowPresenter.ViewHolder?,
            row: Row?
        ) {
            // Only Video items open the detail screen; other item types are ignored.
            if (item is Video) {
                val intent = Intent(requireActivity(), DetailsActivity::class.java)
                intent.putExtra(
                    "VIDEO",
                    item
                )
                startActivity(intent)
            }
        }
    }

    /**
     * SaisonItemSelectedListener : Cette classe est un écouteur d'événements pour les sélections d'éléments de la vue.
     */
    inner class SaisonItemSelectedListener : OnItemViewSelectedListener {
        override fun onItemSelected(
            itemViewHolder: Presenter.ViewHolder?,
            item: Any?,
            rowViewHolder: RowPresenter.ViewHolder?,
            row: Row?
        ) {
            if (item is Video) {
                // Position is always passed as 0; the title fragment reacts to the movie, not its
                // place in the grid.
                mMovieInteractedListener.onItemUpdated(0, item)
            }
        }
    }
}
