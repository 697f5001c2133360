package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** A refresh token an OAuth client holds for a profile (ES_OAuthConsent), with the scope it grants. */
@ApiSerializable
data class ES_RefreshToken(val id: String, val scope: String)
