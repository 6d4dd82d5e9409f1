/*
 * Binds a list of episode entries to cards, each with a cover image, a "new" badge and a two-part
 * progress bar. RecyclerView calls onCreateViewHolder to inflate a card and onBindViewHolder to
 * fill it for a position. All image path prefixes come from the "sharedPreferences" store and are
 * read again on every bind. Each bind also swaps in fresh click and focus listeners, so a recycled
 * card never keeps the listeners of its previous item.
 */
package app.ui.listeners

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.OnCollectionChangedListener
import app.model.CollectionsListModel
import app.model.LastSeenResourceModel
import com.bumptech.glide.Glide
import calraro.dini.apptv.R

/**
 * The list is fixed at construction; collection, titleSlider and the callback are passed unchanged
 * to every card's listeners.
 */
class HomeCollectionEpisodesAdapter(
    val context: Context,
    val items: List<LastSeenResourceModel>,
    val titleSlider: String,
    val collection: CollectionsListModel,
    val onCollectionChangedListener: OnCollectionChangedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder: HomeEpisodesHolder = viewHolder as HomeEpisodesHolder
        val item: LastSeenResourceModel = items[position]
        // The picture name is joined to a stored prefix, so a picture such as "a.jpg" with prefix
        // P loads from "Pa.jpg".
        if (item.resourcesItem.portraitPicture != null) {
            val sharedPreference: SharedPreferences = holder.itemView.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            sharedPreference.edit()
            val picturePath: String? = sharedPreference.getString("portrait_resource_picture_path", "")
            // override(1200, 1200) makes Glide decode at that target size rather than at the
            // ImageView's measured size.
            Glide.with(holder.itemView.context).load(picturePath + item.resourcesItem.portraitPicture).override(1200, 1200).into(holder.itemView.findViewById<ImageView>(R.id.iv_serie_episode))
        } else {
            // Clearing first cancels any load still pending from this recycled card's earlier
            // item, so that load cannot replace the placeholder later.
            Glide.with(holder.itemView.context).clear(holder.itemView.findViewById<ImageView>(R.id.iv_serie_episode))
            holder.itemView.findViewById<ImageView>(R.id.iv_serie_episode).setImageResource(R.drawable.no_image_dini)
        }
        val badgePreference: SharedPreferences = holder.itemView.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        badgePreference.edit()
        // The badge image is loaded on every bind, whether or not the item is new; only its
        // visibility depends on the flag.
        Glide.with(holder.itemView.context).load(badgePreference.getString("new_collection_path", "")).into(holder.itemView.findViewById<ImageView>(R.id.iv_new_collection))
        // A null isNewResource throws here. Both branches set visibility, so a recycled card never
        // keeps the previous item's badge. The weights below split the bar, for example weightOn 3
        // and weightOff 7 fill 30 percent of it.
        if (item.resourcesItem.isNewResource!!) {
            holder.itemView.findViewById<ImageView>(R.id.iv_new_collection).setVisibility(View.VISIBLE)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.iv_new_collection).setVisibility(View.GONE)
        }
        (holder.itemView.findViewById<LinearLayout>(R.id.bar_on).getLayoutParams() as LinearLayout.LayoutParams).weight = item.weightOn!!
        (holder.itemView.findViewById<LinearLayout>(R.id.bar_off).getLayoutParams() as LinearLayout.LayoutParams).weight = item.weightOff!!
        // The click listener receives the holder as well as the item, so it can work with the card
        // that was clicked.
        holder.itemView.setOnClickListener(VideoPlayerClickListener(holder, item, collection))
        holder.itemView.setOnFocusChangeListener(CollectionItemFocusListener(item, collection, onCollectionChangedListener, titleSlider))
    }

    /**
     * Only one layout is inflated, because getItemViewType is not overridden.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate: View = LayoutInflater.from(context).inflate(R.layout.item_home_episodes, parent, false)
        return HomeEpisodesHolder(inflate)
    }

    class HomeEpisodesHolder(view: View) : RecyclerView.ViewHolder(view)
}
