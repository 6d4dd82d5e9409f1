/*
 * On each focus change of a left-menu row, sets the row's icon to the item's on or off drawable
 * and shows or hides the selection bar. It then hands the item, position and focus state to the
 * host; HomeActivity, as host, uses this to show the entry's title.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import app.callbacks.OnLeftMenuBarFocusChangeListener;
import app.model.LeftMenuBarItem;
import calraro.dini.apptv.R;

/** Focus handler for a left-menu entry: switches its icon and selection bar, then tells the host. */
public final class LeftMenuFocusListener implements View.OnFocusChangeListener {
    public final RecyclerView.ViewHolder holder;
    public final LeftMenuBarItem item;
    public final OnLeftMenuBarFocusChangeListener listener;
    public final int position;

    public LeftMenuFocusListener(RecyclerView.ViewHolder holder, LeftMenuBarItem item, OnLeftMenuBarFocusChangeListener listener, int position) {
        this.holder = holder;
        this.item = item;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        ImageView icon = this.holder.itemView.findViewById(R.id.image_menu);
        View bar = this.holder.itemView.findViewById(R.id.selected_bar_menu);
        icon.setImageResource(hasFocus ? this.item.getMenuIconOn() : this.item.getMenuIconOff());
        bar.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        // The host hears of a loss as well as a gain, after the row is redrawn; position is the
        // value fixed when the listener was made.
        this.listener.onLeftMenuBarFocusChange(this.item, this.position, hasFocus);
    }
}
