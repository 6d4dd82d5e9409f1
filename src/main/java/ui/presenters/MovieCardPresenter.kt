/*
 * Presenter that builds ImageCardView cards whose background and info area switch between a
 * default color and white as the card's selected state changes. It binds collection entries by
 * loading a remote image with Glide from a prefix stored in shared preferences plus the item's
 * picture. It binds Video items from a drawable resource and clears card images on unbind. The
 * colors and fallback drawable are filled in onCreateViewHolder, so binding and recoloring rely on
 * a view holder having been created first.
 */
package ui.presenters

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import app.info.AppInfo
import app.info.Video
import app.model.CollectionsListModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import androidx.core.content.ContextCompat
import calraro.dini.apptv.R
import kotlin.properties.Delegates

class MovieCardPresenter: Presenter() {
    private var defaultCardImage: Drawable? = null
    private var defaultBackgroundColor by Delegates.notNull<Int>()
    private var selectedBackgroundColor by Delegates.notNull<Int>()


    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {

        // Shown by Glide when an image load fails.
        defaultCardImage = ContextCompat.getDrawable(parent.context, R.drawable.movie)

        defaultBackgroundColor = ContextCompat.getColor(parent.context, R.color.default_background)
        selectedBackgroundColor = ContextCompat.getColor(parent.context, R.color.white)

        // Overriding setSelected routes every selection change through updateCardBackgroundColor,
        // which keeps the colors in step with selection.
        val cardView: ImageCardView = object : ImageCardView(parent.context) {
            override fun setSelected(selected: Boolean) {
                super.setSelected(selected)
                updateCardBackgroundColor(this, selected)
            }
        }

        cardView.findViewById<TextView>(R.id.title_text).setTextColor(ContextCompat.getColor(parent.context, R.color.black))
        cardView.findViewById<TextView>(R.id.content_text).setTextColor(ContextCompat.getColor(parent.context, R.color.black))
        cardView.isFocusable = true
        cardView.isFocusableInTouchMode = true
        updateCardBackgroundColor(cardView, false)
        return Presenter.ViewHolder(cardView)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        if (item is CollectionsListModel) {
            (viewHolder.view as ImageCardView).let {
                // TextUtils.isEmpty is true for null and for an empty string; in either case the
                // card is left as it was.
                if (!TextUtils.isEmpty(item.picture)) {
                    it.titleText = item.title
                    it.contentText ="Type"
                    it.setMainImageDimensions(350, 150)
                    it.setMainImageScaleType(ImageView.ScaleType.FIT_XY)

                    // Glide center-crops the loaded image and falls back to defaultCardImage on
                    // error.
                    val options = RequestOptions().centerCrop().error(defaultCardImage)

                    val context = viewHolder.view.context
                    val sharedPreference =  context!!.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)!!
                    // A missing key gives an empty prefix, so the URL is the picture value alone;
                    // otherwise prefix P and picture Q give PQ with no separator added.
                    val imagePath = sharedPreference.getString("image_path_2", "")
                    val imageUrl = imagePath + item.picture

                    // Glide, tied to the view's context, loads the image asynchronously into the
                    // card's main image view.
                    Glide.with(viewHolder.view.context)
                        .load( imageUrl)
                        .apply(options)
                        .into(it.mainImageView)
                }
            }
        } else if (item is Video) {
            (viewHolder.view as ImageCardView).let {
                // The check uses cardImageUrl, but the image shown comes from the
                // cardImageDrawable resource id, which throws via !! when null.
                if (!TextUtils.isEmpty(item.cardImageUrl)) {
                    it.titleText = item.title
                    it.contentText = item.studio
                    it.setMainImageDimensions(350, 150)
                    it.setMainImageScaleType(ImageView.ScaleType.FIT_XY)
                    it.mainImageView.setImageDrawable( viewHolder.view.resources.getDrawable(item.cardImageDrawable!!))
                }
            }

        }else if (item is AppInfo) {
            (viewHolder.view as ImageCardView).let {
                var linkUrl: String? = null

                if (!TextUtils.isEmpty(linkUrl)) {
                    it.titleText = null
                    it.contentText = null
                    it.setMainImageDimensions(350, 150)
                    it.setMainImageScaleType(ImageView.ScaleType.FIT_XY)
                    it.mainImage = null
                }
            }

        }
    }


    /**
     * Assumes every view is an ImageCardView; clearing the badge and main image drops the
     * drawables the previous bind set.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        val cardView = viewHolder.view as ImageCardView
        cardView.setBadgeImage(null)
        cardView.setMainImage(null)
    }

    /**
     * Paints both the card and its info area, so the whole card shows one color.
     */
    private fun updateCardBackgroundColor(cardView: ImageCardView, selected: Boolean) {
        val color = if (selected) selectedBackgroundColor else defaultBackgroundColor

        cardView.setBackgroundColor(color)
        cardView.setInfoAreaBackgroundColor(color)
    }

}
