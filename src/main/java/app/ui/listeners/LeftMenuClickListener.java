package app.ui.listeners;

import android.view.View;

import app.callbacks.OnLeftMenuBarClickListener;
import app.model.LeftMenuBarItem;

/** Click handler for a left-menu entry: tells the host which entry was chosen. */
public final class LeftMenuClickListener implements View.OnClickListener {
    public final OnLeftMenuBarClickListener listener;
    public final LeftMenuBarItem item;

    public LeftMenuClickListener(OnLeftMenuBarClickListener listener, LeftMenuBarItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Reports the item bound when the listener was made, so a recycled row needs a new
        // listener.
        this.listener.onLeftMenuBarClick(this.item);
    }
}
