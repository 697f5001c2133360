package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** A scope a profile approved for an OAuth client (ES_OAuthConsent). */
@ApiSerializable
data class ES_ApprovedScope(val id: String, val scope: String)
