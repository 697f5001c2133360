/*
 * Declares the suspending API that builds QR codes for mobile sign-in and for downloads, and opens
 * a channel for authorizing by QR code. createAuthorizationQRCode ties the channel to the given
 * LifetimeSource.
 */
package circlet.client.api.auth.mobileTokens

import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource

interface AuthorizationQRCodes : Api {
    /**
     * Every part is a required string: the mobile auth URL, the code, the scope and the base URL.
     */
    suspend fun buildAuthorizationQRCode(mobileAuthUrl : String, code : String, scope : String, baseUrl : String): circlet.client.api.QRCode

    suspend fun buildDownloadQRCode(url : String): circlet.client.api.QRCode

    /**
     * The channel is typed with Unit on one side and String on the other, and it is bound to the
     * lifetime passed in.
     */
    suspend fun createAuthorizationQRCode(lifetime : LifetimeSource, clientId : kotlin.String): circlet.platform.api.InitializedChannel<kotlin.Unit, kotlin.String>
}
