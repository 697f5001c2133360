package circlet.client.api.auth.permanentTokens

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * A permanent token a member issued for themselves; the token's secret is only in createPermanentToken's answer.
 */
@ApiSerializable
data class ES_PersonalToken(val id: String, val name: String, val scope: String, val expires: KotlinXDateTime?)
