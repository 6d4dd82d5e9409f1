/*
 * Holds a set of image and resource path strings filled from JSON by Gson, each field bound to the
 * key named in its SerializedName annotation. Twelve numbered image slots sit beside six named
 * paths for portraits, resources, seasons, subtitle resources and new items.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * As a data class, two instances are equal only when all eighteen paths match, and copy can
 * replace one path while keeping the rest.
 */
data class ImagesPath(
    @SerializedName("imagesPath_1") val imagesPath_1: String,
    @SerializedName("imagesPath_2") val imagesPath_2: String,
    @SerializedName("imagesPath_3") val imagesPath_3: String,
    @SerializedName("imagesPath_4") val imagesPath_4: String,
    @SerializedName("imagesPath_5") val imagesPath_5: String,
    @SerializedName("imagesPath_6") val imagesPath_6: String,
    @SerializedName("imagesPath_7") val imagesPath_7: String,
    @SerializedName("imagesPath_8") val imagesPath_8: String,
    @SerializedName("imagesPath_9") val imagesPath_9: String,
    @SerializedName("imagesPath_10") val imagesPath_10: String,
    @SerializedName("imagesPath_11") val imagesPath_11: String,
    @SerializedName("imagesPath_12") val imagesPath_12: String,
    @SerializedName("portraitPicturePath") val portraitPicturePath: String,
    @SerializedName("portraitPictureResourcesPath") val portraitPictureResourcesPath : String,
    @SerializedName("portraitPictureSeasonsPath") val portraitPictureSeasonsPath: String,
    @SerializedName("subTitleResourcesPath") val subTitleResourcesPath: String,
    @SerializedName("newCollectionPicture") val newCollectionPicture: String,
    @SerializedName("newResourcePicturePath") val newResourcePicturePath: String
)
