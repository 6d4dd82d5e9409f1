/*
 * Binds a list of collections to vertical item views. Each row shows a portrait picture, two badge
 * images whose visibility depends on the item's newness flags, and a click listener. Image URLs
 * are built from path strings read from the "sharedPreferences" store on every bind, so changing
 * those stored values takes effect on the next bind. The favourite, like and dislike id lists are
 * only read here: they are scanned for each bound item's id.
 */
package app.ui.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.model.CollectionsListModel
import app.state.Flag
import com.bumptech.glide.Glide
import calraro.dini.apptv.R

/**
 * The three id lists are matched against CollectionsListModel.id to decide each row's favourite,
 * liked and disliked state.
 */
class CollectionAdapter(
    val context: Context,
    val list: List<CollectionsListModel>,
    val favourites: List<Int>,
    val likes: List<Int>,
    val dislikes: List<Int>
) : RecyclerView.Adapter<CollectionAdapter.CollectionViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionViewHolder {

        //Inflate the layout, initialize the View Holder
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_collection_list_vertical, parent, false)
        return CollectionViewHolder(view)
    }

    override fun onBindViewHolder(holder: CollectionViewHolder, position: Int) {

        //Local variables
        val item = list[position]

        // With a picture name, the stored portrait path prefix is prepended to it and the result
        // is loaded at up to 1200 by 1200 pixels. Without one, any pending Glide request on the
        // recycled ImageView is cleared first, so a late load cannot overwrite the placeholder.
        if (item.portraitPicture != null)
            Glide.with(holder.itemView.context)
                .load(
                    holder.itemView.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                        .run {
                            edit()
                            getString("portrait_picture_path", "")
                        } + item.portraitPicture
                ).override(1200, 1200)
                .into(holder.itemView.findViewById<ImageView>(R.id.iv_movie))
        else holder.itemView.findViewById<ImageView>(R.id.iv_movie)
        .also { Glide.with(holder.itemView.context).clear(it) }
        .setImageResource(R.drawable.no_image_dini)

        // Both badge images are loaded on every bind from their stored paths, whether or not they
        // end up visible below.
        Glide.with(holder.itemView.context)
            .load(
                holder.itemView.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                    .run {
                        edit()
                        getString("new_collection_path", "")
                    }
            )
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_new_collection))


        Glide.with(holder.itemView.context)
            .load(
                holder.itemView.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                    .run {
                        edit()
                        getString("new_resource_path", "")
                    }
            )
            .override(1000, 1000)
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_new_episodes))

        // set badge status
        if (item.isNewCollection!! && item.isNewResourcesIntoThisCollection!!) {
            // Whenever isNewCollection is true, the new-collection badge wins and the episodes
            // badge stays hidden, whatever the resources flag says. The episodes badge shows only
            // for a collection that is not new but has new resources. Both flags must be non-null,
            // or the !! throws a NullPointerException.
            holder.itemView.findViewById<ImageView>(R.id.iv_new_collection)
                .setVisibility(View.VISIBLE)
            holder.itemView.findViewById<ImageView>(R.id.iv_new_episodes)
                .setVisibility(View.GONE)
        } else if (item.isNewCollection && !item.isNewResourcesIntoThisCollection!!) {
            holder.itemView.findViewById<ImageView>(R.id.iv_new_collection)
                .setVisibility(View.VISIBLE)
            holder.itemView.findViewById<ImageView>(R.id.iv_new_episodes)
                .setVisibility(View.GONE)
        } else if (!item.isNewCollection && item.isNewResourcesIntoThisCollection!!) {
            holder.itemView.findViewById<ImageView>(R.id.iv_new_collection)
                .setVisibility(View.GONE)
            holder.itemView.findViewById<ImageView>(R.id.iv_new_episodes)
                .setVisibility(View.VISIBLE)
        } else {

            holder.itemView.findViewById<ImageView>(R.id.iv_new_collection)
                .setVisibility(View.GONE)
            holder.itemView.findViewById<ImageView>(R.id.iv_new_episodes)
                .setVisibility(View.GONE)
        }

        // select favourite status
        val isFavourite = Flag()
        val isLiked = Flag()
        val isDisliked = Flag()

        // Fresh flags are created per bind, so a recycled holder never carries another item's
        // state. Each list is scanned fully, and a duplicate id simply sets the same flag true
        // again.
        for (id in favourites)
            if (id == item.id)
                isFavourite.value = true

        for (id in likes)
            if (id == item.id)
                isLiked.value = true

        for (id in dislikes)
            if (id == item.id)
                isDisliked.value = true


        // The click listener gets the holder, the item and the three flags, replacing any listener
        // set by an earlier bind of this holder.
        holder.itemView.setOnClickListener(
            SpeakerCollectionClickListener(
                holder,
                item,
                isFavourite,
                isLiked,
                isDisliked
            )
        )
    }

    class CollectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
