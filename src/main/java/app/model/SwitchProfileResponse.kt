/*
 * Profile switch result parsed by Gson: a status flag, the profile types before and after the
 * switch, and the name and logo to display.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class SwitchProfileResponse(
    @SerializedName("status")
        val status: Boolean,
    @SerializedName("profileTypeBeforeSwitch")
        val profileTypeBeforeSwitch: String,
    @SerializedName("profileTypeAfterSwitch")
        val profileTypeAfterSwitch: String,
    @SerializedName("nameToDisplayInSwitchProfileMenu")
        val nameToDisplayInSwitchProfileMenu: String,
    @SerializedName("logoToDisplay")
        val logoToDisplay: String
)
