/*
 * Shows speaker summaries as circular thumbnails in a horizontal row of teasers. Each bind builds
 * the image URL from a stored prefix and the speaker's picture name. It then attaches a click
 * listener and a focus listener, both given the constant 1 along with the item. The focus listener
 * also gets the slider title and the collection callback.
 */
package app.ui.listeners

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.OnCollectionChangedListener
import app.model.SpeakerSummary
import com.bumptech.glide.Glide
import com.mikhaellopez.circularimageview.CircularImageView
import calraro.dini.apptv.R

/**
 * Unlike the episode adapters, this one takes no collection, so its listeners work only from the
 * speaker item.
 */
class MiniTeaserAdapter(
    val context: Context,
    val items: List<SpeakerSummary>,
    val titleSlider: String,
    val onCollectionChangedListener: OnCollectionChangedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder: MiniTeaserHolder = viewHolder as MiniTeaserHolder
        val item: SpeakerSummary = items[position]
        val sharedPreference: SharedPreferences = holder.itemView.context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        sharedPreference.edit()
        // The prefix is read under the key "image_path_4" from the same preferences file the other
        // adapters use.
        val imagePath: String? = sharedPreference.getString("image_path_4", "")
        // centerCrop fills the round view and trims the excess before the view draws its circular
        // shape.
        Glide.with(holder.itemView.context).load(imagePath + item.picture).centerCrop().into(holder.itemView.findViewById<CircularImageView>(R.id.iv_item))
        // The literal 1 is passed to both listeners. The profile adapter passes 0 to a different
        // listener class.
        holder.itemView.setOnClickListener(ItemClickListener(holder, item, 1))
        holder.itemView.setOnFocusChangeListener(ItemFocusListener(item, onCollectionChangedListener, titleSlider, 1))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate: View = LayoutInflater.from(context).inflate(R.layout.item_mini_teaser, parent, false)
        return MiniTeaserHolder(inflate)
    }

    class MiniTeaserHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            const val VIEW_TYPE: Int = 0
        }
    }
}
