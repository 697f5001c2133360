package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The item reacted to: its id and the group it belongs to.
 */
@ApiSerializable
data class ReactionItemIdentifier(val itemTid: String, val group: ReactionsGroup)
