/*
 * Supplies a new HeaderPresenter for every item, whatever the item is.
 */
package app.ui.listeners2

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import ui.presenters.HeaderPresenter

class HeaderPresenterSelector : PresenterSelector() {
    override fun getPresenter(item: Any?): Presenter = HeaderPresenter()
}
