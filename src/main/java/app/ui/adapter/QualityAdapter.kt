/*
 * Lists video qualities in rows from item_quality_video; bind styles the selected row and sends
 * clicks to QualityPickListener. The highlight comes only from each item's isSelected, so after a
 * pick the caller must update the items and rebind for it to move.
 */
package app.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.VideoQualityItem
import app.ui.listeners.QualityPickListener
import calraro.dini.apptv.R

class QualityAdapter(
    val context: Context,
    val items: List<VideoQualityItem>,
    val listener: QualityPickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(context).inflate(R.layout.item_quality_video, parent, false)
        return QualityViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder as QualityViewHolder).bind(item, listener)
    }

    override fun getItemCount() = items.size

    class QualityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: VideoQualityItem, listener: QualityPickListener) {
            itemView.tv_container.text = item.name

            // Selected rows get bold 18sp text and a visible icon, while others return to plain
            // 16sp with no icon. Both branches set every property so a reused holder drops old
            // styling.
            if (item.isSelected) {
                itemView.tv_container.setTypeface(Typeface.DEFAULT_BOLD)
                itemView.tv_container.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                itemView.iv_container.visibility = View.VISIBLE
            } else {
                itemView.tv_container.setTypeface(Typeface.DEFAULT)
                itemView.tv_container.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                itemView.iv_container.visibility = View.GONE
            }
            // The click is taken on quality_container, not itemView, and the listener receives the
            // whole item rather than its position.
            itemView.quality_container.setOnClickListener {
                listener.onQualitySelected(item)
            }
        }
    }
}
