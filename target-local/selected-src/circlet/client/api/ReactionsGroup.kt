package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The kind of item reactions are kept for (chat messages, documents ...), by name.
 */
@ApiSerializable
data class ReactionsGroup(val name: String)
