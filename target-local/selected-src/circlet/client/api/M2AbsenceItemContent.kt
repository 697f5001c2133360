package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class M2AbsenceItemContent(
    val absence: Ref<AbsenceRecord>,
    val by: Ref<TD_MemberProfile>? = null
) : M2ItemContentDetails {
    /**
     * The sender is always the absence's member, even when by names someone else who made the
     * change.
     */
    override fun senderFromContent(resolver: RefResolver?): TD_MemberProfile? {
        return absence.resolveWith(resolver).member.resolveWith(resolver)
    }
}
