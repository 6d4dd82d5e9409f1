/*
 * Serializable, mutable video record like Movie, with an optional int card image drawable and a
 * menu string added.
 */
package app.info

import java.io.Serializable

data class Video(
    var id: Long = 0L,
    var title: String? = null,
    var description: String? = null,
    var backgroundImageUrl: String? = null,
    var cardImageUrl: String? = null,
    var cardImageDrawable: Int? = null,
    var videoUrl: String? = null,
    var studio: String? = null,
    var menu: String? = null
) : Serializable
