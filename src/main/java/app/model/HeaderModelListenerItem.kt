/*
 * Immutable data class grouping a header's display strings with a speaker flag.
 */
package app.model

data class HeaderModelListenerItem(
    val title:String,
    val picture:String,
    val trailer:String,
    val isSpeaker:Boolean,
    val titlePicture:String,
)
