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
 * Binds last-seen resources into the home episodes row; each item's click starts the video player
 * and focus reports the slider title and collection.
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
        val titleSlider: String = titleSlider
        val collection: CollectionsListModel = collection
        val onCollectionChangedListener: OnCollectionChangedListener = onCollectionChangedListener
        // With no portrait the placeholder is set explicitly, so a recycled view never keeps the
        // previous item's image.
        if (item.resourcesItem.portraitPicture != null) {
            val sharedPreference: SharedPreferences = holder.itemView.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            val edit: SharedPreferences.Editor = sharedPreference.edit()
            val middleName: String? = sharedPreference.getString("portrait_resource_picture_path", "")
            // The stored path is a prefix joined to the item's picture; if the preference is
            // missing, null is concatenated as the text "null".
            Glide.with(holder.itemView.context).load(middleName + item.resourcesItem.portraitPicture).override(1200, 1200).into(holder.itemView.findViewById<ImageView>(R.id.iv_serie_episode))
        } else {
            Glide.with(holder.itemView.context).clear(holder.itemView.findViewById<ImageView>(R.id.iv_serie_episode))
            holder.itemView.findViewById<ImageView>(R.id.iv_serie_episode).setImageResource(R.drawable.no_image_dini)
        }
        val sharedPreference2: SharedPreferences = holder.itemView.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        val edit2: SharedPreferences.Editor = sharedPreference2.edit()
        Glide.with(holder.itemView.context).load(sharedPreference2.getString("new_collection_path", "")).into(holder.itemView.findViewById<ImageView>(R.id.iv_new_collection))
        // A null isNewResource throws here; the badge is set both ways because views are recycled.
        if (item.resourcesItem.isNewResource!!) {
            holder.itemView.findViewById<ImageView>(R.id.iv_new_collection).setVisibility(0)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.iv_new_collection).setVisibility(8)
        }
        (holder.itemView.findViewById<LinearLayout>(R.id.bar_on).getLayoutParams() as LinearLayout.LayoutParams).weight = item.weightOn!!
        (holder.itemView.findViewById<LinearLayout>(R.id.bar_off).getLayoutParams() as LinearLayout.LayoutParams).weight = item.weightOff!!
        holder.itemView.setOnClickListener(VideoPlayerClickListener(holder, item, collection))
        holder.itemView.setOnFocusChangeListener(CollectionItemFocusListener(item, collection, onCollectionChangedListener, titleSlider))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate: View = LayoutInflater.from(context).inflate(R.layout.item_home_episodes, parent, false)
        return HomeEpisodesHolder(inflate)
    }

    class HomeEpisodesHolder(view: View) : RecyclerView.ViewHolder(view)
}
