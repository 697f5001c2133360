/*
 * Holds one absence as an arena record. Its reason and location refs are optional, and so is an
 * approval made of an approved flag and an optional approver. The arena id defaults to
 * AbsencesArena's prefix, the temporary id is always null, and the companion keeps a constant
 * string prefix.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class AbsenceRecord(
    override val id: String,
    val member: Ref<TD_MemberProfile>,
    val reason: Ref<AbsenceReasonRecord>?,
    val description: String?,
    val location: Ref<TD_Location>?,
    val since: KotlinXDate,
    val till: KotlinXDate,
    val available: Boolean,
    val icon: String,
    val approval: AbsenceApproval?,
    override val archived: Boolean,
    override val arenaId: String = AbsencesArena.prefix
) : ARecord {
    override val temporaryId: String? get() = null

    companion object {
        const val elementPrefix = "absence-"
    }
}

@ApiSerializable
data class AbsenceApproval(
    val approved: Boolean,
    val approvedBy: Ref<TD_MemberProfile>?
)
