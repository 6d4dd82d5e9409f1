/*
 * Shows the left menu bar's items as icons and forwards their focus and click events, through
 * per-item listener objects, to the two callbacks passed to the constructor.
 */
package app.ui.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.OnLeftMenuBarClickListener
import app.callbacks.OnLeftMenuBarFocusChangeListener
import app.model.LeftMenuBarItem
import calraro.dini.apptv.R

class LeftMenuAdapter(val context: Context?, val items: List<LeftMenuBarItem>, val focusListener: OnLeftMenuBarFocusChangeListener, val clickListener: OnLeftMenuBarClickListener)
    : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as LeftMenuViewHolder
        val item = items[position]


        // Every bind resets the row to its unfocused look, with the off icon and a hidden
        // selection bar, so a reused row does not keep another item's state.
        viewHolder.itemView.findViewById<ImageView>(R.id.image_menu).setImageResource(item.menuIconOff)
        viewHolder.itemView.findViewById<View>(R.id.selected_bar_menu).visibility = View.GONE

        // Both listeners go on the inner menu_left_container, not on itemView. The focus listener
        // also receives the holder and the row position.
        viewHolder.itemView.findViewById<RelativeLayout>(R.id.menu_left_container).onFocusChangeListener = LeftMenuFocusListener(viewHolder, item,focusListener, position)

        viewHolder.itemView.findViewById<RelativeLayout>(R.id.menu_left_container).setOnClickListener(LeftMenuClickListener(clickListener, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LeftMenuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_menu_left_bar, parent, false))
    }

    class LeftMenuViewHolder(view: View): RecyclerView.ViewHolder(view)
}
