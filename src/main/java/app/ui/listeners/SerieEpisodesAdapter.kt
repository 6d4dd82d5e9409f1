/*
 * Binds a collection's LastSeenResourceModel episodes: each row shows a picture, a new badge, the
 * title, the summary, a duration in minutes and a progress bar split by the stored weights.
 * Tapping the row's player container runs a ResourcePlayerClickListener built from the holder, the
 * collection type, the episode and the collection, so the adapter only passes these values on.
 */
package app.ui.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.model.CollectionDetail
import app.model.LastSeenResourceModel
import calraro.dini.apptv.R

class SerieEpisodesAdapter
/**
 * Adapter showing episodes with their viewing progress
 */(val context: Context?,
                                  val items: List<LastSeenResourceModel>,
                                  val collectionType: Int,
                                  val collection: CollectionDetail
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        val holder = viewHolder as EpisodeViewHolder
        val resource = items[position]

        val sharedPreference = holder.itemView.context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        sharedPreference.edit()
        // The picture URL joins the prefix stored under image_path_2 with the episode's picture
        // path and is requested at 1200 by 1200 pixels.
        Glide.with(holder.itemView.context)
            .load(sharedPreference.getString("image_path_2", "") + resource.resourcesItem.picture)
            .override(1200, 1200)
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_serie_episode))

        val newCollectionPreference = holder.itemView.context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        newCollectionPreference.edit()
        Glide.with(holder.itemView.context)
            .load(newCollectionPreference.getString("new_collection_path", ""))
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_new_collection))

        // isNewResource must be non-null; both branches set visibility because the holder is
        // reused across items.
        if (resource.resourcesItem.isNewResource!!){
            holder.itemView.findViewById<ImageView>(R.id.iv_new_collection).visibility = View.VISIBLE
        }else holder.itemView.findViewById<ImageView>(R.id.iv_new_collection).visibility = View.GONE

        holder.itemView.findViewById<TextView>(R.id.title).text = resource.resourcesItem.title
        holder.itemView.findViewById<TextView>(R.id.desc_episode).text = resource.resourcesItem.summary
        // duration must be non-null and is shown in whole minutes: 150 gives 150 / 60 = 2, so 2m;
        // anything under 60, zero included, shows 1m.
        if (resource.resourcesItem.duration!! >= 60)
            holder.itemView.findViewById<TextView>(R.id.period_episode).text =
            "${resource.resourcesItem.duration!! /60}m"
        else
            holder.itemView.findViewById<TextView>(R.id.period_episode).text =
                "1m"
        // Progress bar: watched part and remaining part
        (holder.itemView.findViewById<LinearLayout>(R.id.bar_on).layoutParams as LinearLayout.LayoutParams).weight = resource.weightOn!!
        (holder.itemView.findViewById<LinearLayout>(R.id.bar_off).layoutParams as LinearLayout.LayoutParams).weight = resource.weightOff!!
        // The progress weights above must be non-null. Only the player container responds to taps,
        // not the whole row.
        holder.itemView.findViewById<LinearLayout>(R.id.player_container).setOnClickListener( ResourcePlayerClickListener(holder,collectionType,resource,collection))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_serie_episodes, parent, false)
        return EpisodeViewHolder(itemView)
    }

    class EpisodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
