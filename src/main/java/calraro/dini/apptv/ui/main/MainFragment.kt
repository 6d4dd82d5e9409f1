/*
 * Builds a fixed browse screen once the activity exists: five named rows, each holding the videos
 * VideoProvider(3) returns, drawn by CardPresenter.
 */
package calraro.dini.apptv.ui.main

import android.os.Bundle
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import app.ui.listeners2.ClickDispatcher
import app.ui.listeners2.HeaderPresenterSelector
import data.VideoProvider
import ui.presenters.CardPresenter

/**
 * Leanback browse screen of sample video rows, its headers drawn by HeaderPresenterSelector; the
 * search button only shows a toast (ClickDispatcher kind 1).
 */
class MainFragment : BrowseSupportFragment() {
    companion object {
        const val DEFAULT_FLAG = 1
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHeaderPresenterSelector(HeaderPresenterSelector())
        // Headers are shown, and Back from the rows returns to them.
        headersState = HEADERS_ENABLED
        isHeadersTransitionOnBackEnabled = true
        // DEFAULT_FLAG, 1, is the ClickDispatcher kind for the search button.
        setOnSearchClickedListener(ClickDispatcher(this, DEFAULT_FLAG))

        val rowsAdapter = ArrayObjectAdapter(ListRowPresenter())
        // The list index becomes the header id: "Home" is 0 and "Films" is 4.
        listOf("Home", "Séries", "Nouveautés", "Ma liste", "Films").forEachIndexed { index, name ->
            val listRowAdapter = ArrayObjectAdapter(CardPresenter())
            // Each row asks a new VideoProvider for its cards, inserted at position 0 of an empty
            // adapter.
            listRowAdapter.addAll(0, VideoProvider(3).getVideos())
            rowsAdapter.add(ListRow(HeaderItem(index.toLong(), name), listRowAdapter))
        }
        // Set last, once every row is built.
        adapter = rowsAdapter
    }
}
