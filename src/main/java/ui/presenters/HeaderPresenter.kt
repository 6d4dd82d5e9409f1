/*
 * Row header presenter that shows each header as an icon plus a label from item_icon_header.
 * Binding reads the Row's header name, writes it to the label and picks the icon by exact name
 * match. The unselected alpha is read from resources when a view holder is created. It then drives
 * the header's fade between that value and full opacity as the select level changes.
 */
package ui.presenters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowHeaderPresenter
import androidx.leanback.widget.Row
import calraro.dini.apptv.R
import kotlin.properties.Delegates

class HeaderPresenter : RowHeaderPresenter() {

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any, payloads: MutableList<Any>) {
        // Runs the base two-argument bind first, so RowHeaderPresenter's own binding happens
        // before the icon and label are set.
        onBindViewHolder(viewHolder, item)
        val view = viewHolder.view
        val headerIcon = view.findViewById<ImageView>(R.id.header_icon)
        val headerLabel = view.findViewById<TextView>(R.id.header_label)


        view.isFocusable = true
        // Only Row items are accepted; any other item throws ClassCastException.
        val row = item as Row
        val headerItem = row.headerItem
        headerLabel.text = headerItem.name
        val homeDrawable = view.resources.getDrawable(R.drawable.home_white, null)
        val tvDrawable = view.resources.getDrawable(R.drawable.tv_white, null)
        val serieDrawable = view.resources.getDrawable(R.drawable.serie_white, null)
        val addDrawable = view.resources.getDrawable(R.drawable.add_white, null)
        val filmsDrawable = view.resources.getDrawable(R.drawable.movie_white, null)
        val settingsDrawable = view.resources.getDrawable(R.drawable.settings_white, null)
        val maListeDrawable = view.resources.getDrawable(R.drawable.calendar_white, null)

        // Matching is exact and case-sensitive; any unlisted name, including a misspelled one,
        // gets the settings icon, and the three seasons and Favoris share the series icon.
        when (headerItem.name) {
            "Home" -> headerIcon.setImageDrawable(homeDrawable)
            "Séries" -> headerIcon.setImageDrawable(tvDrawable)
            "Nouveautés" -> headerIcon.setImageDrawable(maListeDrawable)
            "Saison 1" -> headerIcon.setImageDrawable(serieDrawable)
            "Ma liste" -> headerIcon.setImageDrawable(addDrawable)
            "Saison 2" -> headerIcon.setImageDrawable(serieDrawable)
            "Saison 3" -> headerIcon.setImageDrawable(serieDrawable)
            "Films" -> headerIcon.setImageDrawable(filmsDrawable)
            "Favoris" -> headerIcon.setImageDrawable(serieDrawable)
            else -> {
                headerIcon.setImageDrawable(settingsDrawable)
            }
        }

    }

    override fun onSelectLevelChanged(viewHolder: RowHeaderPresenter.ViewHolder) {
        // Interpolates linearly: with an unselected alpha of 0.5, select level 0 gives 0.5, 0.5
        // gives 0.75 and 1 gives full opacity.
        viewHolder.view.alpha = getUnselectedAlpha() + viewHolder.selectLevel * (1.0f - getUnselectedAlpha())
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        super.onUnbindViewHolder(viewHolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        // Must be set before getUnselectedAlpha is read, so onSelectLevelChanged needs
        // onCreateViewHolder to have run.
        unselectAlpha = parent.resources
            .getFraction(R.fraction.lb_browse_header_unselect_alpha, 1, 1)
        val inflater: LayoutInflater =  parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.item_icon_header, null)

        // Starts dim at the unselected alpha, which getFraction with both bases set to 1 returns
        // as the plain resource fraction.
        view.alpha = getUnselectedAlpha()
        return RowHeaderPresenter.ViewHolder(view)
    }

    /**
     * Delegates.notNull makes any read before onCreateViewHolder throw IllegalStateException.
     */
    private var unselectAlpha: Float by Delegates.notNull()

    fun getUnselectedAlpha(): Float {
        return unselectAlpha
    }
}
