package circlet.client.api.fields

import circlet.client.api.CPrincipalDetails
import circlet.platform.api.serialization.ApiSerializable

/**
 * A value of an enum custom field; [id] is null for a value not stored yet, [principal] is who added it.
 */
@ApiSerializable
data class EnumValueData(val id: String?, val value: String, val principal: CPrincipalDetails?)
