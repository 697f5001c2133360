package circlet.client.api.impl.tombstones

import circlet.client.api.CPrincipal
import circlet.client.api.auth.invite.Invitation
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.aDateTime

/**
 * Placeholder keeping the id, created at epoch 0, empty text, flag false, empty-named inviter,
 * other fields null.
 */
object InvitationTombstone : (String, String, CallContext) -> ARecord {
    override operator fun invoke(schema: String, id: String, cc: CallContext): ARecord {
        return Invitation(id, aDateTime(0L), "", false, null, null, null, null, CPrincipal("", null), null, null, null, null, null, null)
    }
}
