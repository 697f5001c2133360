package circlet.client.api.impl.tombstones

import circlet.client.api.CPrincipal
import circlet.client.api.ProjectTeamRole
import circlet.client.api.auth.invite.InvitationLink
import circlet.client.api.auth.invite.InvitationLinkRecord
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.aDateTime

/**
 * Ignores id: link id and text are empty, time is epoch 0, both counts 0, role Admin, final flag
 * false.
 */
object InvitationLinkRecordTombstone : (String, String, CallContext) -> ARecord {
    override operator fun invoke(schema: String, id: String, cc: CallContext): ARecord {
        return InvitationLinkRecord(InvitationLink("", "", CPrincipal("", null), aDateTime(0L), null, 0, 0, null, null, null, null, ProjectTeamRole.Admin, null, false), schema)
    }
}
