package app.callbacks

import app.model.LeftMenuBarItem

/** Told when a left-menu entry is clicked. */
interface OnLeftMenuBarClickListener {
    /**
     * Receives the entry itself, not its position, unlike the focus callback.
     */
    fun onLeftMenuBarClick(item: LeftMenuBarItem)
}
