/*
 * Binds each SeasonDetail to a title and an inner list. That list's layout manager and episode
 * adapter are rebuilt on every bind from the season's episodes, sorted with OrderingComparator.
 */
package app.ui.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.CollectionDetail
import app.model.LastSeenResourceModel
import app.model.SeasonDetail
import calraro.dini.apptv.R

/**
 * Each season row holds its own horizontal list of that season's episodes; collectionType and collection
 * are passed through unchanged to every episode adapter.
 */
class SeasonListAdapter(val context: Context?, val seasons: List<SeasonDetail>, val collectionType: Int, val collection: CollectionDetail)
    : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = seasons.size

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SeasonListViewHolder
        val item = seasons[position]


        // Visibility is set on every bind, so the title shows whatever state rv_title had in the
        // layout or in a previous bind.
        viewHolder.itemView.findViewById<TextView>(R.id.rv_title).visibility = View.VISIBLE
        viewHolder.itemView.findViewById<TextView>(R.id.rv_title).text = item.title

        val rvMain = viewHolder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal)

        // The manager is built as VERTICAL and then switched to HORIZONTAL, so the inner list
        // scrolls sideways and is not reversed.
        val layoutManager = LinearLayoutManager(rvMain.context!!, RecyclerView.VERTICAL, false)
        layoutManager.orientation = RecyclerView.HORIZONTAL

        rvMain.layoutManager = layoutManager

        // sortedWith returns a new sorted list and leaves item.list's order untouched. Creating a
        // fresh adapter on each bind keeps a reused row from showing the previous season's
        // episodes.
        val episodesAdapter = SerieEpisodesAdapter(rvMain.context, item.list.sortedWith(OrderingComparator<LastSeenResourceModel>()), collectionType, collection)

        rvMain.adapter = episodesAdapter
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SeasonListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_seasons_adapater, parent, false))
    }

    class SeasonListViewHolder(view: View) : RecyclerView.ViewHolder(view)


}
