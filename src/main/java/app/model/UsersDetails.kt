/*
 * User summary read by Gson: the Profile list, its count, a maximum and three flags.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * The keys keep the Profil spelling while the properties use Profile, so the key strings, not the
 * property names, must match the JSON.
 */
data class UsersDetails(
    @SerializedName("currentProfilList")
    val currentProfileList: List<Profile>,
    @SerializedName("currentprofilListCount")
    val currentProfileListCount: Int,
    @SerializedName("maxProfilsInApplication")
    val maxProfilesInApplication: Int,
    @SerializedName("isUserWithOutProfils")
    val isUserWithOutProfiles: Boolean,
    @SerializedName("isProfilNumerLimitAttempt")
    val isProfileNumberLimitAttempt: Boolean,
    @SerializedName("isAuthorizedCreateAnotherProfil")
    val isAuthorizedCreateAnotherProfile: Boolean
)
