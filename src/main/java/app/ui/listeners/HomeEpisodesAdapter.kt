/*
 * Binds the home rows of MedleyResourceItem entries: each row shows a portrait picture or a
 * fallback drawable, a new-resource badge and a two-part progress bar. Clicking a row runs
 * EpisodeClickListener type 0, which opens the resource player, and focus changes go to
 * ResourceItemFocusListener with the item, the collection listener and the slider title.
 */
package app.ui.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.model.MedleyResourceItem
import app.callbacks.OnCollectionChangedListener
import calraro.dini.apptv.R

class HomeEpisodesAdapter
/**
 * Adapter showing the home episodes with their viewing progress
 */(val context: Context?, val items: List<MedleyResourceItem>, val titleSlider: String, val collectionChangedListener: OnCollectionChangedListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as HomeEpisodeViewHolder
        val currentItem = items[position]

        val resource = currentItem.resource
        if (resource.resourcesItem.portraitPicture != null) {
            val sharedPreference = holder.itemView.context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            sharedPreference.edit()
            // The picture URL is the prefix stored under portrait_resource_picture_path followed
            // by the item's portrait path, requested at 1200 by 1200 pixels.
            Glide.with(holder.itemView.context)
                .load(sharedPreference.getString("portrait_resource_picture_path", "") + resource.resourcesItem.portraitPicture)
                .override(1200, 1200)
                .into(holder.itemView.findViewById<ImageView>(R.id.iv_serie_episode))
        } else {
            // Clearing first cancels any Glide load still aimed at this recycled view, so an
            // earlier item's picture cannot land over the fallback image.
            Glide.with(holder.itemView.context).clear(holder.itemView.findViewById<ImageView>(R.id.iv_serie_episode))
            holder.itemView.findViewById<ImageView>(R.id.iv_serie_episode).setImageResource(R.drawable.no_image_dini)
        }

        val newCollectionPreference = holder.itemView.context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        newCollectionPreference.edit()
        // The badge image comes from the URL stored under new_collection_path and is loaded for
        // every row; the visibility set below decides whether it shows.
        Glide.with(holder.itemView.context)
            .load(newCollectionPreference.getString("new_collection_path", ""))
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_new_collection))

        // isNewResource must be non-null; both branches set visibility because the holder is
        // reused across items.
        if (resource.resourcesItem.isNewResource!!){
            holder.itemView.findViewById<ImageView>(R.id.iv_new_collection).visibility = View.VISIBLE
        }else holder.itemView.findViewById<ImageView>(R.id.iv_new_collection).visibility = View.GONE

        // Progress bar: watched part and remaining part
        (holder.itemView.findViewById<LinearLayout>(R.id.bar_on).layoutParams as LinearLayout.LayoutParams).weight = resource.weightOn!!
        (holder.itemView.findViewById<LinearLayout>(R.id.bar_off).layoutParams as LinearLayout.LayoutParams).weight = resource.weightOff!!
        // The weights above must be non-null. Type 0 casts the holder to HomeEpisodeViewHolder and
        // the item to MedleyResourceItem, which is exactly what is passed here.
        holder.itemView.setOnClickListener(EpisodeClickListener(holder,currentItem,0))
        holder.itemView.setOnFocusChangeListener(ResourceItemFocusListener(currentItem, collectionChangedListener, titleSlider))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_home_episodes, parent, false)
        // Rows can take focus, in touch mode too, so the focus listener set while binding receives
        // the changes.
        itemView.isFocusable = true
        itemView.isFocusableInTouchMode = true
        return HomeEpisodeViewHolder(itemView)
    }

    class HomeEpisodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
