/*
 * Serializable, mutable movie record whose toString covers id, title, video and image URLs but
 * leaves out description and studio.
 */
package app.info

import java.io.Serializable

data class Movie(
    var id: Long = 0L,
    var title: String? = null,
    var description: String? = null,
    var backgroundImageUrl: String? = null,
    var cardImageUrl: String? = null,
    var videoUrl: String? = null,
    var studio: String? = null
  ) : Serializable {
 
    override fun toString(): String {
      // Each text field is wrapped in single quotes, and a null field prints as null.
      return "Movie{" +
          "id=" + id +
          ", title='" + title + '\''.toString() +
          ", videoUrl='" + videoUrl + '\''.toString() +
          ", backgroundImageUrl='" + backgroundImageUrl + '\''.toString() +
          ", cardImageUrl='" + cardImageUrl + '\''.toString() +
          '}'.toString()
    }
  }
