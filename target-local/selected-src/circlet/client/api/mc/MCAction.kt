package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * What a control does: a server-side action is posted back to the application with its payload; a
 * client-side action is carried out by the client itself.
 */
@ApiSerializable
data class MCAction(
    val id: String,
    val payload: String?,
    val clientSideAction: MCClientSideAction?
) {
    companion object {
        fun serverSide(actionId: String, payload: String): MCAction = MCAction(actionId, payload, null)

        fun clientSide(actionId: String, action: MCClientSideAction): MCAction = MCAction(actionId, null, action)
    }
}
