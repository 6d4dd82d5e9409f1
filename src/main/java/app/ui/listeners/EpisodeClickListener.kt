/*
 * Routes a click to one action picked by an integer type: starting a player screen, passing a
 * chosen episode id to a callback, opening the in-player episode panel, dismissing an auto-next
 * prompt or asking the resource player to load episodes. Callers attach it with their own holder
 * and item, so each type value only works with the pairing its branch casts to. The two panel
 * branches read the player's episode list, keep enabled episodes that are already published, give
 * each a watched percentage, sort them with EpisodeComparator and scroll the grid to the episode
 * now playing.
 */
package app.ui.listeners

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.vkay94.dtpv.DoubleTapPlayerView
import org.threeten.bp.LocalDateTime
import app.model.CollectionDetail
import app.model.CollectionsListModel
import app.model.LastSeenResourceModel
import app.model.MedleyResourceItem
import app.player.handlers.AutoNextResourceTimer
import app.player.handlers.AutoNextTimer
import app.player.handlers.EpisodeComparator
import app.player.handlers.PlayerPanelClickListener
import app.player.handlers.PlayerSubtitleClickListener
import app.ui.adapter.CollectionEpisodeAdapter
import app.ui.adapter.PlayerEpisodeAdapter
import calraro.dini.apptv.R
import calraro.dini.apptv.ui.detail.CustomDetailActivity
import calraro.dini.apptv.ui.player.AudioPlayerActivity
import calraro.dini.apptv.ui.player.VideoPlayerActivity
import calraro.dini.apptv.ui.player.VideoPlayerResourceActivity

/**
 * Each branch casts holder and item to the types it needs, so a type value paired with the wrong
 * objects fails with a ClassCastException at click time, not at construction.
 */
