package circlet.client.api.fields

import circlet.platform.api.serialization.ApiSerializable

/**
 * The kind of entity custom fields are attached to (profiles, teams, absences ...), by key.
 */
@ApiSerializable
data class CFEntityTypeIdentifier(val key: String)
