/*
 * Fills each item_season_name row with its season name and gives the row a focus listener carrying
 * that name, so focus reaches the SeasonChangedListener; rows get no click handler.
 */
package app.ui.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.SeasonChangedListener
import calraro.dini.apptv.R

/**
 * Season menu of the collection detail screen: one row per season name; focusing a row selects
 * that season (ItemFocusListener mode 0).
 */
class SeasonAdapter(
    val context: Context,
    val items: List<String>,
    val listener: SeasonChangedListener
) : RecyclerView.Adapter<SeasonAdapter.SeasonHolder>() {
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonHolder {
        return SeasonHolder(LayoutInflater.from(context).inflate(R.layout.item_season_name, parent, false))
    }

    override fun onBindViewHolder(holder: SeasonHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_container).text = items[position]
        // Each bind replaces the row's listener with a new one, so a recycled row reports the name
        // at its current position.
        holder.itemView.onFocusChangeListener = ItemFocusListener(holder, listener, items[position], 0)
    }

    class SeasonHolder(view: View) : RecyclerView.ViewHolder(view)
}
