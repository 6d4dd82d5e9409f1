/*
 * Extension properties giving the adapters named access to the views of their item layouts; each
 * read runs findViewById on the receiver with no caching, so a view read several times is looked
 * up each time.
 */
package app.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import calraro.dini.apptv.R

// The item layouts' views under the names the adapters read them by (item_quality_video and
// item_serie_episodes_player).
internal val View.tv_container: TextView get() = findViewById(R.id.tv_container)
internal val View.iv_container: ImageView get() = findViewById(R.id.iv_container)
/**
 * Looked up on the item view, unlike the activity-level lookup of the same id in
 * QualityMenuClickListener.
 */
internal val View.quality_container: View get() = findViewById(R.id.quality_container)
internal val View.iv_serie_episode: ImageView get() = findViewById(R.id.iv_serie_episode)
internal val View.iv_new_collection: ImageView get() = findViewById(R.id.iv_new_collection)
internal val View.title_episode: TextView get() = findViewById(R.id.title_episode)
internal val View.desc_episode: TextView get() = findViewById(R.id.desc_episode)
internal val View.period_episode: TextView get() = findViewById(R.id.period_episode)
internal val View.bar_on: View get() = findViewById(R.id.bar_on)
internal val View.bar_off: View get() = findViewById(R.id.bar_off)
