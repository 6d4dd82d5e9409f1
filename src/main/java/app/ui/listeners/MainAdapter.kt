/*
 * Builds a vertical home screen where each HeaderModel row holds a horizontal RecyclerView whose
 * child adapter is chosen by the row's type string. On each bind, onBindViewHolder turns the row's
 * data into the list the chosen child adapter displays; for type "0" it also uses the in-progress
 * map and the view records. Each child adapter receives the row's holder, which implements
 * OnCollectionChangedListener and forwards change events to the shared HeaderListener together
 * with the row's position. The favourite, like and dislike id lists are passed through unchanged
 * to the child adapters that take them.
 */
package app.ui.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.OnCollectionChangedListener
import app.model.CollectionViewedsInfos
import app.model.CollectionsListModel
import app.model.HeaderModel
import app.model.HeaderModelListenerItem
import app.model.LastSeenModel
import app.model.LastSeenResourceModel
import app.model.ListCollectionItem
import app.model.MedleyResourceItem
import app.model.OrderItem
import app.ui.callbacks.HeaderListener
import calraro.dini.apptv.R
import config.Config
import helpers.PlaybackUtils
import java.util.ArrayList

class MainAdapter(
    val context: Context,
    val items: List<HeaderModel>,
    val inProgressMap: Map<OrderItem, List<CollectionsListModel>>,
    val viewsList: List<CollectionViewedsInfos>,
    val favouritesList: List<Int>,
    val likeList: List<Int>,
    val dislikeList: List<Int>,
    val listener: HeaderListener
) : RecyclerView.Adapter<MainAdapter.MainViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_main_adapter, parent, false)
        return MainViewHolder(view)
    }

    override fun onBindViewHolder(holder: MainViewHolder, position: Int) {

        val item = items[position]

        // The holder gets the adapter's listener and the position of this bind. Both are
        // overwritten on every rebind, so a recycled holder reports the row it currently shows.
        holder.apply {
            listener = this@MainAdapter.listener
        }.run {
            this.itemPosition = position
        }


        // dataList and tempCollectionList are only filled by the "0" branch; the other branches
        // build their own lists.
        val dataList: MutableList<LastSeenModel> = mutableListOf()
        val tempCollectionList = mutableListOf<ListCollectionItem>()

        when (item.type) {
            "0" -> {
                // Only in-progress groups with at least one collection become ListCollectionItems,
                // and each of their collections is then paired with every view record sharing its
                // id. A record with percentProgression 30 yields a LastSeenModel with 30f watched
                // and 70f remaining. A collection with no record is left out, and two records for
                // one collection add it twice.
                inProgressMap.forEach {
                    if (it.value.isNotEmpty()) {
                        tempCollectionList.add(
                            ListCollectionItem(
                                it.key.title,
                                it.key.order,
                                it.value
                            )
                        )
                    }
                }
                tempCollectionList.forEach { collectionItem: ListCollectionItem ->
                    collectionItem.listHorizontal?.forEach {
                        viewsList.forEach { seen: CollectionViewedsInfos ->
                            if (seen.collection_id == it.id) dataList.add(
                                LastSeenModel(
                                    it,
                                    seen.percentProgression.toFloat(),
                                    (100 - seen.percentProgression).toFloat()
                                )
                            )
                        }
                    }
                }
                // Every branch installs a new horizontal LinearLayoutManager and a new adapter on
                // the same inner RecyclerView, replacing whatever a previous bind of this holder
                // set.
                holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).apply {
                    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    adapter =
                        LastSeenAdapter(
                            context,
                            dataList,
                            item.title,
                            favouritesList,
                            likeList,
                            dislikeList,
                            holder
                        )
                }
            }


            "5" -> {
                // Type "5" shows the row's speakerList in a MiniTeaserAdapter without any
                // filtering.
                holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).apply {
                    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    adapter = MiniTeaserAdapter(
                        context,
                        item.speakerList, item.title,
                        holder
                    )
                }
            }


            "11" -> {
                val list = ArrayList<LastSeenResourceModel>()

                // Only resources of the first data entry are used, so data must be non-empty here
                // or the indexing throws. Each kept resource must pass both the playability check
                // and the availability check for the current date. The watched value from
                // getWatchedProgress and its complement to 100 are stored, for example 40f and
                // 60f. The list is sorted with OrderingComparator before display.
                item.data[0].resources?.forEach {
                    if (PlaybackUtils.isPlayable(it) && PlaybackUtils.isAvailable(it, 0, 19, Config.currentDate())) {
                        val timeCodeFromViewed = PlaybackUtils.getWatchedProgress(it, it.timeCodeFromViewed * 100)
                        list.add(
                            LastSeenResourceModel(
                                it,
                                timeCodeFromViewed,
                                100f - timeCodeFromViewed
                            )
                        )
                    }
                }
                holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).apply {
                    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    adapter = HomeCollectionEpisodesAdapter(
                        context,
                        list.sortedWith(OrderingComparator<LastSeenResourceModel>()),
                        item.title,
                        item.data[0],
                        holder
                    )
                }
            }

            "13" -> {

                val list = ArrayList<LastSeenResourceModel>()

                // Same filtering, progress values and sorting as type "11"; only the child adapter
                // differs.
                item.data[0].resources?.forEach {
                    if (PlaybackUtils.isPlayable(it) && PlaybackUtils.isAvailable(it, 0, 19, Config.currentDate())) {
                        val timeCodeFromViewed = PlaybackUtils.getWatchedProgress(it, it.timeCodeFromViewed * 100)
                        list.add(
                            LastSeenResourceModel(
                                it,
                                timeCodeFromViewed,
                                100f - timeCodeFromViewed
                            )
                        )
                    }
                }

                holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).apply {
                    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    adapter = HomeEpisodesSliderAdapter(
                        context,
                        list.sortedWith(OrderingComparator<LastSeenResourceModel>()),
                        item.title,
                        item.data[0],
                        holder
                    )
                }

            }

            "15" -> {

                val dataList: MutableList<MedleyResourceItem> = mutableListOf()
                // Output order follows resourcesArrayToDisplay: for each id, every data entry's
                // resources are scanned, and each playable, available match is added together with
                // the data entry it came from. An id found in two data entries therefore appears
                // twice, and an id with no match adds nothing.
                for (id in item.resourcesArrayToDisplay) for (data in item.data) data.resources?.forEach {
                    if ((it.id == id.toInt() && PlaybackUtils.isPlayable(it) && PlaybackUtils.isAvailable(it, 0, 19, Config.currentDate()))) {
                        val timeCodeFromViewed = PlaybackUtils.getWatchedProgress(it, it.timeCodeFromViewed * 100)
                        dataList.add(
                            MedleyResourceItem(
                                LastSeenResourceModel(
                                    it,
                                    timeCodeFromViewed,
                                    100f - timeCodeFromViewed
                                ),
                                data
                            )
                        )
                    }
                }

                holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).apply {
                    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    adapter = HomeEpisodesAdapter(
                        context,
                        dataList,
                        item.title,
                        holder

                    )
                }
            }


            "14" -> {
                holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).apply {
                    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    // Uses the first data entry and its seasons, which must be non-null or the !!
                    // throws a NullPointerException.
                    adapter = RoundImageAdapter(
                        context, item.data[0], item.data[0].seasons!!, item.title
                        , favouritesList
                        , likeList
                        , dislikeList,
                        holder
                    )
                }

            }


            else -> {
                holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).apply {
                    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    // Any other type string, including unknown ones, shows all data entries as
                    // posters.
                    adapter = PosterSliderAdapter(
                        context, item.data, item.title, favouritesList
                        , likeList
                        , dislikeList, holder
                    )
                }
            }
        }
    }

    /**
     * Each row's holder doubles as the callback passed to its child adapter, tying events from the
     * inner list back to this row.
     */
    class MainViewHolder(

        itemView: View
    ) : RecyclerView.ViewHolder(itemView), OnCollectionChangedListener {
        /**
         * Set on every bind before any click can arrive, so reading it in onCollectionChanged never hits
         * an uninitialised property once bound.
         */
        lateinit var listener: HeaderListener
        /**
         * Position from the latest bind, sent with every change event.
         */
        var itemPosition = 0
        /**
         * Forwards the event unchanged to the HeaderListener, adding itemPosition so the listener
         * knows which row changed.
         */
        override fun onCollectionChanged(headerModelListenerItem: HeaderModelListenerItem?, titleSlider: String?) {
            listener.onHeaderModelChanged(headerModelListenerItem, titleSlider, itemPosition)
        }

    }
}
