/*
 * Binds a row of collection posters, each a CollectionsListModel, into focusable cards.
 * onBindViewHolder builds the poster address from a stored prefix and the item's picture, loads
 * the two ribbon images and shows at most one of them based on the item's new-collection and
 * new-resources flags. It also looks the item's id up in the favourite, like and dislike id lists.
 * Those results are handed as mutable holders to CollectionItemClickListener for clicks, while
 * focus changes go to PosterFocusListener with the row title and collectionChangedListener.
 */
package app.ui.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.OnCollectionChangedListener
import app.model.CollectionsListModel
import com.bumptech.glide.Glide
import calraro.dini.apptv.R
import kotlin.jvm.internal.Ref

class PosterSliderAdapter(val context: Context, val items: List<CollectionsListModel>, val title: String, val favouritesList: List<Int>, val likeList: List<Int>, val dislikeList: List<Int>, val collectionChangedListener: OnCollectionChangedListener)
    : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates PosterSliderViewHolder.
        val viewHolder = holder as PosterSliderViewHolder
        val item = items[position]

        // Glide loads the "portrait_picture_path" prefix joined with portraitPicture into
        // iv_movie, sized to a 1200 by 1200 target.
        if(item.portraitPicture != null) {
            val sharedPreferences = viewHolder.itemView!!.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            sharedPreferences.edit()

            Glide.with(viewHolder.itemView!!.context).load(sharedPreferences.getString("portrait_picture_path","") + item.portraitPicture)
                    .override(1200, 1200)
                    .into(viewHolder.itemView!!.findViewById<ImageView>(R.id.iv_movie))
        }
        else {
            // Cancelling the pending load and binding the placeholder keeps a recycled view from
            // showing the previous item's poster.
            Glide.with(viewHolder.itemView!!.context).clear(viewHolder.itemView!!.findViewById<ImageView>(R.id.iv_movie))
            viewHolder.itemView!!.findViewById<ImageView>(R.id.iv_movie).setImageResource(R.drawable.no_image_dini)
        }

        //New Resource and New Collection Ribbons
        val newCollectionGlide = glideWith(viewHolder)
        val sharedPreferences = viewHolder.itemView!!.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        sharedPreferences.edit()

        // Both ribbons are requested on every bind; their images come only from stored paths and
        // never from the item, and only their visibility depends on the item, as decided below.
        newCollectionGlide.load(sharedPreferences.getString("new_collection_path", "")).into(viewHolder.itemView!!.findViewById<ImageView>(R.id.iv_new_collection))

        val newEpisodesGlide = glideWith(viewHolder)
        val newEpisodesPreferences = viewHolder.itemView!!.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        newEpisodesPreferences.edit()

        // The new-episodes ribbon is loaded at a 1000 by 1000 target, while the new-collection
        // ribbon keeps Glide's default sizing.
        newEpisodesGlide.load(newEpisodesPreferences.getString("new_resource_path", "")).override(1000, 1000).into(viewHolder.itemView!!.findViewById<ImageView>(R.id.iv_new_episodes))

        // The new-collection ribbon takes priority: if isNewCollection is true it shows alone
        // whatever the other flag. The new-episodes ribbon shows only for false/true, and a null
        // flag makes !! throw.
        if(item.isNewCollection!! && item.isNewResourcesIntoThisCollection!!) {
            viewHolder.itemView!!.findViewById<ImageView>(R.id.iv_new_collection).visibility = View.VISIBLE
            viewHolder.itemView!!.findViewById<ImageView>(R.id.iv_new_episodes).visibility = View.GONE
        }
        else if (item.isNewCollection!! && !item.isNewResourcesIntoThisCollection!!) {
            viewHolder.itemView!!.findViewById<ImageView>(R.id.iv_new_collection).visibility = View.VISIBLE
            viewHolder.itemView!!.findViewById<ImageView>(R.id.iv_new_episodes).visibility = View.GONE
        }
        else if (!item.isNewCollection!! && item.isNewResourcesIntoThisCollection!!) {
            viewHolder.itemView!!.findViewById<ImageView>(R.id.iv_new_collection).visibility = View.GONE
            viewHolder.itemView!!.findViewById<ImageView>(R.id.iv_new_episodes).visibility = View.VISIBLE
        }
        else {
            viewHolder.itemView!!.findViewById<ImageView>(R.id.iv_new_collection).visibility = View.GONE
            viewHolder.itemView!!.findViewById<ImageView>(R.id.iv_new_episodes).visibility = View.GONE
        }

        // Each holder starts false and becomes true when item.id appears in the matching list;
        // every list is scanned in full on each bind.
        val isFavourite = Ref.BooleanRef()
        val isLiked = Ref.BooleanRef()
        val isDisliked = Ref.BooleanRef()

        favouritesList.forEach { id ->
            if(id == item.id)
                isFavourite.element = true
        }

        likeList.forEach { id ->
            if(id == item.id)
                isLiked.element = true
        }

        dislikeList.forEach { id ->
            if(id == item.id)
                isDisliked.element = true
        }

        // Here the whole card opens CollectionItemClickListener, unlike LastSeenAdapter, where
        // only the info image gets the detail listener.
        viewHolder.itemView!!.setOnClickListener(CollectionItemClickListener(viewHolder, item, isFavourite, isLiked, isDisliked))
        viewHolder.itemView!!.setOnFocusChangeListener(PosterFocusListener(item, collectionChangedListener, title))
    }

    /**
     * Starts a Glide request scoped to the card's own view context.
     */
    private fun glideWith(viewHolder: PosterSliderViewHolder) = Glide.with(viewHolder.itemView.context)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_images_round_corner, parent, false)
        // Focusable even in touch mode, so key navigation or touch can focus the card and trigger
        // PosterFocusListener.
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        return PosterSliderViewHolder(view)
    }

    class PosterSliderViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
