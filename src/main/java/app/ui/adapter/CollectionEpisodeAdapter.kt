/*
 * Shows LastSeenResourceModel entries as episode rows inflated from item_serie_episodes_player.
 * onBindViewHolder passes the item at each position, with the collection and listener, to
 * CollectionEpisodeViewHolder.bind. That method fills in the image, new badge, title, summary,
 * progress bars and length. It then wires a click that sends the episode id to
 * OnEpisodeClickListener, and it reads base image paths from shared preferences on every bind.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.model.CollectionsListModel
import app.model.LastSeenResourceModel
import app.ui.listeners.OnEpisodeClickListener
import com.bumptech.glide.Glide
import calraro.dini.apptv.R

internal class CollectionEpisodeAdapter(private val context: Context, private val items: List<LastSeenResourceModel>, type: Int, private val collection: CollectionsListModel, private val listener : OnEpisodeClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(context).inflate(R.layout.item_serie_episodes_player, parent, false)
        return CollectionEpisodeViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position : Int) {
        val item = items[position]
        (holder as CollectionEpisodeAdapter.CollectionEpisodeViewHolder).bind(item, collection, listener)
    }

    override fun getItemCount() = items.size

    class CollectionEpisodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: LastSeenResourceModel, collection: CollectionsListModel, itemListener: OnEpisodeClickListener) {
            // Picture paths are relative to the base image path kept in shared preferences
            Glide.with(itemView.context)
                    .load("${itemView.context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("image_path_2", "")}${item.resourcesItem.picture}")
                    .override(1200, 1200)
                    .into(itemView.iv_serie_episode)

            // The badge image loads for every row; whether it is shown is decided just below.
            Glide.with(itemView.context).load(itemView.context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("new_collection_path", "")).into(itemView.iv_new_collection)

            // Both branches set visibility because holders are reused, so a row that once showed a
            // new item would otherwise keep its badge. isNewResource must be non-null or !!
            // throws.
            if (item.resourcesItem.isNewResource!!){
                itemView.iv_new_collection.visibility = View.VISIBLE
            }else{
                itemView.iv_new_collection.visibility = View.GONE
            }

            itemView.title_episode.text = item.resourcesItem.title
            itemView.desc_episode.text = item.resourcesItem.summary

            // The two bars split their LinearLayout parent by weight, so weightOn 0.25 with
            // weightOff 0.75 gives the first bar a quarter of the space. Both weights must be
            // non-null.
            val bar_on = itemView.bar_on
            (bar_on.layoutParams as LinearLayout.LayoutParams).weight = item.weightOn!!
            val bar_off = itemView.bar_off
            (bar_off.layoutParams as LinearLayout.LayoutParams).weight = item.weightOff!!

            // Integer division drops the remainder: 150 gives "2m", 119 gives "1m", and anything
            // under 60 is also shown as "1m".
            if (item.resourcesItem.duration!! >= 60) {
                itemView.period_episode.text = (item.resourcesItem.duration!! / 60).toString()+"m"
            } else {
                itemView.period_episode.text = "1m"
            }

            // Each bind replaces the listener, so a recycled row reports the id of the item it
            // shows now.
            itemView.setOnClickListener {
                itemListener.onEpisodeSelected(item.resourcesItem.id!!)
            }
        }
    }
}
