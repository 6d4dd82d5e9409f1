/*
 * Shows seasons as rounded cards with artwork, badges and favourite/like/dislike state for the
 * owning collection. The artwork falls back from the season portrait, to the collection portrait,
 * to a local placeholder. Each bind works out a numeric collection id from the season's first
 * resource and checks it against the three id lists. The resulting flags are handed to the click
 * listener in mutable boxes.
 */
package app.ui.listeners

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.OnCollectionChangedListener
import app.model.CollectionsListModel
import app.model.Season
import com.bumptech.glide.Glide
import calraro.dini.apptv.R
import kotlin.jvm.internal.Ref

/**
 * favouritesList, likeList and dislikeList hold collection ids; they are only read here, and
 * matching is by equality.
 */
class RoundImageAdapter(
    val context: Context,
    val collection: CollectionsListModel,
    val episodes: List<Season>,
    val titleSlider: String,
    val favouritesList: List<Int>,
    val likeList: List<Int>,
    val dislikeList: List<Int>,
    val onCollectionChangedListener: OnCollectionChangedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return episodes.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder: RoundImageHolder = viewHolder as RoundImageHolder
        val item: Season = episodes[position]
        // This is a three-step fallback. A season with its own portrait uses the season prefix;
        // otherwise the collection portrait uses the collection prefix.
        if (item.portraitPicture != null) {
            val sharedPreference: SharedPreferences = holder.itemView.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            sharedPreference.edit()
            val seasonPicturePath: String? = sharedPreference.getString("portrait_season_picture_path", "")
            Glide.with(holder.itemView.context).load(seasonPicturePath + item.portraitPicture).override(1200, 1200).into(holder.itemView.findViewById<ImageView>(R.id.iv_movie))
        } else if (collection.portraitPicture != null) {
            val collectionPreference: SharedPreferences = holder.itemView.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            collectionPreference.edit()
            val collectionPicturePath: String? = collectionPreference.getString("portrait_picture_path", "")
            Glide.with(holder.itemView.context).load(collectionPicturePath + collection.portraitPicture).override(1200, 1200).into(holder.itemView.findViewById<ImageView>(R.id.iv_movie))
        } else {
            // Clearing cancels a pending load left from the card's earlier season before the
            // placeholder is set.
            Glide.with(holder.itemView.context).clear(holder.itemView.findViewById<ImageView>(R.id.iv_movie))
            holder.itemView.findViewById<ImageView>(R.id.iv_movie).setImageResource(R.drawable.no_image_dini)
        }
        val newCollectionPreference: SharedPreferences = holder.itemView.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        newCollectionPreference.edit()
        // Both badge images are loaded on every bind. The episodes badge is decoded at 1000 by
        // 1000.
        Glide.with(holder.itemView.context).load(newCollectionPreference.getString("new_collection_path", "")).into(holder.itemView.findViewById<ImageView>(R.id.iv_new_collection))
        val newEpisodesPreference: SharedPreferences = holder.itemView.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        newEpisodesPreference.edit()
        Glide.with(holder.itemView.context).load(newEpisodesPreference.getString("new_resource_path", "")).override(1000, 1000).into(holder.itemView.findViewById<ImageView>(R.id.iv_new_episodes))
        // newResourcesForView must be non-null. The collection badge is hidden in both branches,
        // and only the episodes badge follows the flag.
        if (item.newResourcesForView!!) {
            holder.itemView.findViewById<ImageView>(R.id.iv_new_collection).setVisibility(View.GONE)
            holder.itemView.findViewById<ImageView>(R.id.iv_new_episodes).setVisibility(View.VISIBLE)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.iv_new_collection).setVisibility(View.GONE)
            holder.itemView.findViewById<ImageView>(R.id.iv_new_episodes).setVisibility(View.GONE)
        }
        // The id is the text after the last "/" of the first resource's collection reference, so
        // "/collections/42" gives 42. This throws if resources is empty, if a value is null, or if
        // that text is not an integer.
        val id: Int = Integer.parseInt(item.resources!![0].collection!!.substring(item.resources!![0].collection!!.lastIndexOf("/") + 1))
        // The BooleanRef boxes start false. Passing the boxes, not plain values, gives the
        // listener the same mutable holders.
        val favourite = Ref.BooleanRef()
        val like = Ref.BooleanRef()
        val dislike = Ref.BooleanRef()
        // Each list is scanned to the end without breaking, so duplicate ids simply set the flag
        // to true again.
        for (favouriteId: Int in favouritesList) {
            if (favouriteId == id) {
                favourite.element = true
            }
        }

        for (likeId: Int in likeList) {
            if (likeId == id) {
                like.element = true
            }
        }

        for (dislikeId: Int in dislikeList) {
            if (dislikeId == id) {
                dislike.element = true
            }
        }
        // The click listener gets the computed id and all three boxes along with the season.
        holder.itemView.setOnClickListener(SeasonDetailClickListener(holder, id, item, favourite, like, dislike))
        // The focus listener is built from the adapter's collection, not the season, so every card
        // reports the same collection.
        holder.itemView.setOnFocusChangeListener(SeasonCardFocusListener(collection, onCollectionChangedListener, titleSlider))
    }

    /**
     * All cards share the item_images_round_corner layout, which must provide iv_movie and both
     * badge views.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate: View = LayoutInflater.from(context).inflate(R.layout.item_images_round_corner, parent, false)
        return RoundImageHolder(inflate)
    }

    class RoundImageHolder(view: View) : RecyclerView.ViewHolder(view)
}
