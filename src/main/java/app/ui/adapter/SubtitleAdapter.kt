/*
 * Shows subtitle languages as pickable rows, reusing the quality row layout item_quality_video and
 * its views. Each bind writes languageName, marks the row as chosen when selected is true, and
 * forwards taps to SubtitlePickListener with the tapped item. Nothing here changes selected, so
 * the caller updates the list and rebinds after a pick.
 */
package app.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.SubtitlesItem
import app.ui.listeners.SubtitlePickListener
import calraro.dini.apptv.R

class SubtitleAdapter(
    val context: Context,
    val items: List<SubtitlesItem>,
    val listener: SubtitlePickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(context).inflate(R.layout.item_quality_video, parent, false)
        return SubtitleViewHolder(itemView)
    }

    // Only SubtitleViewHolder is created, so every holder passes this cast.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder as SubtitleAdapter.SubtitleViewHolder).bind(item, listener)
    }

    override fun getItemCount() = items.size

    class SubtitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: SubtitlesItem, listener: SubtitlePickListener) {
            itemView.tv_container.text = item.languageName

            // Every style is set in both branches because holders are recycled; a row that was
            // selected before would otherwise stay bold at 18sp with its icon shown.
            if (item.selected) {
                itemView.tv_container.setTypeface(Typeface.DEFAULT_BOLD)
                itemView.tv_container.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                itemView.iv_container.visibility = View.VISIBLE
            } else {
                itemView.tv_container.setTypeface(Typeface.DEFAULT)
                itemView.tv_container.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                itemView.iv_container.visibility = View.GONE
            }
            // Replaced on each bind, so the click carries the item the row shows now.
            itemView.quality_container.setOnClickListener {
                listener.onSubtitleSelected(item)
            }
        }
    }
}
