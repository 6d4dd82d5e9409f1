/*
 * Presenter for a details text block: it inflates custom_detail_view and writes a Video's title,
 * studio and description into its three text views.
 */
package ui.presenters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowHeaderPresenter
import app.info.Video
import calraro.dini.apptv.R

class DetailsPresenter : Presenter() {

    public override fun onCreateViewHolder(group: ViewGroup?): Presenter.ViewHolder {
        // A null group turns the safe call into null, and the cast to LayoutInflater then throws.
        val inflater: LayoutInflater = group?.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.custom_detail_view, null)
        return RowHeaderPresenter.ViewHolder(view)
    }

    public override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {

        val view = viewHolder?.view
        val titleView = view?.findViewById<TextView>(R.id.text1)
        val studioView = view?.findViewById<TextView>(R.id.text2)
        val descriptionView = view?.findViewById<TextView>(R.id.text3)
        // Any other item leaves the text views holding whatever they showed before.
        if (item is Video) {
            titleView?.text = item.title
            studioView?.text = item.studio
            descriptionView?.text = item.description
        }
    }

    public override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {}
}
