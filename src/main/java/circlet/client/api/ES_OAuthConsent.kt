package circlet.client.api

import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * What a profile has approved for one OAuth client (OAuthConsentService.consents): the client's application
 * (null for an internal client), the approved scopes and the refresh tokens it holds, each removable by its id.
 */
@ApiSerializable
data class ES_OAuthConsent(
    val clientId: String,
    val application: Ref<ES_App>?,
    val approvedScopes: List<ES_ApprovedScope>,
    val refreshTokens: List<ES_RefreshToken>
)
