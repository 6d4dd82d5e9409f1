/*
 * Builds a leanback details screen for the Video passed in the launching intent under "VIDEO". The
 * screen has a full-width overview row with the video's image and a single "Regarder" action, plus
 * a row of related videos from VideoProvider. A ClassPresenterSelector picks the presenter by row
 * class, so both kinds of row can share one ArrayObjectAdapter. Clicking a related card starts
 * DetailsActivity with that Video.
 */
package calraro.dini.apptv.ui.detail

import data.VideoProvider
import calraro.dini.apptv.R
import ui.presenters.CardPresenter
import ui.presenters.DetailsPresenter
import ui.presenters.LogoPresenter
import app.info.Video

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.leanback.app.BackgroundManager
import androidx.leanback.app.DetailsFragment
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import androidx.leanback.widget.FullWidthDetailsOverviewSharedElementHelper
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.SparseArrayObjectAdapter

class DetailFragment : DetailsFragment() {

    lateinit var metrics: DisplayMetrics
    lateinit var mAdapter: ArrayObjectAdapter
    lateinit var video: Video


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Attaching the BackgroundManager to the activity's window lets leanback manage the screen
        // background.
        BackgroundManager.getInstance(activity).attach(activity.window)
        ContextCompat.getDrawable(activity, R.color.black)

        metrics = DisplayMetrics()
        val display = activity.windowManager.defaultDisplay
        // Fills metrics with the default display's size and density.
        display.getMetrics(metrics)
        // The cast throws if the extra is missing or is not a Video, so every caller must supply
        // one.
        video = activity.intent.getSerializableExtra("VIDEO") as Video

        // Shared element transition named "hero".
        val sharedElementHelper = FullWidthDetailsOverviewSharedElementHelper()
        // The name "hero" must match the transition name of the shared view on the launching
        // screen for the enter animation to connect.
        sharedElementHelper.setSharedElementEnterTransition(activity, "hero")


        // Setup PresenterSelector to distinguish between the different rows.
        val presenterSelector = ClassPresenterSelector()

        val detailsDescriptionPresenter = DetailsPresenter()

        val detailsPresenter = FullWidthDetailsOverviewRowPresenter(
            detailsDescriptionPresenter,
            LogoPresenter()

        )

        detailsPresenter.setBackgroundColor(ContextCompat.getColor(activity, R.color.black))
        // The overview row starts in its half-height state.
        detailsPresenter.setInitialState(FullWidthDetailsOverviewRowPresenter.STATE_HALF)
        detailsPresenter.setParticipatingEntranceTransition(false)
        detailsPresenter.setListener(sharedElementHelper)

        // Clicking an action shows its id as a toast, so the single action shows 1.
        detailsPresenter.setOnActionClickedListener {
            Toast.makeText(activity, it.id.toString(), Toast.LENGTH_SHORT).show()
        }

        presenterSelector.addClassPresenter(
            DetailsOverviewRow::class.java,
            detailsPresenter
        )
        presenterSelector.addClassPresenter(
            ListRow::class.java,
            ListRowPresenter()
        )


        mAdapter = ArrayObjectAdapter(presenterSelector)
        adapter = mAdapter

        val row = DetailsOverviewRow(video)

        // cardImageDrawable must hold a drawable resource id; if it is null, the !! throws.
        row.imageDrawable = activity.getDrawable(video.cardImageDrawable!!)

        val actionAdapter = SparseArrayObjectAdapter()

        val action = Action(1, "Regarder", "")

        // The action is stored under key 1, the same as its id.
        actionAdapter.set(1, action)

        row.actionsAdapter = actionAdapter

        mAdapter.add(row)



        // Setup related row
        val listRowAdapter = ArrayObjectAdapter(CardPresenter())
        // Every video whose title equals the current one is left out, including other videos that
        // share that title.
        for (v: Video in VideoProvider(3).getVideos()) {
            if (v.title != video.title) {
                listRowAdapter.add(v)
            }
        }
        val header = HeaderItem(0, getString(R.string.related_videos))
        mAdapter.add(ListRow(header, listRowAdapter))



        // Setup Item Click listener.
        onItemViewClickedListener = ItemClickListener()
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    // [START - Item Click Listener]
    inner class ItemClickListener : OnItemViewClickedListener {

        override fun onItemClicked(
            itemViewHolder: Presenter.ViewHolder?,
            item: Any?,
            rowViewHolder: RowPresenter.ViewHolder?,
            row: Row?
        ) {

            // Only Video items react. The clicked Video travels under the same "VIDEO" key that
            // this fragment reads.
            if (item is Video) {
                val intent = Intent(activity, DetailsActivity::class.java)
                intent.putExtra("VIDEO", item)
                startActivity(intent)
            }

        }
    }
    // [END - Item Click Listener]
}
