package circlet.platform.api.customFields

import circlet.platform.api.serialization.ApiSerializable

/**
 * A kind of entity that custom fields extend (profiles, teams, memberships ...), named by its [key].
 */
@ApiSerializable
data class ExtendedType(val key: String)
