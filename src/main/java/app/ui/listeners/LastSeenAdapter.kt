/*
 * Binds a list of LastSeenModel entries into focusable poster cards that carry a watched-progress
 * bar. For each card, onBindViewHolder loads the poster and two ribbon images through Glide, using
 * path prefixes read from the "sharedPreferences" store. It picks which ribbon to show from the
 * wrapped collection's two flags and sizes the progress bars from the item's weights. It then
 * marks the card favourite, liked or disliked by looking its collection id up in the three id
 * lists. The card click, the info image click and focus changes are each handed to a separate
 * listener object built around the item.
 */
package app.ui.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.OnCollectionChangedListener
import app.model.LastSeenModel
import com.bumptech.glide.Glide
import calraro.dini.apptv.R
import kotlin.jvm.internal.Ref

/**
 * The three id lists are only read, on every bind; title is only forwarded to each focus listener.
 */
class LastSeenAdapter(val context: Context, val items: List<LastSeenModel>, val title: String, val favouritesList: List<Int>, val likeList: List<Int>, val dislikeList: List<Int>, val collectionChangedListener: OnCollectionChangedListener)
    : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>(){
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ContentViewHolder.
        val viewHolder = holder as ContentViewHolder
        val item = items[position]

        // The poster address is the stored "portrait_picture_path" prefix followed by the item's
        // picture, e.g. prefix P and picture a.jpg give Pa.jpg, loaded at a 1200 by 1200 target
        // size.
        if(item.collectionItem.portraitPicture != null) {
            val sharedPreferences = viewHolder.itemView!!.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            sharedPreferences.edit()

            Glide.with(viewHolder.itemView!!.context).load(sharedPreferences.getString("portrait_picture_path","") + item.collectionItem.portraitPicture)
                    .override(1200, 1200)
                    .into(viewHolder.itemView!!.findViewById<ImageView>(R.id.iv_movie))
        }
        else {
            // Without a picture, any request still attached to this reused image view is dropped
            // first, so a late-finishing load for an earlier item cannot replace the fallback
            // drawable.
            Glide.with(viewHolder.itemView!!.context).clear(viewHolder.itemView!!.findViewById<ImageView>(R.id.iv_movie))
            viewHolder.itemView!!.findViewById<ImageView>(R.id.iv_movie).setImageResource(R.drawable.no_image_dini)
        }

        //New Resource and New Collection Ribbons
        val newCollectionGlide = Glide.with(viewHolder.itemView!!.context)
        val sharedPreferences = viewHolder.itemView!!.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        sharedPreferences.edit()

        // Both ribbon images are requested on every bind whatever the flags; the when below only
        // decides which of them is visible.
        newCollectionGlide.load(sharedPreferences.getString("new_collection_path", "")).into(viewHolder.itemView!!.findViewById<ImageView>(R.id.iv_new_collection))

        val newEpisodesGlide = Glide.with(viewHolder.itemView!!.context)
        val newEpisodesPreferences = viewHolder.itemView!!.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        newEpisodesPreferences.edit()

        newEpisodesGlide.load(newEpisodesPreferences.getString("new_resource_path", "")).override(1000, 1000).into(viewHolder.itemView!!.findViewById<ImageView>(R.id.iv_new_episodes))

        // The new-collection ribbon wins whenever isNewCollection is true, so true/true and
        // true/false both show it alone, and the episodes ribbon shows only for false/true. Both
        // flags must be non-null or !! throws.
        when {
            item.collectionItem.isNewCollection!! && item.collectionItem.isNewResourcesIntoThisCollection!! -> {
                viewHolder.itemView!!.findViewById<ImageView>(R.id.iv_new_collection).visibility = View.VISIBLE
                viewHolder.itemView!!.findViewById<ImageView>(R.id.iv_new_episodes).visibility = View.GONE
            }
            item.collectionItem.isNewCollection!! && !item.collectionItem.isNewResourcesIntoThisCollection!! -> {
                viewHolder.itemView!!.findViewById<ImageView>(R.id.iv_new_collection).visibility = View.VISIBLE
                viewHolder.itemView!!.findViewById<ImageView>(R.id.iv_new_episodes).visibility = View.GONE
            }
            !item.collectionItem.isNewCollection!! && item.collectionItem.isNewResourcesIntoThisCollection!! -> {
                viewHolder.itemView!!.findViewById<ImageView>(R.id.iv_new_collection).visibility = View.GONE
                viewHolder.itemView!!.findViewById<ImageView>(R.id.iv_new_episodes).visibility = View.VISIBLE
            }
            else -> {
                viewHolder.itemView!!.findViewById<ImageView>(R.id.iv_new_collection).visibility = View.GONE
                viewHolder.itemView!!.findViewById<ImageView>(R.id.iv_new_episodes).visibility = View.GONE
            }
        }

        //SET THE SEEN PROGRESS BARS
        val param = viewHolder.itemView!!.findViewById<LinearLayout>(R.id.bar_on).layoutParams as LinearLayout.LayoutParams
        // bar_on and bar_off share their LinearLayout parent's space in proportion to their
        // weights, e.g. weightOn 3 and weightOff 7 fill 30% and 70%; both weights must be
        // non-null.
        param.weight = item.weightOn!!

        val paramOff = viewHolder.itemView!!.findViewById<LinearLayout>(R.id.bar_off).layoutParams as LinearLayout.LayoutParams
        paramOff.weight = item.weightOff!!

        // The whole card's click goes to PlayerClickListener, separately from the info image's
        // click set below.
        viewHolder.itemView!!.setOnClickListener(PlayerClickListener(item, viewHolder, 0))

        // Each holder starts false and is set true when the collection id appears in the matching
        // list; a duplicated id just sets it again, and each list is scanned in full on every
        // bind.
        val isFavourite = Ref.BooleanRef()
        val isLiked = Ref.BooleanRef()
        val isDisliked = Ref.BooleanRef()

        favouritesList.forEach { id ->
            if(id == item.collectionItem.id)
                isFavourite.element = true
        }

        likeList.forEach { id ->
            if(id == item.collectionItem.id)
                isLiked.element = true
        }

        dislikeList.forEach { id ->
            if(id == item.collectionItem.id)
                isDisliked.element = true
        }

        // Only the info image opens the detail listener, which receives the three holder objects
        // rather than copies of their values.
        viewHolder.itemView!!.findViewById<ImageView>(R.id.info_progress_image).setOnClickListener(CustomDetailClickListener(viewHolder, item, isFavourite, isLiked, isDisliked))
        viewHolder.itemView!!.setOnFocusChangeListener(ContentItemFocusListener(item, collectionChangedListener, title))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_last_seen_round_corner, parent, false)
        // Focusable also in touch mode, so both key navigation and touch can give the card focus
        // and fire the focus listener set in onBindViewHolder.
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        return ContentViewHolder(view)
    }

    class ContentViewHolder(view: View): RecyclerView.ViewHolder(view)
}
