package circlet.client.api.fields

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CFEnumValue(val id: String, val value: String, val archived: Boolean = false)
