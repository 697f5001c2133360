package circlet.platform.api.oauth

import circlet.platform.api.addSeconds
import circlet.platform.api.aNow
import circlet.platform.api.KDateTime
import circlet.platform.api.kDateTime
import libraries.klogging.KLoggers
import runtime.Base64
import runtime.json.jsonObject

private val log = KLoggers.logger(TokenInfo::class)

/**
 * An access token, when it expires (null: never), the token that refreshes it, and where to sign
 * out.
 */
data class TokenInfo(val accessToken: String, val expires: KDateTime?, val refreshToken: String?, val logoutUrl: String) {
    fun expired(): Boolean = expires != null && expires.dateTime().isBeforeNow
}

/**
 * expiresIn is in seconds and is turned into an absolute timestamp; e.g. now plus 3600 gives one
 * hour ahead. No logout URL comes from this response, so it is empty.
 */
fun OAuthTokenResponse.Success.toTokenInfo(): TokenInfo = TokenInfo(
    accessToken = this.accessToken,
    expires = aNow.addSeconds(this.expiresIn).kDateTime,
    refreshToken = this.refreshToken,
    logoutUrl = ""
)

fun TokenInfo.payload(): JWTPayload {
    // Throws if the access token lacks a header.payload. shape or its payload fails to decode.
    val payloadText = extractPayloadText(accessToken) ?: error("Invalid JWT payload")
    return JWTPayload(jsonObject(payloadText))
}

private fun extractPayloadText(token: String): String? {
    val headerEndIndex = token.indexOf(TOKEN_PARTS_SEPARATOR)
    if (-1 == headerEndIndex) {
        return null
    }

    val payloadStartIndex = headerEndIndex + 1
    // A token ending right after the first dot has no payload.
    if (payloadStartIndex >= token.length) {
        return null
    }

    val payloadEndIndex = token.indexOf(TOKEN_PARTS_SEPARATOR, payloadStartIndex)
    // A signature separator is required; a two-part token is rejected.
    if (-1 == payloadEndIndex) {
        return null
    }

    val payloadBase64 = token.substring(payloadStartIndex, payloadEndIndex)

    return try {
        Base64.decodeUTF8(payloadBase64)
    } catch (t: Throwable) {
        log.error(t) { "Base64 decoding fails for $payloadBase64" }
        null
    }
}

private const val TOKEN_PARTS_SEPARATOR = '.'
