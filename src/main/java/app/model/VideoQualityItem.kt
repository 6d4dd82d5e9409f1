/*
 * A video quality option; only isSelected is mutable and non-null, and it counts in equals.
 */
package app.model

data class VideoQualityItem(
    val id: Int?,
    val name: String?,
    val link: String?,
    val height: Int?,
    var isSelected: Boolean
)
