/*
 * Leanback presenter that inflates focusable cards from custom_cardview and fills them from Video
 * items with a title, studio text and a drawable image. Focus handling goes to a
 * VideoFocusListener built on each bind from this presenter, the holder, the card's player view
 * and its image. The two background colors are resolved in onCreateViewHolder and read by
 * updateCardBackgroundColor, so that method must not run before a view holder has been created.
 */
package ui.presenters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import app.info.AppInfo
import app.info.Video
import com.google.android.exoplayer2.ui.PlayerView
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import calraro.dini.apptv.R
import kotlin.properties.Delegates

class CardPresenter : Presenter() {
    /**
     * Delegates.notNull throws IllegalStateException if this is read before onCreateViewHolder
     * assigns it.
     */
    var defaultBackgroundColor by Delegates.notNull<Int>()
    var selectedBackgroundColor by Delegates.notNull<Int>()
    @JvmField var simpleExoPlayer: SimpleExoPlayer? = null
    @JvmField var dataSourceFactory: DefaultDataSourceFactory? = null
    public override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        defaultBackgroundColor = ContextCompat.getColor(parent.context, R.color.default_background)
        selectedBackgroundColor = ContextCompat.getColor(parent.context, R.color.green)

        val cardView = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.custom_cardview, null)
        cardView.isFocusable = true
        cardView.isFocusableInTouchMode = true
        // Starts every card in the unselected color.
        updateCardBackgroundColor(cardView, false)
        return Presenter.ViewHolder(cardView)
    }

    public override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        if (item is Video) {
            val view = viewHolder.view
            val cardImage = view.findViewById<ImageView>(R.id.card_image)
            val cardTitle = view.findViewById<TextView>(R.id.card_title)
            val cardDescription = view.findViewById<TextView>(R.id.card_desc)

            val playerView = view.findViewById<PlayerView>(R.id.card_player)

            // A view keeps only one focus listener, so each bind replaces the listener set for the
            // view's previous item.
            view.setOnFocusChangeListener(VideoFocusListener(this, viewHolder, playerView, cardImage))

            cardTitle.text = item.title
            cardDescription.text = item.studio
            // cardImageDrawable is a drawable resource id; a null value throws here via !!.
            viewHolder.view.resources.let { cardImage.setImageDrawable(it.getDrawable(item.cardImageDrawable!!)) }
        } else if (item is AppInfo) {
            (viewHolder.view as ImageCardView).let {
                if (!TextUtils.isEmpty(null)) {
                    it.titleText = null
                    it.contentText = null
                    it.setMainImageDimensions(350, 150)
                    it.setMainImageScaleType(ImageView.ScaleType.FIT_CENTER)
                    it.mainImage = null
                }
            }
        }
    }

    public override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {}
    /**
     * Picks selectedBackgroundColor or defaultBackgroundColor and paints the whole card view with
     * it.
     */
    fun updateCardBackgroundColor(view: View, selected: Boolean) {
        val color = if (selected) selectedBackgroundColor else defaultBackgroundColor
        view.setBackgroundColor(color)
    }
}
