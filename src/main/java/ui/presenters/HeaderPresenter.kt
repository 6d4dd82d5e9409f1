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
        // The base bind runs first, so the icon and label set below override its result.
        onBindViewHolder(viewHolder, item)
        val view = viewHolder.view
        val mHeaderIcon = view.findViewById<ImageView>(R.id.header_icon)
        val mHeaderLabel = view.findViewById<TextView>(R.id.header_label)


        view.isFocusable = true
        // Only Row items are accepted; any other item throws ClassCastException.
        val row = item as Row
        val name= row.headerItem
        mHeaderLabel.text = name.name
        // All seven drawables are loaded on every bind, although only one is shown.
        val homeDrawable = view.resources.getDrawable(R.drawable.home_white, null)
        val tvDrawable = view.resources.getDrawable(R.drawable.tv_white, null)
        val serieDrawable = view.resources.getDrawable(R.drawable.serie_white, null)
        val addDrawable = view.resources.getDrawable(R.drawable.add_white, null)
        val filmsDrawable = view.resources.getDrawable(R.drawable.movie_white, null)
        val settingsDrawable = view.resources.getDrawable(R.drawable.settings_white, null)
        val maListeDrawable = view.resources.getDrawable(R.drawable.calendar_white, null)

        // Matching uses exact label text, including accents and case; a label outside these gets
        // the settings icon.
        when (name.name) {
            "Home" -> mHeaderIcon.setImageDrawable(homeDrawable)
            "Séries" -> mHeaderIcon.setImageDrawable(tvDrawable)
            "Nouveautés" -> mHeaderIcon.setImageDrawable(maListeDrawable)
            "Saison 1" -> mHeaderIcon.setImageDrawable(serieDrawable)
            "Ma liste" -> mHeaderIcon.setImageDrawable(addDrawable)
            "Saison 2" -> mHeaderIcon.setImageDrawable(serieDrawable)
            "Saison 3" -> mHeaderIcon.setImageDrawable(serieDrawable)
            "Films" -> mHeaderIcon.setImageDrawable(filmsDrawable)
            "Favoris" -> mHeaderIcon.setImageDrawable(serieDrawable)
            else -> {
                mHeaderIcon.setImageDrawable(settingsDrawable)
            }
        }

    }

    override fun onSelectLevelChanged(viewHolder: RowHeaderPresenter.ViewHolder) {
        // Alpha goes linearly from the unselected value at selectLevel 0 to 1 at selectLevel 1;
        // with 0.5 unselected and level 0.5, alpha is 0.75.
        viewHolder.view.alpha = getUnselectedAlpha2() + viewHolder.selectLevel * (1.0f - getUnselectedAlpha2())
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        super.onUnbindViewHolder(viewHolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        // Must be set before getUnselectedAlpha2 is read, so onSelectLevelChanged needs
        // onCreateViewHolder to have run.
        unselectedAlpha = parent.resources
            .getFraction(R.fraction.lb_browse_header_unselect_alpha, 1, 1)
        val inflater: LayoutInflater =  parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.item_icon_header, null)

        // New headers start at the unselected alpha until their select level changes.
        view.alpha = getUnselectedAlpha2()
        return RowHeaderPresenter.ViewHolder(view)
    }

    /**
     * Reading this before it is assigned throws IllegalStateException.
     */
    private var unselectedAlpha: Float by Delegates.notNull()

    fun getUnselectedAlpha2(): Float {
        return unselectedAlpha
    }
}
