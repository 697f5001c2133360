package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ApiSerializable

/**
 * The sender is the profile in by, the one who approved or rejected, not the absence's owner;
 * approve tells which.
 */
@ApiSerializable
data class M2AbsenceItemApprovedContent(
    val absence: Ref<AbsenceRecord>,
    val by: Ref<TD_MemberProfile>,
    val approve: Boolean
) : M2ItemContentDetails {
    override fun senderFromContent(resolver: RefResolver?): TD_MemberProfile? = by.resolveWith(resolver)
}
