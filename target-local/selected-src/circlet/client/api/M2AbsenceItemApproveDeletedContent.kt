package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class M2AbsenceItemApproveDeletedContent(
    val absence: Ref<AbsenceRecord>,
    val by: Ref<TD_MemberProfile>,
    val approve: Boolean
) : M2ItemContentDetails {
    /**
     * The sender is whoever the `by` reference resolves to through the given resolver.
     */
    override fun senderFromContent(resolver: RefResolver?): TD_MemberProfile? = by.resolveWith(resolver)
}
