/*
 * Holds a reply that Gson maps from JSON: two token strings plus nested UserInfos and AppInfos
 * objects, matched by the SerializedName keys.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class AuthenticationResponse(
@SerializedName("token")
val token: String,
@SerializedName("vimeoToken")
val vimeoToken: String,
@SerializedName("UserInfos")
val userInfos: UserInfos,
@SerializedName("AppInfos")
val appInfos: AppInfos
) {
    override fun toString(): String {
        return "AuthenticationResponse(token=$token, vimeoToken=$vimeoToken, userInfos=$userInfos, appInfos=$appInfos)"
    }
}
