package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KDate
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TD_MemberProfile(
    override val id: String,
    val username: String,
    val name: TD_ProfileName,
    val speaksEnglish: Boolean,
    val smallAvatar: String?,
    val avatar: String?,
    val profilePicture: String?,
    val languages: List<TD_ProfileLanguage>,
    override val archived: Boolean,
    val notAMember: Boolean,
    val suspended: Boolean?,
    val suspendedAt: KDateTime?,
    val joined: KDate?,
    val leftAt: KDateTime?,
    val external: Boolean?,
    val externalLight: Boolean?,
    override val arenaId: String
) : ARecord {
    override val temporaryId: String? get() = null
}
