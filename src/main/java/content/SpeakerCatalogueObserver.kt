/*
 * Renders a speaker's collections when the catalogue reply arrives. The progress bar hides on
 * every reply. Only a non-null reply reveals main_container and fills a grid of collections.
 */
package content

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.CollectionSpeaker
import app.ui.listeners.CollectionAdapter
import calraro.dini.apptv.R
import calraro.dini.apptv.ui.detail.SpeakerDetailActivity

/**
 * Shows the collections a speaker appears in; a null reply shows "Problème serveur".
 */
class SpeakerCatalogueObserver(private val activity: SpeakerDetailActivity, private val idSpeaker: Int) :
    Observer<CollectionSpeaker?> {
    override fun onChanged(response: CollectionSpeaker?) {
        activity.findViewById<ProgressBar>(R.id.detail_progressBar).visibility = View.GONE
        if (response == null) {
            Toast.makeText(activity, "Problème serveur", Toast.LENGTH_SHORT).show()
            return
        }
        activity.findViewById<LinearLayout>(R.id.main_container).visibility = View.VISIBLE
        val infos = response.collectionsInfos
        val list = activity.findViewById<RecyclerView>(R.id.rv_speaker_collections)
        // The grid has five columns. For example, twelve collections fill two full rows and put
        // two items on a third.
        list.layoutManager = GridLayoutManager(activity, 5)
        // The slider's nested lists are flattened into one grid list. Each of the three collection
        // ids is the first entry of its infos list, so an empty list throws
        // IndexOutOfBoundsException.
        list.adapter = CollectionAdapter(
            activity,
            response.collectionsList.slider.flatten(),
            infos.collectionId_favorites[0],
            infos.collectionId_ratingLike[0],
            infos.collectionId_ratingUnLike[0]
        )
    }
}
