package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** Two snapshots of a description: the earlier text and the later one. */
@ApiSerializable
data class DescriptionDiff(val oldText: String, val newText: String)
