/*
 * Logo presenter for a full-width details overview: it creates a fixed-size, center-cropped
 * ImageView sized from the detail_thumb dimensions and binds a DetailsOverviewRow's image into it.
 * When the base class reports the image as bound, the parent FullWidthDetailsOverviewRowPresenter
 * is notified through the holder.
 */
package ui.presenters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.leanback.widget.DetailsOverviewLogoPresenter
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import calraro.dini.apptv.R

class LogoPresenter : DetailsOverviewLogoPresenter() {
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        // The layout's root must be an ImageView, or the cast throws ClassCastException.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.lb_fullwidth_details_overview_logo,
                parent, false) as ImageView
        val width = parent.resources.getDimensionPixelSize(R.dimen.detail_thumb_width)
        val height = parent.resources.getDimensionPixelSize(R.dimen.detail_thumb_height)
        // Replaces the inflated params with an exact pixel size taken from the two dimensions.
        view.layoutParams = ViewGroup.MarginLayoutParams(width, height)
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        return LogoViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        // Only DetailsOverviewRow items are accepted; anything else fails the cast.
        val logoRow = item as DetailsOverviewRow
        val logoView = viewHolder.view as ImageView
        logoView.setImageDrawable(logoRow.imageDrawable)
        val holder = viewHolder as LogoViewHolder
        // Let the parent row presenter update its layout for the bound logo
        if (isBoundToImage(holder, logoRow)) {
            holder.parentPresenter.notifyOnBindLogo(holder.parentViewHolder)
        }
    }

    /**
     * Its parent presenter and view holder are reached through the public getParentPresenter()
     * and getParentViewHolder().
     */
    class LogoViewHolder(view: View) : DetailsOverviewLogoPresenter.ViewHolder(view)
}
