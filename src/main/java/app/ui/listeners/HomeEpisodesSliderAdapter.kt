/*
 * Binds episode entries to slider cards that show a cover image, a "new" badge and a progress bar
 * split by two weights. RecyclerView inflates cards through onCreateViewHolder and fills them
 * through onBindViewHolder. Path prefixes for both images are read from the "sharedPreferences"
 * store on each bind. The card layout is the same one the collection episodes list uses, but this
 * adapter attaches AudioPlayerClickListener and CollectionFocusListener.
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
 * Items are read by position and never changed here, so the caller must supply them in display
 * order.
 */
class HomeEpisodesSliderAdapter(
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
        val holder: HomeEpisodesSliderHolder = viewHolder as HomeEpisodesSliderHolder
        val item: LastSeenResourceModel = items[position]
        // Without a portrait name, the card shows the local placeholder instead of making a
        // network request.
        if (item.resourcesItem.portraitPicture != null) {
            val sharedPreference: SharedPreferences = holder.itemView.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            sharedPreference.edit()
            val picturePath: String? = sharedPreference.getString("portrait_resource_picture_path", "")
            // The final URL is the stored prefix plus the picture name, and the image is decoded
            // at a fixed 1200 by 1200 target.
            Glide.with(holder.itemView.context).load(picturePath + item.resourcesItem.portraitPicture).override(1200, 1200).into(holder.itemView.findViewById<ImageView>(R.id.iv_serie_episode))
        } else {
            // Cancels any load still running for a recycled card, so an older image cannot land on
            // top of the placeholder.
            Glide.with(holder.itemView.context).clear(holder.itemView.findViewById<ImageView>(R.id.iv_serie_episode))
            holder.itemView.findViewById<ImageView>(R.id.iv_serie_episode).setImageResource(R.drawable.no_image_dini)
        }
        val badgePreference: SharedPreferences = holder.itemView.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        badgePreference.edit()
        // The badge source comes only from preferences, so every card loads the same badge image.
        Glide.with(holder.itemView.context).load(badgePreference.getString("new_collection_path", "")).into(holder.itemView.findViewById<ImageView>(R.id.iv_new_collection))
        // isNewResource must not be null, because the !! throws. The bar weights set below also
        // require weightOn and weightOff to be non-null.
        if (item.resourcesItem.isNewResource!!) {
            holder.itemView.findViewById<ImageView>(R.id.iv_new_collection).setVisibility(View.VISIBLE)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.iv_new_collection).setVisibility(View.GONE)
        }
        (holder.itemView.findViewById<LinearLayout>(R.id.bar_on).getLayoutParams() as LinearLayout.LayoutParams).weight = item.weightOn!!
        (holder.itemView.findViewById<LinearLayout>(R.id.bar_off).getLayoutParams() as LinearLayout.LayoutParams).weight = item.weightOff!!
        // The listeners are recreated on every bind and replace those the card had for its earlier
        // item.
        holder.itemView.setOnClickListener(AudioPlayerClickListener(holder, item, collection))
        holder.itemView.setOnFocusChangeListener(CollectionFocusListener(item, collection, onCollectionChangedListener, titleSlider))
    }

    /**
     * Every card uses item_home_episodes, so the layout must contain all the ids that the bind
     * step looks up.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate: View = LayoutInflater.from(context).inflate(R.layout.item_home_episodes, parent, false)
        return HomeEpisodesSliderHolder(inflate)
    }

    class HomeEpisodesSliderHolder(view: View) : RecyclerView.ViewHolder(view)
}
