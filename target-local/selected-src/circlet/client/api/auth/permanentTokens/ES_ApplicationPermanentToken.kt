package circlet.client.api.auth.permanentTokens

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * A permanent token issued to an application; the token's secret is only in createPermanentToken's answer.
 */
@ApiSerializable
data class ES_ApplicationPermanentToken(val id: String, val name: String, val scope: String, val expires: KotlinXDateTime?)