class EpisodeClickListener
/**
 * Click listener whose action is chosen by [type]
 *
 * @param holder The view holder, activity or listener the click acts on
 * @param item The item, collection or timer used by the action
 * @param type The action to run
 */(val holder: Any,
    val item: Any,
    val type: Int) : View.OnClickListener {

    override
    fun onClick(v: View?) {
        when (type) {
            0 -> {
                // Type 0 is what HomeEpisodesAdapter attaches to each home row; it starts the
                // resource player from the row's context with the item's resource and its
                // collection as extras.
                holder as HomeEpisodesAdapter.HomeEpisodeViewHolder
                item as MedleyResourceItem
                val intent = Intent(holder.itemView.context, VideoPlayerResourceActivity::class.java)
                intent.putExtra("ressource",item.resource.resourcesItem)
                intent.putExtra("collectionListModel",item.collection)
                holder.itemView.context.startActivity(intent)
            }
            1 -> {
                holder as CustomDetailActivity
                item as CollectionDetail

                // Type 1 only leaves the detail screen when the active network has a cellular,
                // Wi-Fi or Ethernet transport; otherwise it shows a short toast and stays.
                val cm = holder.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = cm.activeNetwork
                val networkCapabilities = cm.getNetworkCapabilities(activeNetwork)
                // Connected through cellular, Wi-Fi or Ethernet
                val isConnected = networkCapabilities != null &&
                        (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))

                if (isConnected) {
                    // Collection type 4 opens the audio player with the collection alone; every
                    // other type, a null type included, opens the video player, which also gets
                    // the id as a separate extra.
                    if (item.type != null && item.type == 4) {
                        val intent = Intent(holder, AudioPlayerActivity::class.java)
                        intent.putExtra("collection",item)
                        holder.startActivity(intent)
                    } else {
                        val intent = Intent(holder, VideoPlayerActivity::class.java)
                        intent.putExtra("collection",item)
                        intent.putExtra("collectionId",item.id)
                        holder.startActivity(intent)
                    }
                } else
                    Toast.makeText(holder, "Problème de connexion", Toast.LENGTH_SHORT).show()
            }
            2 -> {
                holder as OnEpisodeClickListener
                item as LastSeenResourceModel
                // Type 2 hands the episode id to the callback; a null id throws
                // NullPointerException here before the callback is reached.
                holder.onEpisodeSelected(item.resourcesItem.id!!)

            }
            3 -> {
                holder as VideoPlayerActivity
                item as CollectionDetail
                // Type 3 turns the video player screen into an episode picker built from the
                // player's own episode list: the episode panel is shown and the main container
                // hidden.
                val list = holder.listEpisodes
                holder.findViewById<RelativeLayout>(R.id.episodes_container).visibility =
                    RelativeLayout.VISIBLE
                holder.findViewById<RelativeLayout>(R.id.main_container).visibility =
                    RelativeLayout.GONE
                // A controller timeout of 0 keeps the player controls from hiding on their own
                // while the panel is open.
                holder.findViewById<DoubleTapPlayerView>(R.id.playerView)
                    .setControllerShowTimeoutMs(0)

                // The close button is rebound each time the panel opens, replacing any earlier
                // listener on it.
                holder.findViewById<ImageView>(R.id.exo_close_episodes).setOnClickListener(
                    PlayerSubtitleClickListener(holder, 1))

                val episodes = ArrayList<LastSeenResourceModel>()
                for (episode in list){
                    // enabled and publishedAt must be non-null for each listed episode or the !!
                    // throws; disabled episodes are skipped before their date is read.
                    if (episode.enabled!!){
                        val now = LocalDateTime.now()
                        // Only the first 19 characters, a yyyy-MM-ddTHH:mm:ss value, are parsed as
                        // an ISO local date-time, so a trailing fraction or zone is ignored; a
                        // shorter string makes subSequence throw.
                        val fromDateTime  = LocalDateTime.parse(episode.publishedAt!!.subSequence(0, 19) )
                        // Only episodes already published (not after now) are listed.
                        if (!fromDateTime.isAfter(now)) {
                            // Progress in percent, integer division
                            val weightOn = ((episode.timeCodeFromViewed*100) / episode.duration!!).toFloat()
                            // Example: 90 watched out of a duration of 600 gives 9000 / 600 = 15,
                            // so weightOn is 15 and weightOff 85; together the two weights split
                            // the progress bar.
                            val weightOff = 100 - weightOn
                            episodes.add(LastSeenResourceModel(episode,weightOn,weightOff))

                        }
                    }
                }

                val seenLayoutManager = LinearLayoutManager(holder, RecyclerView.VERTICAL, false)
                seenLayoutManager.setOrientation(RecyclerView.HORIZONTAL)
                val recyclerView = holder.findViewById<RecyclerView>(R.id.rv_episodes_player)
                // Episodes appear in a vertical grid of three columns.
                recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3, RecyclerView.VERTICAL, false)
                recyclerView.adapter = PlayerEpisodeAdapter(
                    recyclerView.context,
                    episodes.sortedWith(EpisodeComparator()),
                    1,
                    holder)
                // Position of the episode currently playing
                var seenResIndex = 0
                // Indexes come from the same filtered and sorted list the adapter shows. With no
                // match the index stays 0.
                for ((index,episode) in episodes.sortedWith(EpisodeComparator()).withIndex()){
                    // There is no break, so if several episodes share the current id the last
                    // matching position wins.
                    if (episode.resourcesItem.id == holder.currentEpisodeId) seenResIndex = index
                }

                holder.findViewById<RecyclerView>(R.id.rv_episodes_player).scrollToPosition(seenResIndex)
            }
            4 -> {
                // Type 4 builds the same panel as type 3 from a CollectionsListModel with the same
                // filtering and progress maths, but the close button gets PlayerPanelClickListener
                // type 3 and the grid uses CollectionEpisodeAdapter, which also receives the
                // collection.
                holder as VideoPlayerActivity
                item as CollectionsListModel
                val list = holder.listEpisodes
                holder.findViewById<RelativeLayout>(R.id.episodes_container).visibility =
                    RelativeLayout.VISIBLE
                holder.findViewById<RelativeLayout>(R.id.main_container).visibility =
                    RelativeLayout.GONE
                holder.findViewById<DoubleTapPlayerView>(R.id.playerView)
                    .setControllerShowTimeoutMs(0)

                holder.findViewById<ImageView>(R.id.exo_close_episodes).setOnClickListener(
                    PlayerPanelClickListener(holder, 3))

                val episodes = ArrayList<LastSeenResourceModel>()
                for (episode in list){
                    if (episode.enabled!!){
                        val now = LocalDateTime.now()
                        val fromDateTime  = LocalDateTime.parse(episode.publishedAt!!.subSequence(0, 19) )
                        if (!fromDateTime.isAfter(now)) {
                            // Progress in percent, integer division
                            val weightOn = ((episode.timeCodeFromViewed*100) / episode.duration!!).toFloat()
                            val weightOff = 100 - weightOn
                            episodes.add(LastSeenResourceModel(episode,weightOn,weightOff))

                        }
                    }
                }

                val seenLayoutManager = LinearLayoutManager(holder, RecyclerView.VERTICAL, false)
                seenLayoutManager.setOrientation(RecyclerView.HORIZONTAL)
                val recyclerView = holder.findViewById<RecyclerView>(R.id.rv_episodes_player)
                recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3, RecyclerView.VERTICAL, false)
                recyclerView.adapter = CollectionEpisodeAdapter(
                    recyclerView.context,
                    episodes.sortedWith(EpisodeComparator()),
                    1,
                    item,
                    holder)
                // Position of the episode currently playing
                var seenResIndex = 0
                // Same matching as type 3: the index follows the sorted order the adapter shows,
                // stays 0 when nothing matches and takes the last match when several do.
                for ((index,episode) in episodes.sortedWith(EpisodeComparator()).withIndex()){
                    if (episode.resourcesItem.id == holder.currentEpisodeId) seenResIndex = index
                }

                holder.findViewById<RecyclerView>(R.id.rv_episodes_player).scrollToPosition(seenResIndex)
            }
            5 -> {
                // Type 5 dismisses the auto-next prompt on the video player: the prompt is hidden,
                // the main view shown again, and the AutoNextTimer passed as item is cancelled.
                holder as VideoPlayerActivity
                val timer = item as AutoNextTimer

                holder.findViewById<RelativeLayout>(R.id.auto_next_episode_container).visibility =
                    RelativeLayout.GONE
                holder.findViewById<RelativeLayout>(R.id.main_container).visibility =
                    RelativeLayout.VISIBLE
                timer.cancel()
            }
            6 -> {
                holder as VideoPlayerResourceActivity
                item as CollectionsListModel
                // Type 6 passes the resource player's own episode list back to it with the chosen
                // collection; loading is left to the activity.
                val list = holder.listEpisodes
                holder.loadEpisodes(list,item)
            }
            else -> {
                // Every type outside 0 to 6, negatives included, lands here and does what type 5
                // does, but on the resource player and with an AutoNextResourceTimer.
                holder as VideoPlayerResourceActivity
                val timer = item as AutoNextResourceTimer

                holder.findViewById<RelativeLayout>(R.id.auto_next_episode_container).visibility =
                    RelativeLayout.GONE
                holder.findViewById<RelativeLayout>(R.id.main_container).visibility =
                    RelativeLayout.VISIBLE
                timer.cancel()
            }
        }
    }
}
