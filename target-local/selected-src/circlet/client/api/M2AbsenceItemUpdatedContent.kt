package circlet.client.api

import circlet.platform.api.KMod
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ApiSerializable

/**
 * Each KMod field is null when that property did not change; reason and description may change to
 * null.
 */
@ApiSerializable
data class M2AbsenceItemUpdatedContent(
    val absence: Ref<AbsenceRecord>,
    val reason: KMod<Ref<AbsenceReasonRecord>?>? = null,
    val description: KMod<String?>? = null,
    val since: KMod<KotlinXDate>? = null,
    val till: KMod<KotlinXDate>? = null,
    val by: Ref<TD_MemberProfile>? = null
) : M2ItemContentDetails {
    /**
     * Sender is the absence's member rather than by, so edits made by someone else still appear
     * under the owner.
     */
    override fun senderFromContent(resolver: RefResolver?): TD_MemberProfile? {
        return absence.resolveWith(resolver).member.resolveWith(resolver)
    }
}
