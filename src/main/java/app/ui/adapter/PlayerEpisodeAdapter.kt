/*
 * Binds LastSeenResourceModel entries to episode rows from item_serie_episodes_player and reports
 * taps through OnEpisodeClickListener. Each bind builds the picture URL from the base path in
 * shared preferences and loads the new badge. It toggles that badge, sets the text, sizes the
 * progress bars by weight, and formats the length as whole units of 60.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.model.LastSeenResourceModel
import app.ui.listeners.OnEpisodeClickListener
import com.bumptech.glide.Glide
import calraro.dini.apptv.R

internal class PlayerEpisodeAdapter(private val context: Context, private val items: List<LastSeenResourceModel>, type: Int, private val listener : OnEpisodeClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(context).inflate(R.layout.item_serie_episodes_player, parent, false)
        return PlayerEpisodeViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position : Int) {
        val item = items[position]
        (holder as PlayerEpisodeAdapter.PlayerEpisodeViewHolder).bind(item, listener)
    }

    override fun getItemCount() = items.size

    class PlayerEpisodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: LastSeenResourceModel, itemListener: OnEpisodeClickListener) {
            // Picture paths are relative to the base image path kept in shared preferences
            Glide.with(itemView.context)
                    .load("${itemView.context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("image_path_2", "")}${item.resourcesItem.picture}")
                    .override(1200, 1200)
                    .into(itemView.iv_serie_episode)

            Glide.with(itemView.context).load(itemView.context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("new_collection_path", "")).into(itemView.iv_new_collection)

            // Visibility is written on both paths so a reused holder cannot carry over the
            // previous row's badge. A null isNewResource makes !! throw.
            if (item.resourcesItem.isNewResource!!){
                itemView.iv_new_collection.visibility = View.VISIBLE
            }else{
                itemView.iv_new_collection.visibility = View.GONE
            }

            itemView.title_episode.text = item.resourcesItem.title
            itemView.desc_episode.text = item.resourcesItem.summary

            // The weights share the parent's space in proportion: weightOn 1 and weightOff 3 leave
            // the first bar a quarter. Null weights throw.
            val bar_on = itemView.bar_on
            (bar_on.layoutParams as LinearLayout.LayoutParams).weight = item.weightOn!!
            val bar_off = itemView.bar_off
            (bar_off.layoutParams as LinearLayout.LayoutParams).weight = item.weightOff!!

            // Example: duration 200 gives 200 / 60 = 3 and the text "3m", with the remainder
            // dropped. Values below 60 fall to the else branch and show "1m".
            if (item.resourcesItem.duration!! >= 60) {
                itemView.period_episode.text = (item.resourcesItem.duration!! / 60).toString()+"m"
            } else {
                itemView.period_episode.text = "1m"
            }

            // Set anew on every bind, so the id always matches the item the holder now displays. A
            // null id throws on click.
            itemView.setOnClickListener {
                itemListener.onEpisodeSelected(item.resourcesItem.id!!)
            }
        }
    }
}
