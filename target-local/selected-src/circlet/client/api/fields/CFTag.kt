package circlet.client.api.fields

import circlet.platform.api.serialization.ApiSerializable

/**
 * Names the kind of a custom field; types, values and constraints of one kind share a tag.
 */
@ApiSerializable
data class CFTag(val name: String)
