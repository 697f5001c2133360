package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class M2AbsenceItemDeletedContent(
    val absence: Ref<AbsenceRecord>,
    val by: Ref<TD_MemberProfile>? = null
) : M2ItemContentDetails {
    /**
     * Sender resolves through the deleted absence to its member, so the absence ref must still
     * resolve; by is not consulted.
     */
    override fun senderFromContent(resolver: RefResolver?): TD_MemberProfile? {
        return absence.resolveWith(resolver).member.resolveWith(resolver)
    }
}
