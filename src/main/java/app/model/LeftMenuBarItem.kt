/*
 * Entry of a left menu bar, with integer icon values for its on and off states.
 */
package app.model

data class LeftMenuBarItem(
        val menuTitle: String,
        val menuIconOn: Int,
        val menuIconOff: Int,
        val menuTag: String
)
