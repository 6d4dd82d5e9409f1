package app.callbacks

import app.model.LeftMenuBarItem

/** Told when a left-menu entry gains or loses focus. */
interface OnLeftMenuBarFocusChangeListener {
    /**
     * Called on both gain and loss of focus, so implementers should check hasFocus.
     */
    fun onLeftMenuBarFocusChange(item: LeftMenuBarItem, position: Int, hasFocus: Boolean)
}
